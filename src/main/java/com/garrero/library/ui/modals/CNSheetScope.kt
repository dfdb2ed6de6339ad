package com.garrero.library.ui.modals

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garrero.library.ui.components.button.CNButtonElevation
import com.garrero.library.ui.components.dock.CNDockButtonOrientation
import com.garrero.library.ui.components.tag.CNTagNoticeStyle
import com.garrero.library.ui.models.CNIconModel

/**
 * This is the receiver for setBodyContent. As a ColumnScope it lets the body use Column modifiers
 * such as weight. The marker stops members of an outer sheet scope from being called implicitly
 * inside a nested one.
 */
@LayoutScopeMarker
interface CNSheetScope : ColumnScope {
    @Composable
    fun sheetHeader(
        title: String,
        onBackClick: () -> Unit,
        modifier: Modifier
    )

    @Composable
    fun sheetHeaderFloating(
        leadingIcon: CNIconModel,
        onLeadingClick: () -> Unit,
        modifier: Modifier,
        centerIcon: CNIconModel?,
        isCenterEnabled: Boolean,
        onCenterClick: () -> Unit,
        trailingIcon: CNIconModel?,
        isTrailingEnabled: Boolean,
        onTrailingClick: () -> Unit,
        backgroundColor: Color
    )

    @Composable
    fun dockOrderSingleButton(
        title: String,
        subtitle: String,
        isSelected: Boolean,
        elevation: CNButtonElevation,
        isEnabled: Boolean,
        tag: String,
        noticeStyle: CNTagNoticeStyle?,
        onClick: () -> Unit,
        modifier: Modifier
    )

    /**
     * icons and secondaryIcons each pair a required first icon with an optional second.
     */
    @Composable
    fun dockButton(
        title: String,
        noticeStyle: CNTagNoticeStyle?,
        orientation: CNDockButtonOrientation,
        subtitle: String,
        icons: Pair<CNIconModel, CNIconModel?>,
        onClick: () -> Unit,
        isSelected: Boolean,
        tag: String,
        secondaryIcons: Pair<CNIconModel, CNIconModel?>,
        onSecondaryClick: () -> Unit,
        isSecondarySelected: Boolean,
        modifier: Modifier
    )

    @Composable
    fun dockButtonSingle(
        title: String,
        noticeStyle: CNTagNoticeStyle?,
        subtitle: String,
        enabled: Boolean,
        leadingIcon: CNIconModel,
        trailingIcon: CNIconModel?,
        onClick: () -> Unit,
        modifier: Modifier
    )
}

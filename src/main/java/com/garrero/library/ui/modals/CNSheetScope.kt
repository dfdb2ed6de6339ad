/*
 * Declares the receiver that a full sheet's body is composed in. It extends ColumnScope, so the
 * body keeps Column layout modifiers, and it adds composable helpers for headers and bottom docks
 * that the body calls directly.
 */
package com.garrero.library.ui.modals

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.button.CNButtonElevation
import com.garrero.library.ui.components.dock.CNDockButtonOrientation
import com.garrero.library.ui.components.tag.CNTagNoticeStyle
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.DebounceInterval

/**
 * As a layout scope marker, it stops nested scopes inside the body from calling these helpers on
 * an outer sheet receiver implicitly.
 */
@LayoutScopeMarker
interface CNSheetScope : ColumnScope {
    /**
     * Takes a plain title and a required close handler, whereas sheetHeaderFloating takes icons
     * and their handlers.
     */
    @Composable
    fun sheetHeader(
        title: String,
        onCloseClick: () -> Unit,
        modifier: Modifier = Modifier,
    )

    /**
     * Both trailing icon slots default to null, with enabled set to true and a no-op click, so a
     * caller passes only the icons it shows.
     */
    @Composable
    fun sheetHeaderFloating(
        leadingIcon: CNIconModel,
        onLeadingIconClick: () -> Unit,
        modifier: Modifier = Modifier,
        firstTrailingIcon: CNIconModel? = null,
        firstTrailingIconEnabled: Boolean = true,
        onFirstTrailingIconClick: () -> Unit = {},
        secondTrailingIcon: CNIconModel? = null,
        secondTrailingIconEnabled: Boolean = true,
        onSecondTrailingIconClick: () -> Unit = {},
        debounceInterval: DebounceInterval = DebounceInterval.DEFAULT
    )

    /**
     * The price is passed as ready-made text. The tag is optional through a null tagLabel, while
     * tagStyle always has a non-null default.
     */
    @Composable
    fun dockOrderSingleButton(
        buttonLabel: String,
        buttonPrice: String,
        buttonEnabled: Boolean = true,
        buttonElevation: CNButtonElevation = CNButtonElevation.None,
        showRuleLine: Boolean = true,
        tagLabel: String? = null,
        tagStyle: CNTagNoticeStyle = CNTagNoticeStyle.NeutralSublabel2,
        onClick: () -> Unit,
        modifier: Modifier = Modifier
    )

    /**
     * Each icon pair holds the icon before and the icon after the button label.
     */
    @Composable
    fun dockButton(
        tagMessage: String? = null,
        tagStyle: CNTagNoticeStyle? = null,
        orientation: CNDockButtonOrientation,
        primaryButtonLabel: String,
        primaryButtonIcons: Pair<CNIconModel, CNIconModel>? = null,
        primaryButtonOnClick: () -> Unit,
        primaryButtonEnabled: Boolean = true,
        secondaryButtonLabel: String,
        secondaryButtonIcons: Pair<CNIconModel, CNIconModel>? = null,
        secondaryButtonOnClick: () -> Unit,
        secondaryButtonEnabled: Boolean = true,
        modifier: Modifier = Modifier,
    )

    /**
     * Unlike dockButton, it takes a single label, separate nullable leading and trailing icons
     * instead of a Pair, and no orientation.
     */
    @Composable
    fun dockButtonSingle(
        tagMessage: String? = null,
        tagStyle: CNTagNoticeStyle? = null,
        buttonLabel: String,
        buttonEnabled: Boolean = true,
        leadingIcon: CNIconModel? = null,
        trailingIcon: CNIconModel? = null,
        buttonOnClick: () -> Unit,
        modifier: Modifier = Modifier,
    )
}

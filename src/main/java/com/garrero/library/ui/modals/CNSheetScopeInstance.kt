/*
 * Implements the sheet content scope by wrapping a ColumnScope. Layout modifiers (align, alignBy,
 * weight) are forwarded to that scope, so children of a sheet lay out as they would directly
 * inside a Column. The composable builders pass their arguments on to the library's header and
 * dock components. The wrapped scope is the only state held, and the builders, being @Composable,
 * can only be called during composition.
 */
package com.garrero.library.ui.modals

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measured
import androidx.compose.ui.layout.VerticalAlignmentLine
import com.garrero.library.ui.components.button.CNButtonElevation
import com.garrero.library.ui.components.dock.CNDockButton
import com.garrero.library.ui.components.dock.CNDockButtonOrientation
import com.garrero.library.ui.components.dock.CNDockButtonSingle
import com.garrero.library.ui.components.dock.CNDockOrderSingleButton
import com.garrero.library.ui.components.header.CNHeaderFloating
import com.garrero.library.ui.components.header.CNSheetHeader
import com.garrero.library.ui.components.tag.CNTagNoticeStyle
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.DebounceInterval

/**
 * columnScope should be the receiver of the Column the sheet content is emitted into, because the
 * forwarded modifiers attach parent data that only that Column reads.
 */
class CNSheetScopeInstance(
    private val columnScope: ColumnScope
) : CNSheetScope {

    override fun Modifier.align(alignment: Alignment.Horizontal): Modifier {
        // with(columnScope) makes ColumnScope's member align resolvable, and this@align keeps the
        // caller's modifier chain as the receiver, so the alignment is appended to that chain
        // rather than starting a fresh Modifier.
        return with(columnScope) { this@align.align(alignment) }
    }

    /**
     * The block receives each measured child and returns a position; the Column lines these
     * positions up across its children.
     */
    override fun Modifier.alignBy(alignmentLineBlock: (Measured) -> Int): Modifier {
        return with(columnScope) { this@alignBy.alignBy(alignmentLineBlock) }
    }

    /**
     * In a Column this lines up the given vertical line of each child horizontally, using the same
     * receiver pattern as align.
     */
    override fun Modifier.alignBy(alignmentLine: VerticalAlignmentLine): Modifier {
        return with(columnScope) { this@alignBy.alignBy(alignmentLine) }
    }

    /**
     * Weights split the height left after unweighted children are measured: children weighted 1f
     * and 2f get one third and two thirds. With fill true, a child is made to occupy its whole
     * share.
     */
    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier {
        return with(columnScope) { this@weight.weight(weight, fill) }
    }

    @Composable
    override fun sheetHeader(
        title: String,
        onCloseClick: () -> Unit,
        modifier: Modifier,
    ) {
        // Pure pass-through, so title and close handling come entirely from CNSheetHeader.
        CNSheetHeader(
            title = title,
            onCloseClick = onCloseClick,
            modifier = modifier
        )
    }

    @Composable
    override fun sheetHeaderFloating(
        leadingIcon: CNIconModel,
        onLeadingIconClick: () -> Unit,
        modifier: Modifier,
        firstTrailingIcon: CNIconModel?,
        firstTrailingIconEnabled: Boolean,
        onFirstTrailingIconClick: () -> Unit,
        secondTrailingIcon: CNIconModel?,
        secondTrailingIconEnabled: Boolean,
        onSecondTrailingIconClick: () -> Unit,
        debounceInterval: DebounceInterval
    ) {
        // Every argument, including both trailing icon slots and debounceInterval, is forwarded
        // unchanged.
        CNHeaderFloating(
            leadingIcon = leadingIcon,
            onLeadingIconClick = onLeadingIconClick,
            modifier = modifier,
            firstTrailingIcon = firstTrailingIcon,
            firstTrailingIconEnabled = firstTrailingIconEnabled,
            onFirstTrailingIconClick = onFirstTrailingIconClick,
            secondTrailingIcon = secondTrailingIcon,
            secondTrailingIconEnabled = secondTrailingIconEnabled,
            onSecondTrailingIconClick = onSecondTrailingIconClick,
            debounceInterval = debounceInterval
        )
    }

    @Composable
    override fun dockButton(
        tagMessage: String?,
        tagStyle: CNTagNoticeStyle?,
        orientation: CNDockButtonOrientation,
        primaryButtonLabel: String,
        primaryButtonIcons: Pair<CNIconModel, CNIconModel>?,
        primaryButtonOnClick: () -> Unit,
        primaryButtonEnabled: Boolean,
        secondaryButtonLabel: String,
        secondaryButtonIcons: Pair<CNIconModel, CNIconModel>?,
        secondaryButtonOnClick: () -> Unit,
        secondaryButtonEnabled: Boolean,
        modifier: Modifier,
    ) {
        // A null tagStyle falls back to NeutralSublabel2, so callers can leave the style out.
        // tagMessage is passed on as given, including null.
        CNDockButton(
            tagMessage = tagMessage,
            tagStyle = tagStyle ?: CNTagNoticeStyle.NeutralSublabel2,
            modifier = modifier,
            orientation = orientation,
            primaryButtonLabel = primaryButtonLabel,
            primaryButtonIcons = primaryButtonIcons,
            primaryButtonOnClick = primaryButtonOnClick,
            primaryButtonEnabled = primaryButtonEnabled,
            secondaryButtonLabel = secondaryButtonLabel,
            secondaryButtonIcons = secondaryButtonIcons,
            secondaryButtonOnClick = secondaryButtonOnClick,
            secondaryButtonEnabled = secondaryButtonEnabled,
        )
    }

    @Composable
    override fun dockButtonSingle(
        tagMessage: String?,
        tagStyle: CNTagNoticeStyle?,
        buttonLabel: String,
        buttonEnabled: Boolean,
        leadingIcon: CNIconModel?,
        trailingIcon: CNIconModel?,
        buttonOnClick: () -> Unit,
        modifier: Modifier,
    ) {
        // Uses the same NeutralSublabel2 fallback as dockButton, so both dock variants get the
        // same style when none is supplied.
        CNDockButtonSingle(
            tagMessage = tagMessage,
            tagStyle = tagStyle ?: CNTagNoticeStyle.NeutralSublabel2,
            buttonLabel = buttonLabel,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            buttonEnabled = buttonEnabled,
            buttonOnClick = buttonOnClick,
            modifier = modifier
        )
    }

    @Composable
    override fun dockOrderSingleButton(
        buttonLabel: String,
        buttonPrice: String,
        buttonEnabled: Boolean,
        buttonElevation: CNButtonElevation,
        showRuleLine: Boolean,
        tagLabel: String?,
        tagStyle: CNTagNoticeStyle,
        onClick: () -> Unit,
        modifier: Modifier
    ) {
        // tagStyle is non-nullable here, so unlike the other dock builders there is no fallback
        // and the caller's style is always used.
        CNDockOrderSingleButton(
            buttonLabel = buttonLabel,
            buttonPrice = buttonPrice,
            buttonEnabled = buttonEnabled,
            buttonElevation = buttonElevation,
            showRuleLine = showRuleLine,
            tagLabel = tagLabel,
            tagStyle = tagStyle,
            onClick = onClick,
            modifier = modifier
        )
    }
}

/*
 * Renders underlined, clickable link text whose colors come from a CNLinkTextStyle and change with
 * the enabled and pressed states, plus a preview grid of those variants. CNLinkText reads the
 * pressed state from its interaction source, picks an overlay background and a text color, and
 * hands a guarded click handler through safeClickable to CNText. The preview shows every link
 * style against each text style, first enabled and then disabled.
 */
package com.garrero.library.ui.components.link

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * Contains a link / Hyperlink with an underline
 *
 * @param text: String
 * @param textStyle: TextStyle → Style for the displayed text
 * @param style: [CNLinkTextStyle] → Style of the link
 * @param textAlign: TextAlign → Alignment within the displayed text's layout
 * @param maxLines: Int → The maximum number of lines to keep before truncating
 * @param overflow: TextOverflow → How visual overflow is handled
 */
@Composable
fun CNLinkText(
    text: String,
    textStyle: TextStyle,
    style: CNLinkTextStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = { },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = { },
) {
    // This is the same interactionSource given to safeClickable below, so the overlay follows
    // presses on this text; a caller passing its own source can also observe those presses.
    val isPressed by interactionSource.collectIsPressedAsState()
    // The overlay appears only while pressed and enabled; a disabled link stays transparent even
    // when touched.
    val overlayColor = if (isPressed && enabled) style.overlayColor() else CNTheme.colors.transparent
    val textColor = if (enabled) style.contentColor() else style.disabledContentColor()
    // The lambda is remembered with enabled and onClick as keys, so it is rebuilt when either
    // changes. The enabled check means a disabled link still receives clicks but ignores them.
    val onClickAction = remember(enabled, onClick) {
        {
            if (enabled) onClick()
        }
    }

    // Background and click handling come before the caller's modifier, so caller padding lands
    // inside the highlighted, clickable area. No indication is passed, so the only press feedback
    // here is the overlay color.
    CNText(
        text = text,
        style = textStyle,
        modifier = Modifier.background(color = overlayColor).safeClickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClickAction,
        ).then(modifier),
        color = textColor,
        textDecoration = TextDecoration.Underline,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
    )
}

@Preview
@Composable
fun CNLinkTextPreview() {
    val states = listOf(true, false)
    val styles = listOf(
        CNTheme.textStyle.body1,
        CNTheme.textStyle.sublabel1,
        CNTheme.textStyle.sublabel2,
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {
        // Rows alternate white and dark gray by index (0 white, 1 dark gray), so the link styles
        // are shown on both light and dark grounds.
        CNLinkTextStyle.values().forEachIndexed { index, type ->
            Row(
                modifier = Modifier.background(color = if (index % 2 == 0) Color.White else Color.DarkGray),
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                styles.forEach { style ->
                    Column(
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Each column stacks the enabled link above the disabled one for one text
                        // style.
                        states.forEach { state ->
                            CNLinkText(
                                text = "Text Label",
                                textStyle = style,
                                style = type,
                                enabled = state,
                            )
                        }
                    }
                }
            }
        }
    }
}

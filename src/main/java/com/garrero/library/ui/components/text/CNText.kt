/*
 * Two overloads of the library's text, one for a plain String and one for an AnnotatedString. The
 * String one wraps its text and forwards to the other, which passes everything to Material's Text.
 * By default it uses the theme's body2 style, ellipsis overflow and no line limit.
 */
package com.garrero.library.ui.components.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.theme.CNTheme

/**
 * The library's text. Callers name the style either style or textStyle and the color either color
 * or textColor; the second name of each pair wins when both are given. An unspecified color keeps
 * the style's own color.
 */
@Composable
fun CNText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = CNTheme.textStyle.body2,
    textStyle: TextStyle = style,
    color: Color = Color.Unspecified,
    textColor: Color = color,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    softWrap: Boolean = true,
    textDecoration: TextDecoration? = null,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Only textStyle and textColor are forwarded, because their defaults already hold style and
    // color, so they carry whichever value the caller gave.
    CNText(
        text = AnnotatedString(text),
        modifier = modifier,
        textStyle = textStyle,
        textColor = textColor,
        textAlign = textAlign,
        maxLines = maxLines,
        minLines = minLines,
        overflow = overflow,
        softWrap = softWrap,
        textDecoration = textDecoration,
        onTextLayout = onTextLayout,
    )
}

/**
 * Takes text whose spans the caller built, such as bold or colored ranges, and draws them over the
 * resolved textStyle.
 */
@Composable
fun CNText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = CNTheme.textStyle.body2,
    textStyle: TextStyle = style,
    color: Color = Color.Unspecified,
    textColor: Color = color,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    softWrap: Boolean = true,
    textDecoration: TextDecoration? = null,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // With the default Color.Unspecified, Material's Text falls back to textStyle's color, and to
    // the local content color when that is unspecified too.
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = textStyle,
    )
}

@Preview(showBackground = true)
@Composable
private fun CNTextPreview() {
    ComposableSingletonsCNTextKt.lambda_1()
}

/*
 * Limits a composable's width to a range counted in widths of one sample character drawn in a
 * given text style. The modifier checks the range, measures the character once for each style and
 * character, and multiplies that pixel width by the counts. It then converts the results to dp for
 * widthIn, leaving a side unbounded when its count equals the default.
 */
package com.garrero.library.ui.modifiers

import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp

/**
 * These values act as markers for no bound on that side, so passing minChars 1 explicitly also
 * adds no minimum.
 */
private const val DefaultMinChars = 1
private const val DefaultMaxChars = Int.MAX_VALUE

fun Modifier.widthInChars(
    textStyle: TextStyle,
    baselineChar: Char = 'M',
    minChars: Int = DefaultMinChars,
    maxChars: Int = DefaultMaxChars
) = composed(
    inspectorInfo = debugInspectorInfo {
            name = "widthInChars"
            properties["textStyle"] = textStyle
            properties["baselineChar"] = baselineChar
            properties["minChars"] = minChars
            properties["maxChars"] = maxChars
    }
) {
    // Runs on every composition and fails before any text is measured.
    validateMinMaxChars(minChars, maxChars)
    val textMeasurer = rememberTextMeasurer()
    val baselineCharWidthPx: Int =
        remember(textStyle, baselineChar) {
            // Pixel width of the single character laid out in textStyle.
            textMeasurer.measure(text = "$baselineChar", style = textStyle).size.width
        }

    // Example: maxChars 10 with a 20 px character gives 200 px, which becomes 100 dp at density 2.
    val minWidth: Int? = if (minChars == DefaultMinChars) null else minChars * baselineCharWidthPx
    val maxWidth: Int? = if (maxChars == DefaultMaxChars) null else maxChars * baselineCharWidthPx

    with(LocalDensity.current) {
        Modifier.widthIn(
            min = minWidth?.toDp() ?: Dp.Unspecified,
            max = maxWidth?.toDp() ?: Dp.Unspecified,
        )
    }
}

/**
 * Both counts must be positive and minChars must not exceed maxChars; otherwise require throws
 * IllegalArgumentException with the given message.
 */
fun validateMinMaxChars(minChars: Int, maxChars: Int) {
    require(minChars > 0 && maxChars > 0) { "both minChars $minChars and maxChars $maxChars must be greater than zero" }
    require(minChars <= maxChars) { "minChars $minChars must be less than or equal to maxChars $maxChars" }
}

package com.garrero.library.ui.components.progressBar

import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

import com.garrero.library.ui.theme.CNTheme

/**
 * The companion object acts as a namespace, so callers write CNProgressBar.Linear or
 * CNProgressBar.Circular.
 */
interface CNProgressBar {
    companion object {

        @Composable
        fun Linear(
            modifier: Modifier = Modifier,
            progress: Float,
            progressColor: Color = CNTheme.colors.surfaceActive,
            backgroundColor: Color = CNTheme.colors.surfaceTertiary,
        ) {
            // Arguments are passed by position and both colors are Color. Swapping them here would
            // swap the drawn colors without a compile error.
            CNLinearProgressBar(modifier, progress, progressColor, backgroundColor)
        }

        @Composable
        fun Circular(
            modifier: Modifier = Modifier,
            progress: Float,
            strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
            progressColor: Color = CNTheme.colors.surfaceActive,
            backgroundColor: Color = CNTheme.colors.surfaceTertiary,
        ) {
            // The cap is fixed to Round, so callers cannot change it through this entry point.
            CNCircularProgressBar(
                modifier = modifier,
                progress = progress,
                backgroundColor = backgroundColor,
                progressColor = progressColor,
                strokeWidth = strokeWidth,
                strokeCap = StrokeCap.Round
            )
        }
    }
}

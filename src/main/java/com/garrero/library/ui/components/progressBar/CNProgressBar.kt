/*
 * Draws linear and circular determinate progress indicators on a Compose Canvas. The CNProgressBar
 * companion's Linear and Circular entry points supply theme colours and forward to
 * CNLinearProgressBar and CNCircularProgressBar. Each of those reports progress semantics, paints
 * a full-length track, and then paints the progress portion over it through a private DrawScope
 * helper. The linear bar is 240 by 4 dp when the passed modifier sets no size, and it mirrors in
 * right-to-left layouts. The circular bar coerces progress to 0..1 and sweeps clockwise from the
 * top.
 */
package com.garrero.library.ui.components.progressBar

import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import com.garrero.library.ui.theme.CNTheme
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize

interface CNProgressBar {
    companion object {

        @Composable
        fun Linear(
            modifier: Modifier = Modifier,
            progress: Float,
            progressColor: Color = CNTheme.colors.surfaceActive,
            backgroundColor: Color = CNTheme.colors.surfaceTertiary,
        ) {
            // Arguments are passed by position, so this relies on CNLinearProgressBar keeping the
            // order modifier, progress, progressColor, backgroundColor.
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
            // Maps backgroundColor to the track and forces round stroke ends. Calling
            // CNCircularProgressBar directly instead gives butt ends and a transparent track by
            // default.
            CNCircularProgressBar(
                modifier = modifier,
                progress = progress,
                trackColor = backgroundColor,
                color = progressColor,
                strokeWidth = strokeWidth,
                strokeCap = StrokeCap.Round
            )
        }
    }
}

/**
 * Custom progress view showing rounded bar
 *
 * @param progress Progress value to be displayed in this progress bar (0f to 1f)
 * @param progressColor Color for progress
 * @param backgroundColor Background color for empty progress
 */
@Composable
fun CNLinearProgressBar(
    modifier: Modifier = Modifier,
    progress: Float, // 0f..1f
    progressColor: Color = CNTheme.colors.surfaceActive,
    backgroundColor: Color = CNTheme.colors.surfaceTertiary
) {
    val shapes = CNTheme.shapes
    Canvas(
        modifier = modifier
            .clip(shape = shapes.AllRoundShape(radius = 4.dp))
            .progressSemantics(progress)
            .size(240.dp, 4.dp)
    ) {
        // The stroke is as thick as the canvas is tall, so the line fills the bar's height. The
        // round caps stick out half a stroke past each end, and the 4 dp rounded clip trims them.
        val strokeWidth = size.height
        drawLinearIndicator(0f, 1f, backgroundColor, strokeWidth)
        // Progress is not clamped here. Zero or negative values skip the fill, and values above 1
        // put the end past the right edge, where the clip cuts it off.
        if (progress > 0) {
            drawLinearIndicator(
                startFraction = 0f,
                endFraction = progress,
                progressColor,
                strokeWidth = strokeWidth
            )
        }
    }
}

private fun DrawScope.drawLinearIndicator(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float
) {
    val width = size.width
    val height = size.height
    // Start drawing from the vertical center of the stroke
    val yOffset = height / 2

    val isLtr = layoutDirection == LayoutDirection.Ltr
    // Fractions are mirrored in right-to-left layouts. For example, with start 0, end 0.25 and a
    // width of 240 px, barStart is 0.75 × 240 = 180 and barEnd is 240, so the fill grows from the
    // right edge.
    val barStart = (if (isLtr) startFraction else 1f - endFraction) * width
    val barEnd = (if (isLtr) endFraction else 1f - startFraction) * width

    // Draw progress bar
    drawLine(
        color = color,
        start = Offset(x = barStart, y = yOffset),
        end = Offset(x = barEnd, y = yOffset),
        strokeWidth = strokeWidth,
        cap = StrokeCap.Round
    )
}

@Composable
fun CNCircularProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    strokeWidth: Dp,
    trackColor: Color = Color.Transparent,
    strokeCap: StrokeCap = StrokeCap.Butt
) {
    // Coercing keeps both the sweep and the semantics value in range. For example, 1.4 becomes 1
    // and draws a full circle, and -0.2 becomes 0 and draws no arc.
    val coercedProgress = progress.coerceIn(0f, 1f)
    // Converts the Dp width to pixels with the current density during composition, so the draw
    // block gets a ready Stroke.
    val stroke = with(LocalDensity.current) {
        Stroke(
            width = strokeWidth.toPx(),
            cap = strokeCap
        )
    }

    // The track is drawn first so the progress arc paints over it. At progress 0.3 the arc starts
    // at 270 degrees, which is the top, and sweeps 108 degrees clockwise.
    Canvas(
        modifier
            .progressSemantics(coercedProgress)
    ) {
        // Draw track
        drawCircularIndicator(0f, 360f, trackColor, stroke)

        // Draw progress indicator, starting at 12 O'clock
        drawCircularIndicator(270f, coercedProgress * 360f, color, stroke)
    }
}

private fun DrawScope.drawCircularIndicator(
    startAngle: Float,
    sweep: Float,
    color: Color,
    stroke: Stroke
) {
    // Inset the arc by half the stroke so it stays inside the bounds
    val offset = stroke.width / 2
    // Only the width sizes the square that bounds the arc, so a non-square canvas gets a circle
    // based on its width. For example, a 48 px wide canvas with a 4 px stroke gets a 44 px arc at
    // offset 2.
    val arcDimen = size.width - 2 * offset
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(offset, offset),
        size = Size(arcDimen, arcDimen),
        style = stroke
    )
}

@Composable
private fun Previews() {
    // Starts at 0, and each tap of the button below adds 0.1 with no upper limit. Values past 1
    // leave the linear bar full, because the clip hides the overflow.
    var progress by remember { mutableStateOf(0f) }
    Column(
        verticalArrangement = Arrangement.SpaceEvenly,
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // A value of -1 shows the empty case: only the track is drawn, because the fill is
            // skipped for non-positive progress.
            CNProgressBar.Linear(progress = -1f)
            CNProgressBar.Linear(progress = 0.9f)
        }
        CNProgressBar.Linear(progress = progress)
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            CNProgressBar.Circular(
                modifier = Modifier.size(CNTheme.dimensions.boundingBox.XXL),
                progress = 0.3f,
                strokeWidth = CNTheme.dimensions.stroke.b,
            )
            // With no strokeWidth given, this bar uses ProgressIndicatorDefaults.StrokeWidth.
            CNProgressBar.Circular(
                modifier = Modifier.size(CNTheme.dimensions.boundingBox.XXL),
                progress = 0.9f,
            )
        }
        CNPillButton(
            label = "add",
            size = CNPillButtonSize.Small,
            style = CNButtonStyle.Filled,
            onClick = {
                progress += 0.1f
            },
        )
    }
}

/*
 * Draws a circular progress bubble around a logo mark. The progress value is animated toward each
 * new target over the theme's long duration, and the animated value drives a circular progress bar
 * inside a circle-filled box, with the logo centered on top. The error flag only changes the bar's
 * colors. A private preview composable shows the error state at half progress.
 */
package com.garrero.library.ui.components.cards.order.pip

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import com.garrero.R
import com.garrero.library.ui.components.progressBar.CNProgressBar
import com.garrero.library.ui.theme.CNTheme

/**
 * A Design System component that displays progress in a circular bubble around the
 * GarreRo logo.
 *
 * ## Variations
 *
 * - [hasError] renders the circular progress bar in the caution color
 */
@Composable
fun CNPipBubble(
    progress: Float,
    hasError: Boolean = false,
    modifier: Modifier = Modifier
) {
    // A new progress value eases from the current animated value with a slow-in curve instead of
    // jumping, so going from 0.2 to 0.5 sweeps the ring forward gradually.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(
            durationMillis = CNTheme.animations.duration.long,
            easing = LinearOutSlowInEasing
        )
    )
    Box(
        modifier = modifier
            .background(
                color = CNTheme.colors.surfacePrimary,
                shape = CircleShape
            )
            .size(CNTheme.dimensions.boundingBox.l),
        contentAlignment = Alignment.Center
    ) {
        // With hasError set, track and indicator both use the caution color, so the filled and
        // unfilled parts of the ring share one color.
        val trackColor = if (hasError) CNTheme.colors.surfaceCaution else CNTheme.colors.borderTertiary
        val indicatorColor = if (hasError) CNTheme.colors.surfaceCaution else CNTheme.colors.borderTransparent
        // Padding equal to the stroke width insets the ring by one stroke from the edge of the
        // bubble.
        CNProgressBar.Circular(
            progress = animatedProgress,
            modifier = Modifier
                .fillMaxSize()
                .padding(CNTheme.dimensions.stroke.b),
            strokeWidth = CNTheme.dimensions.stroke.b,
            backgroundColor = trackColor,
            progressColor = indicatorColor
        )
        // Drawn after the progress bar, so the logo sits above it, centered by the Box's content
        // alignment.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.v_logo_mark),
            contentDescription = "GarreRo Logo",
            modifier = Modifier.size(CNTheme.dimensions.boundingBox.xs)
        )
    }
}

/**
 * Renders the error variant at progress 0.5 on a basil1 background.
 */
@Composable
private fun CNPipBubblePreview() {
    Box(
        modifier = Modifier.background(CNTheme.colors.basil1),
        contentAlignment = Alignment.Center
    ) {
        CNPipBubble(
            progress = .5f,
            hasError = true
        )
    }
}

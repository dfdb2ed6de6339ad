/*
 * Paints an animated shimmer placeholder over a composable's content, clipped to a given shape.
 * The shimmer modifier keeps an infinite float animation and some per-frame caches, and draws
 * after the content each frame. Drawing goes through drawPlaceholder, which fills the shape with
 * the background color and then a moving horizontal gradient from getBrush. The width measured
 * while drawing feeds back into the animation's end value.
 */
package com.garrero.library.ui.components.shimmer

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.Ref
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.theme.CNTheme

/**
 * When showShimmer is false the receiver is returned unchanged, so no animation or drawing is
 * added.
 */
fun Modifier.shimmer(
    showShimmer: Boolean,
    type: CNShimmerType,
    shape: Shape
) = composed {
    if (showShimmer) {
        // The cached outline is reset whenever shape changes, so an outline from the previous
        // shape is never reused.
        val lastOutline = remember(shape) { Ref<Outline>() }
        val lastLayoutDirection = remember { Ref<LayoutDirection>() }
        val lastSize = remember { Ref<Size>() }
        // Starts at 0 and is only set while drawing, so the animation's target is 0 until the
        // first draw reports a width.
        var widthSize by remember { mutableStateOf(0f) }

        val transition = rememberInfiniteTransition()
        // Runs from 0 to 1.5 times the width, for example 0 to 300 for a width of 200, restarting
        // every cycle after a 200 ms delay.
        val translateAnimation by transition.animateFloat(
            initialValue = 0f,
            targetValue = widthSize + (widthSize / 2),
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1000,
                    delayMillis = 200,
                    easing = LinearOutSlowInEasing
                ),
                repeatMode = RepeatMode.Restart
            )
        )

        val foreColor = type.shimmerColor()
        val backColor = type.backgroundColor()

        // The clear ends and half-alpha middle make a soft band with no hard edges.
        val colors = listOf(
            foreColor.copy(alpha = 0.0f),
            foreColor.copy(alpha = 0.5f),
            foreColor.copy(alpha = 0.5f),
            foreColor.copy(alpha = 0.0f)
        )

        // The draw lambda reads translateAnimation each time it draws, so it picks up the current
        // frame's value without being rebuilt.
        val placeholderModifier = remember(shape, foreColor, backColor) {
            drawWithContent {
                // The content is drawn first so the placeholder covers it.
                drawContent()
                val outline = lastOutline.value
                lastOutline.value = drawPlaceholder(
                    this, shape, backColor, colors, translateAnimation,
                    outline, lastLayoutDirection.value, lastSize.value
                )
                // These values are stored after drawing so the next frame can check whether the
                // cached outline still fits.
                lastSize.value = size
                widthSize = size.width
                lastLayoutDirection.value = layoutDirection
            }
        }
        placeholderModifier
    } else this
}

/**
 * The band spans half the width and trails progress. For width 200 at progress 100 it covers 0 to
 * 100, and at the 300 end it covers 200 to 300, just off the right edge.
 */
private fun getBrush(
    colorShades: List<Color>,
    progress: Float,
    size: Size
): Brush {
    return Brush.horizontalGradient(
        colors = colorShades, startX = progress - size.width / 2, endX = progress
    )
}

private fun drawPlaceholder(
    drawScope: DrawScope,
    shape: Shape,
    backColor: Color,
    colors: List<Color>,
    progress: Float,
    outline: Outline?,
    layoutDirection: LayoutDirection?,
    size: Size?
): Outline? {
    // Rectangles are drawn directly and null is returned, which clears the cached outline.
    if (shape === RectangleShape) {
        drawScope.drawRect(color = backColor)
        drawScope.drawRect(brush = getBrush(colors, progress, drawScope.size))
    } else {
        // The cached outline is reused only if both the size and the layout direction match the
        // last frame; otherwise a new one is built.
        @Suppress("NAME_SHADOWING") val outline =
            outline.takeIf { size == drawScope.size && layoutDirection == drawScope.layoutDirection }
                ?: shape.createOutline(
                    drawScope.size, drawScope.layoutDirection, drawScope
                )
        drawScope.drawOutline(outline, color = backColor)
        drawScope.drawOutline(outline, brush = getBrush(colors, progress, drawScope.size))
        return outline
    }
    return null
}

@Preview(showBackground = true)
@Composable
private fun previewShimmer() {
    // Previews the Light and Dark variants side by side on two cards of the same size.
    Column(modifier = Modifier.padding(16.dp),
           verticalArrangement = Arrangement.spacedBy(space = CNTheme.dimensions.spacerHeight.s),
           horizontalAlignment = Alignment.Start) {
        CNCard(modifier = Modifier
            .width(width = CNTheme.dimensions.cardWidth.b)
            .height(height = CNTheme.dimensions.cardHeight.f)
            .shimmer(
                showShimmer = true,
                type = CNShimmerType.Light,
                shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.m)
            ),
            content = { })

        CNCard(modifier = Modifier
            .width(width = CNTheme.dimensions.cardWidth.b)
            .height(height = CNTheme.dimensions.cardHeight.f)
            .shimmer(
                showShimmer = true,
                type = CNShimmerType.Dark,
                shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.m)
            ),
            content = { })
    }
}

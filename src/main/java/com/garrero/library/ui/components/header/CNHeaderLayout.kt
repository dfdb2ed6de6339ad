/*
 * Builds a collapsing header in Compose: a top bar, a collapsable section below or behind it, a
 * rule line and a body that moves up as a collapse progress goes from 0 to 1. The public overload
 * measures the collapsable section alone, then subcomposes the second overload with that section
 * pinned to its measured height. It reads the progress from the header state through a function
 * reference. The second overload's measure policy turns the progress into pixel offsets at
 * placement time and places the slots in a fixed order that sets which slot draws over which. A
 * preview drives the progress with a slider.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.garrero.library.ui.components.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme
import kotlin.math.max
import kotlin.math.roundToInt

@Composable
fun CNHeaderLayout(
    topBar: @Composable () -> Unit,
    collapsable: @Composable () -> Unit,
    ruleLine: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    headerState: CNHeaderState = rememberCNHeaderState(),
    // place the collapsable below the top bar instead of overlapping it
    offsetCollapsableContent: Boolean = true,
    body: @Composable BoxScope.() -> Unit,
) {
    // The collapsable has to be measured before the header content is composed, because its pixel
    // height is fed into that composition, so a plain Layout would not do here.
    SubcomposeLayout { constraints ->
        // measure the collapsable on its own first so its height is known to the header layout
        val collapsablePlaceable = subcompose("collapsable", collapsable).first().measure(constraints.copy(minHeight = 0))

        // The collapsable is composed again in this slot, inside a Box whose height is the value
        // measured above, turned into dp. The body is wrapped in a Box so its BoxScope receiver
        // can be supplied.
        val headerPlaceable = subcompose("headerLayout") {
            CNHeaderLayout(
                topBar = topBar,
                collapsable = {
                    Box(
                        modifier = Modifier.height(
                            with(LocalDensity.current) { collapsablePlaceable.height.toDp() }
                        )
                    ) {
                        collapsable()
                    }
                },
                ruleLine = ruleLine,
                collapseProgressProvider = headerState::collapseProgress,
                modifier = modifier,
                offsetCollapsableContent = offsetCollapsableContent,
                body = { Box { body() } },
            )
        }.first().measure(constraints)

        // The outer layout takes the inner header's measured size and adds no space of its own.
        layout(width = headerPlaceable.width, height = headerPlaceable.height) {
            headerPlaceable.placeRelative(0, 0)
        }
    }
}

@Composable
fun CNHeaderLayout(
    topBar: @Composable () -> Unit,
    collapsable: @Composable () -> Unit,
    ruleLine: @Composable () -> Unit,
    collapseProgressProvider: () -> Float,
    modifier: Modifier = Modifier,
    offsetCollapsableContent: Boolean = true,
    body: @Composable () -> Unit,
) {

    // The policy is rebuilt only when the offset flag or the provider changes. A new provider
    // lambda on each recomposition would recreate it every time.
    val measurePolicy = remember(offsetCollapsableContent, collapseProgressProvider) {
        object : MultiContentMeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<List<Measurable>>,
                constraints: Constraints,
            ): MeasureResult {
                // The four lists follow the order of the contents list passed to Layout below, so
                // that list and this destructuring must change together.
                val (topBarMeasurables, collapsableMeasurables, ruleLineMeasurables, bodyMeasurables) = measurables

                // A minHeight of 0 lets each slot take its natural height even when the parent
                // gives a fixed height.
                val topBarPlaceable = topBarMeasurables.first().measure(constraints.copy(minHeight = 0))
                val collapsablePlaceable = collapsableMeasurables.first().measure(constraints.copy(minHeight = 0))
                val ruleLinePlaceable = ruleLineMeasurables.first().measure(constraints.copy(minHeight = 0))

                val topBarHeight = topBarPlaceable.height
                // With a top bar of 56 and a collapsable of 100, the body starts at 156 when
                // offsetting and at 100 when overlapping.
                val bodyContentSpace = if (offsetCollapsableContent) {
                    topBarPlaceable.height + collapsablePlaceable.height
                } else {
                    max(topBarPlaceable.height, collapsablePlaceable.height)
                }

                // The layout always reports the full incoming maxWidth and maxHeight, whatever the
                // slots measured.
                return layout(width = constraints.maxWidth, height = constraints.maxHeight) {
                    // the progress is read while placing, so collapsing only re-places the content
                    val progress = collapseProgressProvider()
                    // With a space of 156, a top bar of 56 and a progress of 0.5, the offset is
                    // 50, so the body starts at 106. At a progress of 1 it starts at 56, right
                    // under the top bar.
                    val collapseOffset = ((bodyContentSpace - topBarHeight) * progress).roundToInt()
                    val bodyTop = bodyContentSpace - collapseOffset

                    // place the content
                    val bodyPlaceable = bodyMeasurables.first().measure(
                        constraints.copy(
                            minHeight = 0,
                            maxHeight = (constraints.maxHeight - bodyTop).coerceAtLeast(0)
                        )
                    )
                    bodyPlaceable.placeRelative(0, bodyTop)
                    // In the 156/56/100 case the collapsable's top moves from 56 at progress 0 to
                    // -44 at progress 1, so it slides up behind the top bar.
                    collapsablePlaceable.placeRelative(
                        0,
                        bodyContentSpace - collapsablePlaceable.height - collapseOffset
                    )
                    // The top bar is placed after the body and the collapsable, so it draws over
                    // the collapsable as that slides beneath it.
                    topBarPlaceable.placeRelative(0, 0)
                    // The rule line is placed last, so it draws above the other slots and marks
                    // the body's current top edge.
                    ruleLinePlaceable.placeRelative(0, bodyTop)
                }
            }

        }
    }

    // clipToBounds hides the part of the collapsable pushed above the layout's top edge.
    Layout(
        contents = listOf(topBar, collapsable, ruleLine, body),
        modifier = modifier.clipToBounds(),
        measurePolicy = measurePolicy
    )

}

@Preview
@Composable
private fun CNHeaderLayoutPreview() {
    // Local state stands in for a header state, so the preview can be collapsed by hand.
    var collapseProgress by remember { mutableStateOf(value = 0f) }

    CNHeaderLayout(
        topBar = {
            CNHeaderBar(
                title = "Title",
                titleAlpha = collapseProgress,
                backgroundColor = CNTheme.colors.surfacePrimary,
            )
        },
        collapsable = { Text("Collapsable Header!") },
        ruleLine = { Divider() },
        collapseProgressProvider = { collapseProgress },
        body = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CNTheme.colors.surfacePrimary)
            ) {
                CNText(
                    text = "Body Content",
                    style = CNTheme.textStyle.body1,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .background(CNTheme.colors.surfacePrimary)
                        .padding(
                            horizontal = CNTheme.dimensions.spacerWidth.s,
                            vertical = CNTheme.dimensions.spacerHeight.s
                        ),
                    maxLines = 1,
                )
                // Dragging the slider sets the progress, which moves the layout and fades in the
                // top bar's title through titleAlpha.
                Slider(
                    value = collapseProgress,
                    onValueChange = { collapseProgress = it },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = CNTheme.dimensions.spacerWidth.m)
                )
            }
        }
    )
}

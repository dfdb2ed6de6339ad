@file:OptIn(ExperimentalMaterialApi::class)

package com.garrero.library.ui.components.toggle

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Surface
import androidx.compose.material.swipeable
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import com.garrero.library.ui.components.swipeable.rememberSwipeableStateFor
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNToggleModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme
import kotlin.math.roundToInt

/**
 * A component with two or more selectable options.
 *
 * @param items The list of content items
 * @param selectedItemIndex The index of the item that is currently selected
 * @param onItemSelected The callback for when an item is selected (clicked/swiped)
 * @param modifier the modifier to apply to this [CNToggle].
 * @param backgroundColor The background color the toggle
 * @param selectedBackgroundColor The background color of the selected item
 * @param itemTextColor The color of the text item
 * @param itemTextStyle The text style of the unselected item
 * @param selectedItemTextColor The color of the selected item text item
 * @param selectedItemTextStyle The text style of the selected item
 * @param disabledItemTextColor The color of the text item when disabled
 * @param shape The shape of the toggle and selected item
 * @param textAlign The alignment of the text item
 * @param enabled If the toggle is enabled, and a clicking an item can fire the [onItemSelected] action
 * @param swipeEnabled If the item selection can be changed by swiping the selected item
 * @param animationSpec The animation behavior for fling and selection interactions
 */
@Composable
fun CNToggle(
    items: List<CNToggleModel<*>>,
    selectedItemIndex: Int,
    onItemSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = CNTheme.colors.surfaceSecondary,
    selectedBackgroundColor: Color = CNTheme.colors.surfaceInversePrimary,
    itemTextColor: Color = CNTheme.colors.contentPrimary,
    itemTextStyle: TextStyle = CNTheme.textStyle.sublabel1,
    selectedItemTextColor: Color = CNTheme.colors.contentInversePrimary,
    selectedItemTextStyle: TextStyle = CNTheme.textStyle.label1,
    disabledItemTextColor: Color = CNTheme.colors.contentTertiary,
    shape: Shape = CNTheme.shapes.Pill,
    textAlign: TextAlign = TextAlign.Center,
    enabled: Boolean = true,
    swipeEnabled: Boolean = false,
    animationSpec: AnimationSpec<Float> = tween(
        durationMillis = CNTheme.animations.duration.short,
        easing = LinearOutSlowInEasing
    )
) {
    // One swipe state drives both the indicator offset and the foreground clip, so the pill and
    // the selected-style text always move together.
    val swipeState = rememberSwipeableStateFor(
        selectedItemIndex,
        onItemSelected,
        animationSpec
    )

    // selectableGroup marks the items as one group of mutually exclusive choices for accessibility
    // services.
    Surface(
        modifier = modifier.selectableGroup(),
        color = backgroundColor,
        shape = shape
    ) {
        // The background row is measured first so the indicator and foreground rows match its size and item positions.
        SubcomposeLayout { constraints ->
            val backgroundPlaceable = subcompose("background") {
                CNToggleItemsRowBackground(
                    items = items,
                    textAlign = textAlign,
                    textColor = if (enabled) itemTextColor else disabledItemTextColor,
                    textStyle = itemTextStyle,
                    shape = shape,
                    enabled = enabled
                ) {
                    // Clicks on unselected labels reach the caller only through this path; the
                    // indicator itself swallows taps.
                    onItemSelected(it)
                }
            }.first().measure(constraints)

            // Integer division, so any leftover pixels fall past the last item. For example, 301
            // px and 3 items gives itemWidth 100 and offsets 0, 100 and 200. An empty items list
            // throws ArithmeticException here.
            val itemWidth = backgroundPlaceable.width / items.size
            // Pixel widths are converted to Dp because the indicator row takes Dp widths and
            // converts its offsets back to pixels for the anchors.
            val itemPositions = items.indices.map { index ->
                ToggleStateItemPosition(
                    offset = (itemWidth * index).toDp(),
                    width = itemWidth.toDp()
                )
            }
            // The indicator and foreground rows are forced to exactly the background's size. The
            // indicator's fillMaxSize and the foreground's clip both depend on the three rows
            // sharing one box.
            val rowConstraints = Constraints.fixed(backgroundPlaceable.width, backgroundPlaceable.height)

            val indicatorPlaceable = subcompose("indicator") {
                CNToggleIndicatorRow(
                    swipeState = swipeState,
                    itemPositions = itemPositions,
                    color = selectedBackgroundColor,
                    shape = shape,
                    enabled = enabled,
                    swipeEnabled = swipeEnabled
                ) {
                    onItemSelected(it)
                }
            }.first().measure(rowConstraints)

            val foregroundPlaceable = subcompose("foreground") {
                // The offset is read during subcomposition, so the foreground is recomposed on
                // every frame the indicator moves, and its clip tracks the pill.
                CNToggleItemsRowForeground(
                    offset = swipeState.offset.value,
                    items = items,
                    textAlign = textAlign,
                    textColor = if (enabled) selectedItemTextColor else disabledItemTextColor,
                    textStyle = selectedItemTextStyle,
                    shape = shape
                )
            }.first().measure(rowConstraints)

            // Placement order is draw order. Unselected labels go at the bottom, then the
            // indicator pill, then the selected-style labels clipped to the pill. Reordering hides
            // either the pill or the labels.
            layout(backgroundPlaceable.width, backgroundPlaceable.height) {
                backgroundPlaceable.place(0, 0)
                indicatorPlaceable.place(0, 0)
                foregroundPlaceable.place(0, 0)
            }
        }
    }
}

/**
 * The background row of the toggle items. The background items have:
 * - The individual text labels for items that are not selected.
 * - The unselected state's text color
 * - The selectable state's on click action.
 */
@Composable
private fun CNToggleItemsRowBackground(
    items: List<CNToggleModel<*>>,
    textAlign: TextAlign,
    textColor: Color,
    textStyle: TextStyle,
    shape: Shape,
    enabled: Boolean,
    onItemClick: (Int) -> Unit
) {
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        // Equal weights keep every label cell the same width, so the equal itemWidth slices
        // computed from this row line up with the labels.
        Row(modifier = Modifier) {
            items.forEachIndexed { index, item ->

                CNText(
                    text = item.label,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .clip(shape = shape)
                        .safeClickable(enabled) {
                            onItemClick(index)
                        }
                        .padding(
                            vertical = CNTheme.dimensions.spacerHeight.xs,
                            horizontal = CNTheme.dimensions.spacerWidth.s
                        ),
                    color = textColor,
                    style = textStyle,
                    textAlign = textAlign,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * The foreground row of the toggle indicator text items. The foreground items have:
 * - The individual text labels for items that are selected.
 * - The selected state's text color
 * The row is clipped to the indicator's current position, and the indicator is rendered below this component.
 */
@Composable
private fun CNToggleItemsRowForeground(
    offset: Float,
    items: List<CNToggleModel<*>>,
    textAlign: TextAlign,
    textColor: Color,
    textStyle: TextStyle,
    shape: Shape
) {
    val clippedShape = IndicatorShape(items.size, offset, shape)

    Box(modifier = Modifier.clip(shape = clippedShape), contentAlignment = Alignment.Center) {
        Row(modifier = Modifier) {
            // This row repeats the background's weights and padding so each selected-style label
            // sits exactly over its unselected counterpart.
            items.forEach { item ->

                CNText(
                    modifier = Modifier
                        .weight(weight = 1f)
                        .clip(shape = shape)
                        .padding(
                            vertical = CNTheme.dimensions.spacerHeight.xs,
                            horizontal = CNTheme.dimensions.spacerWidth.s
                        ),
                    text = item.label,
                    color = textColor,
                    style = textStyle,
                    textAlign = textAlign,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * The selected item's indicator, which follows the swipe state between the item anchors.
 */
@Composable
private fun CNToggleIndicatorRow(
    swipeState: SwipeableState<Int>,
    itemPositions: List<ToggleStateItemPosition>,
    color: Color,
    shape: Shape,
    enabled: Boolean,
    swipeEnabled: Boolean,
    onItemSelected: (Int) -> Unit
) {
    val density = LocalDensity.current
    // Anchors map each item's pixel offset to its index, for example {0f: 0, 100f: 1, 200f: 2}. If
    // itemWidth is 0, every offset is 0f and toMap keeps only the last index.
    val anchors = itemPositions.mapIndexed { index: Int, _: ToggleStateItemPosition ->
        with(density) { itemPositions[index].offset.toPx() } to index
    }.toMap()

    // currentValue indexes itemPositions, so the swipe state must hold an index within items. All
    // widths are equal, so using currentValue rather than the target value does not change the
    // pill's size while it moves.
    val width = itemPositions[swipeState.currentValue].width

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(shape),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .wrapContentSize(align = Alignment.BottomStart)
                .offset { IntOffset(swipeState.offset.value.roundToInt(), 0) }
                .width(width = width)
                .fillMaxHeight()
                .clip(shape)
                .background(color, shape)
                .then(
                    if (enabled) {
                        Modifier
                            .clickable { } // absorb clicks
                            .swipeable(
                                state = swipeState,
                                anchors = anchors,
                                thresholds = { _, _ -> FractionalThreshold(0.5f) },
                                orientation = Orientation.Horizontal,
                                enabled = swipeEnabled,
                                reverseDirection = false
                            )
                    } else Modifier
                )
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun CNTogglePreview1() {
    val items = listOf(CNToggleModel("Pickup","Pickup"), CNToggleModel("Delivery","Delivery"))
    var selectedItemIndex by remember { mutableStateOf(0) }

    CNToggle(
        items = items,
        selectedItemIndex = selectedItemIndex,
        onItemSelected = {selectedItemIndex = it},
        enabled = true,
        swipeEnabled = false
    )
}

@Composable
@Preview(showBackground = true)
private fun CNTogglePreview2() {
    val items = listOf(CNToggleModel("Pickup","Pickup"), CNToggleModel("Delivery","Delivery"), CNToggleModel("Curbside","Curbside"))
    var selectedItemIndex by remember { mutableStateOf(1) }

    CNToggle(
        items = items,
        selectedItemIndex = selectedItemIndex,
        onItemSelected = {selectedItemIndex = it},
        enabled = true,
        swipeEnabled = true
    )
}

@Composable
@Preview(showBackground = true)
private fun CNTogglePreview3() {
    val items = listOf(CNToggleModel("Pickup","Pickup"), CNToggleModel("Delivery Unavailable","Delivery"))

    var selectedItemIndex by remember { mutableStateOf(0) }

    CNToggle(
        items = items,
        selectedItemIndex = selectedItemIndex,
        onItemSelected = {selectedItemIndex = it},
        modifier = Modifier.height(CNTheme.dimensions.boundingHeight.m),
        enabled = false,
        swipeEnabled = false
    )
}

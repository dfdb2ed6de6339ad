package com.garrero.library.ui.components.toggle

import androidx.compose.material.SwipeableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import com.garrero.library.ui.models.CNToggleModel
import kotlin.math.max

/**
 * Measures three stacked layers at one shared size: the unselected labels, the sliding selection
 * indicator, then the selected labels on top.
 */
internal class CNToggleMeasureLambda(
    private val items: List<CNToggleModel<*>>,
    private val textAlign: TextAlign,
    private val enabled: Boolean,
    private val itemTextColor: Color,
    private val disabledItemTextColor: Color,
    private val itemTextStyle: TextStyle,
    private val shape: Shape,
    private val onItemSelected: (index: Int) -> Unit,
    private val swipeState: SwipeableState<Int>,
    private val selectedItemTextColor: Color,
    private val selectedItemTextStyle: TextStyle,
    private val selectedBackgroundColor: Color,
    private val swipeEnabled: Boolean
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {

    override fun invoke(
        subcomposeScope: SubcomposeMeasureScope,
        constraints: Constraints
    ): MeasureResult {
        val itemsRowBackgroundMeasurables = subcomposeScope.subcompose(
            slotId = "ToggleItemsRowBackground"
        ) {
            CNToggleItemsRowBackground(
                items = items,
                textAlign = textAlign,
                textColor = if (enabled) itemTextColor else disabledItemTextColor,
                textStyle = itemTextStyle,
                shape = shape,
                enabled = enabled,
                onItemSelected = remember(onItemSelected) {
                    { index: Int -> onItemSelected(index) }
                }
            )
        }
        val itemsRowForegroundMeasurables = subcomposeScope.subcompose(
            slotId = "ToggleItemsRowForeground"
        ) {
            CNToggleItemsRowForeground(
                indicatorOffset = swipeState.offset.value,
                items = items,
                textAlign = textAlign,
                textColor = selectedItemTextColor,
                textStyle = selectedItemTextStyle,
                shape = shape
            )
        }

        // use intrinsic dimensions to calculate best fit
        val width = max(
            itemsRowBackgroundMeasurables.maxOf { measurable ->
                measurable.minIntrinsicWidth(height = Constraints.Infinity)
            },
            itemsRowForegroundMeasurables.maxOf { measurable ->
                measurable.minIntrinsicWidth(height = Constraints.Infinity)
            }
        ).coerceIn(
            minimumValue = constraints.minWidth,
            maximumValue = constraints.maxWidth
        )
        // Each size is the larger intrinsic of the two rows, clamped to the incoming constraints;
        // maxOf needs each slot to emit at least one node.
        val height = max(
            itemsRowBackgroundMeasurables.maxOf { measurable ->
                measurable.maxIntrinsicHeight(width = Constraints.Infinity)
            },
            itemsRowForegroundMeasurables.maxOf { measurable ->
                measurable.maxIntrinsicHeight(width = Constraints.Infinity)
            }
        ).coerceIn(
            minimumValue = constraints.minHeight,
            maximumValue = constraints.maxHeight
        )

        // Integer split, so any remainder stays unused at the end: 301px over 3 items gives 100px
        // each. The max of one avoids dividing by zero when items is empty.
        val itemWidth = width / max(items.size, 1)
        // Item 2 of 100px items starts at 200px, handed to the indicator in Dp.
        val itemPositions = List(size = items.size) { index ->
            ToggleStateItemPosition(
                offset = subcomposeScope.toDp(index * itemWidth),
                width = subcomposeScope.toDp(itemWidth)
            )
        }
        // Fixed constraints make every layer exactly width by height, so they overlap pixel for
        // pixel.
        val itemConstraints = Constraints.fixed(width, height)
        val itemsRowBackgroundPlaceables = itemsRowBackgroundMeasurables.map { measurable ->
            measurable.measure(itemConstraints)
        }

        val itemsRowForegroundPlaceables = itemsRowForegroundMeasurables.map { measurable ->
            measurable.measure(itemConstraints)
        }

        // Placement order is drawing order, which puts the indicator between the two label rows.
        return subcomposeScope.layout(width, height) {
            itemsRowBackgroundPlaceables.forEach { placeable ->
                placeable.placeRelative(0, 0)
            }

            // Composed during placement, after itemPositions is known.
            val toggleIndicatorRowMeasurables = subcomposeScope.subcompose(
                slotId = "ToggleIndicatorRow"
            ) {
                CNToggleIndicatorRow(
                    state = swipeState,
                    items = itemPositions,
                    backgroundColor = selectedBackgroundColor,
                    shape = shape,
                    enabled = enabled,
                    swipeEnabled = swipeEnabled,
                    onItemSelected = onItemSelected
                )
            }
            toggleIndicatorRowMeasurables.forEach { measurable ->
                measurable.measure(
                    constraints = itemConstraints
                ).placeRelative(0, 0)
            }

            itemsRowForegroundPlaceables.forEach { placeable ->
                placeable.placeRelative(0, 0)
            }
        }
    }
}

package com.garrero.library.ui.components.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garrero.R
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.DebounceInterval

/**
 * General component representing a button with just an icon:
 *
 * @param [iconModel] Service Object specifying the icon (or image) to show within button.
 * @param [size] Classification used to specify dimensions for the button.
 * @param [style] Classification used to specify style for the button.
 * @param [useIconNativeSize] If false (the default) we'll use a predefined size specified by [CNIconButtonSize.iconSize].
 * @param [onClick] Event handler notifying user performed a single tap.
 * @param [debounceInterval] Time interval to wait before dispatching an
 * [onClick] action callback.  Defaults to [DebounceInterval.DEFAULT].
 * @param [modifier] Defines size, layout, and other behavior for container.  Defaults to [Modifier].
 * @param [enabled] if true (the default), requests are dispatched when the user clicks.
 * @param [elevation] Elevation to apply to button: defaults to [CNButtonElevation.None].
 * @param [interactionSource] Used to manage user interaction behavior.  Defaults to [MutableInteractionSource].
 */
@Composable
fun CNIconButton(
    iconModel: CNIconModel,
    size: CNIconButtonSize,
    style: CNButtonStyle,
    useIconNativeSize: Boolean = false,
    onClick: () -> Unit,
    debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: CNButtonElevation = CNButtonElevation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The caller's modifier comes first in the chain, so its layout constraints wrap the size
    // modifier rather than follow it. Changing this order changes which one wins.
    val buttonModifier = modifier.then(size.modifier())
    // Arguments are passed by position, so this list must follow CNButton's parameter order.
    // Neighbouring parameters of the same type would swap silently.
    CNButton(
        style,
        onClick,
        debounceInterval,
        buttonModifier,
        enabled,
        elevation,
        interactionSource
    ) {
        val iconImage = iconModel.getIcon()
        val iconDescription = iconModel.iconDescription
        // With useIconNativeSize set, a bare Modifier leaves the icon at its own intrinsic size.
        // Otherwise it is forced to the size class's iconSize().
        val iconModifier = if (useIconNativeSize) Modifier else Modifier.size(size.iconSize())
        // contentDescription comes from the model, so screen readers announce whatever
        // iconDescription holds.
        Icon(imageVector = iconImage, contentDescription = iconDescription, modifier = iconModifier)
    }
}

/**
 * Preview grid with one row per style and one button per size, e.g. 3 styles × 3 sizes = 9 enabled
 * buttons, plus one disabled row.
 */
@CNPreviews
@Composable
private fun CNIconButtonPreview() {
    // Default Buttons Colors
    val iconModel = CNIconModel(
        vectorId = R.drawable.v_icon_arrow_right_thin_small,
        iconDescription = "Arrow right"
    )
    // List order sets the left-to-right order within each row.
    val sizes = listOf(CNIconButtonSize.Large, CNIconButtonSize.Medium, CNIconButtonSize.Small)
    val styles = listOf(CNButtonStyle.Filled, CNButtonStyle.Outlined, CNButtonStyle.Caution)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        styles.forEach { buttonStyle ->
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                sizes.forEach { size ->
                    CNIconButton(
                        iconModel = iconModel,
                        size = size,
                        style = buttonStyle,
                        onClick = {},
                    )
                }
            }
        }
        // Disabled row
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The disabled row shows only the first style (Filled), across all sizes.
            sizes.forEach { size ->
                CNIconButton(
                    iconModel = iconModel,
                    size = size,
                    style = styles.first(),
                    onClick = {},
                    enabled = false
                )
            }
        }
    }
}

/**
 * Same grid as the default preview, but with the inverse styles for dark backgrounds.
 */
@CNPreviewsInverse
@Composable
private fun CNIconButtonPreviewInverse() {
    // Inverse Buttons Color
    val iconModel = CNIconModel(
        vectorId = R.drawable.v_icon_arrow_right_thin_small,
        iconDescription = "Arrow right"
    )
    val sizes = listOf(CNIconButtonSize.Large, CNIconButtonSize.Medium, CNIconButtonSize.Small)
    val styles = listOf(
        CNButtonStyle.FilledInverse,
        CNButtonStyle.OutlinedInverse,
        CNButtonStyle.CautionInverse
    )
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        styles.forEach { buttonStyle ->
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                sizes.forEach { size ->
                    CNIconButton(
                        iconModel = iconModel,
                        size = size,
                        style = buttonStyle,
                        onClick = {},
                    )
                }
            }
        }
        // Disabled row
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The disabled row uses only FilledInverse, the first inverse style.
            sizes.forEach { size ->
                CNIconButton(
                    iconModel = iconModel,
                    size = size,
                    style = styles.first(),
                    onClick = {},
                    enabled = false
                )
            }
        }
    }
}

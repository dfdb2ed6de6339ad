package com.garrero.library.ui.components.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver

import com.garrero.library.ui.modifiers.DebounceInterval
import com.garrero.library.ui.modifiers.safeClickable

/**
 * A safe-clickable [Button] component.
 * This component is designed to prevent accidental double-clicks.
 *
 * @param style Which predefined [CNButtonStyle] to use.
 * @param onClick Called when the button is clicked. This callback is wrapped by [safeClickable]
 * so that clicks are debounced using [debounceInterval].
 * @param debounceInterval The interval used to debounce clicks.
 * @param modifier Modifier to be applied to the button.
 * @param enabled Controls the enabled state of the button. When `false`, this button will not
 * be clickable and no border is drawn. Wrapped composables should implement their own disabled
 * state if necessary, such as with the composable button content text.
 * @param elevation [CNButtonElevation] used to resolve the elevation for this button in different
 * states. This controls the size of the shadow below the button. Use [CNButtonElevation.None] for
 * no elevation.
 * @param interactionSource the [MutableInteractionSource] representing the stream of [Interaction]s
 * for this Button. You can create and pass in your own remembered [MutableInteractionSource] if
 * you want to observe [Interaction]s and customize the appearance / behavior of this Button in
 * different states.
 * @param contentPadding the spacing values to apply internally between the container and the
 * content.
 * @param content The layout content (typically a [Text]) for this button.
 */
@Composable
public fun CNButton(
  style: CNButtonStyle,
  onClick: () -> Unit,
  debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  elevation: CNButtonElevation = CNButtonElevation.None,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  contentPadding: PaddingValues = PaddingValues(),
  content: @Composable RowScope.() -> Unit,
) {
  // Reads the same interactionSource that is passed to Button below, so the Button's own presses
  // drive this flag; a different source would leave it false.
  val isPressed: Boolean by interactionSource.collectIsPressedAsState()

  val shape = style.shape()

  // Disabled buttons get no border at all rather than a dimmed one.
  val border = if (enabled) style.border() else null

  val colors = style.colors()

  // While pressed, the overlay color is drawn on top of the background color.
  val backgroundColor = if (isPressed) {
    // compositeOver blends by the overlay's alpha: black at 0.1 alpha over white gives 0.9 in each
    // channel, a light gray. An opaque overlay hides the background entirely.
    colors.pressedOverlayColor.compositeOver(colors.backgroundColor)
  } else {
    colors.backgroundColor
  }

  // The press tint is folded into backgroundColor here because ButtonDefaults.buttonColors takes
  // no pressed color.
  val buttonColors = ButtonDefaults.buttonColors(
    backgroundColor = backgroundColor,
    contentColor = colors.contentColor,
    disabledBackgroundColor = colors.disabledBackgroundColor,
    disabledContentColor = colors.disabledContentColor,
  )

  // Button receives only this wrapped callback, never onClick itself, so debouncing applies to
  // every click.
  val safeOnClick = onClick.safeClickable(debounceInterval)

  Button(
    elevation = elevation.get(),
    shape = shape,
    border = border,
    colors = buttonColors,
    enabled = enabled,
    interactionSource = interactionSource,
    contentPadding = contentPadding,
    modifier = modifier,
    onClick = safeOnClick,
    content = content,
  )
}

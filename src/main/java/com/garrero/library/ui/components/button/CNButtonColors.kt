package com.garrero.library.ui.components.button

import androidx.compose.ui.graphics.Color

/**
 * Represents the button colors for the given [CNButtonStyle].
 *
 * @property backgroundColor Background color when button is not disabled.
 * @property contentColor Color of all elements inside the button (text, icon) when it is not
 * disabled.
 * @property pressedOverlayColor Color overlay applied on top of the [backgroundColor] when the
 * button is pressed.
 * @property disabledBackgroundColor Background color when the button is disabled.
 * @property disabledContentColor Color of all elements inside the button (text, icon) when it is
 * disabled.
 */
data class CNButtonColors(
  val backgroundColor: Color,
  val contentColor: Color,
  val pressedOverlayColor: Color,
  val disabledBackgroundColor: Color,
  val disabledContentColor: Color,
)

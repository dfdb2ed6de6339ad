/*
 * Turns each entry into a Compose ButtonElevation whose default, pressed, hovered, disabled and
 * focused values are one shared size from CNTheme.dimensions.elevation. CNButton calls get() and
 * passes the result to Button, so a button's shadow never changes with its interaction state.
 */
package com.garrero.library.ui.components.button

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable

import com.garrero.library.ui.theme.CNTheme

/**
 * Represents the elevation for a button. Each entry uses the same elevation for every button
 * state.
 *
 * @property None Use when no elevation is needed.
 * @property Small Small drop shadow.
 * @property Medium Medium drop shadow.
 * @property Large Largest drop shadow.
 */
public enum class CNButtonElevation {
  /**
   * None still returns a ButtonElevation set to the theme's none size, not null, so callers can
   * always hand get() straight to Button.
   */
  None {
    @Composable override fun get(): ButtonElevation {
      return ButtonDefaults.elevation(
        defaultElevation = CNTheme.dimensions.elevation.none,
        pressedElevation = CNTheme.dimensions.elevation.none,
        hoveredElevation = CNTheme.dimensions.elevation.none,
        disabledElevation = CNTheme.dimensions.elevation.none,
        focusedElevation = CNTheme.dimensions.elevation.none,
      )
    }
  },
  Small {
    @Composable override fun get(): ButtonElevation {
      return ButtonDefaults.elevation(
        defaultElevation = CNTheme.dimensions.elevation.small,
        pressedElevation = CNTheme.dimensions.elevation.small,
        hoveredElevation = CNTheme.dimensions.elevation.small,
        disabledElevation = CNTheme.dimensions.elevation.small,
        focusedElevation = CNTheme.dimensions.elevation.small,
      )
    }
  },
  Medium {
    @Composable override fun get(): ButtonElevation {
      return ButtonDefaults.elevation(
        defaultElevation = CNTheme.dimensions.elevation.medium,
        pressedElevation = CNTheme.dimensions.elevation.medium,
        hoveredElevation = CNTheme.dimensions.elevation.medium,
        disabledElevation = CNTheme.dimensions.elevation.medium,
        focusedElevation = CNTheme.dimensions.elevation.medium,
      )
    }
  },
  Large {
    @Composable override fun get(): ButtonElevation {
      return ButtonDefaults.elevation(
        defaultElevation = CNTheme.dimensions.elevation.large,
        pressedElevation = CNTheme.dimensions.elevation.large,
        hoveredElevation = CNTheme.dimensions.elevation.large,
        disabledElevation = CNTheme.dimensions.elevation.large,
        focusedElevation = CNTheme.dimensions.elevation.large,
      )
    }
  },
  /**
   * This semicolon ends the entry list so that the abstract member can follow.
   */
  ;

  @Composable abstract fun get(): ButtonElevation
}

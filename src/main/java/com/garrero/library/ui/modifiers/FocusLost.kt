/*
 * Builds a modifier that calls a callback when a focused element becomes unfocused, ignoring any
 * initial unfocused report.
 */
package com.garrero.library.ui.modifiers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged

/**
 * Invoke [onFocusLost] only after the focus has been gained and lost.
 */
@Composable
fun Modifier.onFocusLost(
  onFocusLost: () -> Unit
): Modifier = composed {
  // Remembered across recompositions and starts false, so a first focus callback reporting
  // unfocused does not fire onFocusLost.
  var hadFocus by remember { mutableStateOf(false) }
  onFocusChanged { focusState ->
    if (hadFocus && !focusState.isFocused) {
      onFocusLost()
    }

    hadFocus = focusState.isFocused
  }
}

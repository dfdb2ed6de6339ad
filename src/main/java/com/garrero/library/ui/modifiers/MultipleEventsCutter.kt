/*
 * Picks an event-suppression strategy for a DebounceInterval; each get call builds a fresh
 * instance with its own timing state.
 */
package com.garrero.library.ui.modifiers

interface MultipleEventsCutter {
  companion object {
    fun get(debounceInterval: DebounceInterval) = when (debounceInterval) {
      DebounceInterval.NONE -> MultipleEventsCutterNone()
      else -> MultipleEventsCutterDefault(debounceInterval)
    }
  }

  /**
   * runs event with enabled/disabled "multiple events prevention"
   */
  fun processEvent(event: () -> Unit)
}

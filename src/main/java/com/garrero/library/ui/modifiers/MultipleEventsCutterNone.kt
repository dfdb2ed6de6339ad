/*
 * Runs every event immediately and keeps no timing state.
 */
package com.garrero.library.ui.modifiers

/**
 * No-op MultipleEventsCutter
 */
internal class MultipleEventsCutterNone : MultipleEventsCutter {
  override fun processEvent(event: () -> Unit) = event()
}

/*
 * Wraps a millisecond interval for suppressing repeated events; NONE, with zero milliseconds,
 * selects the pass-through cutter.
 */
package com.garrero.library.ui.modifiers

@JvmInline
value class DebounceInterval(
  val milliseconds: Long
) {
  companion object {
    val NONE = DebounceInterval(milliseconds = 0)
    val SHORT = DebounceInterval(milliseconds = 300)
    val DEFAULT = DebounceInterval(milliseconds = 1000)
  }
}

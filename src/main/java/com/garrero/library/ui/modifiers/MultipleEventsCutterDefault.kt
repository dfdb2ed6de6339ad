/*
 * Drops any event that arrives within the interval of the previous call, whether that earlier call
 * ran or not.
 */
package com.garrero.library.ui.modifiers

/**
 * Default implementation for [MultipleEventsCutter]
 */
internal class MultipleEventsCutterDefault(
  private val debounceInterval: DebounceInterval
) : MultipleEventsCutter {
  private val now: Long
    get() = System.currentTimeMillis()

  private var lastEventTimeMs: Long = 0

  override fun processEvent(event: () -> Unit) {
    if (now - lastEventTimeMs >= debounceInterval.milliseconds) {
      event()
    }

    // Also set on skipped calls: at 300 ms, calls at 1000, 1200 and 1400 run only the first.
    lastEventTimeMs = now
  }
}

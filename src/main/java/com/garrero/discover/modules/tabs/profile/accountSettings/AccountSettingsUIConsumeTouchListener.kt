/*
 * A shared single instance of a MotionEvent handler that reports each event as handled, whatever
 * the event contains.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings

import android.view.MotionEvent

internal class AccountSettingsUIConsumeTouchListener : Function1<MotionEvent, Boolean> {
  // Consumes every touch event
  override fun invoke(it: MotionEvent): Boolean {
    // Returning true marks the event as consumed.
    return true
  }

  public companion object {
    public val INSTANCE: AccountSettingsUIConsumeTouchListener = AccountSettingsUIConsumeTouchListener()
  }
}

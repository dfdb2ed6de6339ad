/*
 * A shared single instance of a String callback whose invoke ignores its text and does nothing.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings

internal class AccountSettingsPreviewTextCallback3 : Function1<String, Unit> {
  override fun invoke(it: String) {
  }

  public companion object {
    public val INSTANCE: AccountSettingsPreviewTextCallback3 = AccountSettingsPreviewTextCallback3()
  }
}

/*
 * A shared single instance of a String callback whose invoke ignores its argument and does
 * nothing.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings

internal class AccountSettingsContactInfoTextCallback : Function1<String, Unit> {
  override fun invoke(it: String) {
  }

  public companion object {
    public val INSTANCE: AccountSettingsContactInfoTextCallback = AccountSettingsContactInfoTextCallback()
  }
}

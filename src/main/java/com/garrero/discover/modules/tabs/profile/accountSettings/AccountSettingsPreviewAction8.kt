/*
 * A shared single instance of a no-argument action whose invoke does nothing at all.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings

internal class AccountSettingsPreviewAction8 : Function0<Unit> {
  override fun invoke() {
  }

  public companion object {
    public val INSTANCE: AccountSettingsPreviewAction8 = AccountSettingsPreviewAction8()
  }
}

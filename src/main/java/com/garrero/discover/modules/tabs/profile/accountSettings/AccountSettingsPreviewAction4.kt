/*
 * A shared single instance of a no-argument action whose invoke does nothing at all.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings

internal class AccountSettingsPreviewAction4 : Function0<Unit> {
  override fun invoke() {
  }

  public companion object {
    public val INSTANCE: AccountSettingsPreviewAction4 = AccountSettingsPreviewAction4()
  }
}

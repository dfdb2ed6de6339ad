/*
 * A shared single instance of a no-argument action whose invoke does nothing and returns Unit.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings

internal class AccountSettingsLoadingPreviewAction8 : Function0<Unit> {
  override fun invoke() {
  }

  public companion object {
    public val INSTANCE: AccountSettingsLoadingPreviewAction8 = AccountSettingsLoadingPreviewAction8()
  }
}

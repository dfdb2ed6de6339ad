/*
 * A shared single instance of a Boolean callback whose invoke ignores the flag it is given and
 * does nothing.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings

internal class AccountSettingsLoadingPreviewBooleanCallback6 : Function1<Boolean, Unit> {
  override fun invoke(it: Boolean) {
  }

  public companion object {
    public val INSTANCE: AccountSettingsLoadingPreviewBooleanCallback6 =
        AccountSettingsLoadingPreviewBooleanCallback6()
  }
}

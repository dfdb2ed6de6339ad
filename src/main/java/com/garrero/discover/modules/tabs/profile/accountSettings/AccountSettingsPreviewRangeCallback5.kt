/*
 * A shared single instance of a callback for an AnnotatedString range with a String tag, whose
 * invoke ignores the range and does nothing.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings

import androidx.compose.ui.text.AnnotatedString

internal class AccountSettingsPreviewRangeCallback5 : Function1<AnnotatedString.Range<String>, Unit> {
  override fun invoke(it: AnnotatedString.Range<String>) {
  }

  public companion object {
    public val INSTANCE: AccountSettingsPreviewRangeCallback5 = AccountSettingsPreviewRangeCallback5()
  }
}

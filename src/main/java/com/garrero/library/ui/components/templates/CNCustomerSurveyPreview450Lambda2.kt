/*
 * Callback that takes one integer count and does nothing with it.
 */
package com.garrero.library.ui.components.templates

internal object CNCustomerSurveyPreview450Lambda2 : Function1<Int, Unit> {
    override fun invoke(chars: Int) {
        // no-op
    }
}

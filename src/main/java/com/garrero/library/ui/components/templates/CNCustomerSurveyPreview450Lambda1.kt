/*
 * Callback that takes an answer index and text and ignores both.
 */
package com.garrero.library.ui.components.templates

internal object CNCustomerSurveyPreview450Lambda1 : Function2<Int, String, Unit> {
    override fun invoke(index: Int, answer: String) {
        // no-op
    }
}

/*
 * Callback with no arguments whose invocation has no effect at all.
 */
package com.garrero.library.ui.components.templates

internal object CNCustomerSurveyPreview450Lambda3 : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}

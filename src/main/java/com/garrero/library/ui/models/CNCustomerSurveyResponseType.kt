/*
 * Limits annotated strings to THUMBS, the only listed survey response type, and keeps the
 * annotation at runtime.
 */
package com.garrero.library.ui.models

import androidx.annotation.StringDef

@StringDef(CNCustomerSurveyResponseType.THUMBS)
@Retention(AnnotationRetention.RUNTIME)
annotation class CNCustomerSurveyResponseType {

    companion object {
        const val THUMBS = "THUMBS"
    }

}

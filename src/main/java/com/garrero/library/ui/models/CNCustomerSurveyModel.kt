/*
 * Holds a survey title, an optional completion prompt and an optional list of question models.
 */
package com.garrero.library.ui.models

data class CNCustomerSurveyModel(
    // CNCustomerSurvey Fields
    var title: String,
    var completionPrompt: String? = null,
    // CNCustomerSurvey[Question] Fields
    var formPrompts: List<CNCustomerSurveyQuestionModel>? = null,
)

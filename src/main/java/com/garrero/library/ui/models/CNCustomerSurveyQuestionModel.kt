/*
 * Holds one survey question's response type, its title, and its positive and negative response
 * labels.
 */
package com.garrero.library.ui.models

data class CNCustomerSurveyQuestionModel(
    // CNCustomerSurvey[Question] Fields
    @CNCustomerSurveyResponseType
    var type: String,
    var title: String,
    var positiveResponse: String,
    var negativeResponse: String,
)

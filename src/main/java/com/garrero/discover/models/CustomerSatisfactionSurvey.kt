package com.garrero.discover.models

import androidx.annotation.Keep
import com.zalrofen.models.BaseModel

/**
 * formPrompts defaults to null rather than an empty list, so readers must handle null.
 */
@Keep
data class CustomerSatisfactionSurvey(
    // Survey title text
    var title: String = "",
    // Completion prompt text
    var completionPrompt: String = "",
    // List of question objects
    var formPrompts: List<CustomerSatisfactionQuestion>? = null
) : BaseModel()

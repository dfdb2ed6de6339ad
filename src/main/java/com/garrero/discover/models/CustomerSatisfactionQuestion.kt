package com.garrero.discover.models

import androidx.annotation.Keep
import com.zalrofen.models.BaseModel

@Keep
data class CustomerSatisfactionQuestion(
    // Question type
    var type: String = "",
    // Question text
    var title: String = "",
    // Emoji Rating option positive response
    var positiveResponse: String = "",
    // Emoji Rating option negative response
    var negativeResponse: String = ""
) : BaseModel()

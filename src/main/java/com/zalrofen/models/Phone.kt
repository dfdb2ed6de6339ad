package com.zalrofen.models

data class Phone(
    var number: String? = null
) : BaseModel()

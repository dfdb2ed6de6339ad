package com.zalrofen.models

import java.io.Serializable

data class Warning(
    var code: String? = null,
    var message: String? = null,
    var value: String? = null
) : Serializable

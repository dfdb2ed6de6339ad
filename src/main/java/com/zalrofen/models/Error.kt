package com.zalrofen.models

import java.io.Serializable

/**
 * An error the API reports: its code, a message to show, and the value it is about (e.g. the id
 * of an expired cart item).
 */
data class Error(
    var code: String? = null,
    var message: String? = null,
    var value: String? = null
) : Serializable

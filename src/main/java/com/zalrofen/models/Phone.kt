package com.zalrofen.models

/**
 * A phone number as typed or stored; isValid when it holds exactly ten digits.
 */
data class Phone(
    var number: String = ""
) : BaseModel() {
    val isValid: Boolean
        get() = number.count { it.isDigit() } == 10
}

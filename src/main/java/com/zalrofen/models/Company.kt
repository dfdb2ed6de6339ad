/*
 * A company, with only its name beyond the shared model fields.
 */
package com.zalrofen.models

data class Company(
    var name: String = ""
) : BaseModel()

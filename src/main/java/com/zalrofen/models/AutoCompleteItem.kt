package com.zalrofen.models

/**
 * A search suggestion: a cuisine (type "c") or a restaurant (type "r").
 */
data class AutoCompleteItem(
    var type: String? = null,
    var name: String? = null
) : BaseModel()

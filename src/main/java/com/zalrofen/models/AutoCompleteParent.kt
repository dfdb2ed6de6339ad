/*
 * Wraps the list of search suggestions that a suggestion lookup returns.
 */
package com.zalrofen.models

data class AutoCompleteParent(
    var autoCompleteResults: List<AutoCompleteItem>? = null
) : BaseModel()

/*
 * Enum tagging each autocomplete suggestion as a query, restaurant or cuisine.
 */
package com.garrero.library.ui.models

enum class AutoCompleteType {
    QUERY,
    RESTAURANT,
    CUISINE
}

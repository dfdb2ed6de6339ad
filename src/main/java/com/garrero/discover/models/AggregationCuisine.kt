/*
 * Cuisine entry with nullable name and count and an unselected-by-default flag.
 */
package com.garrero.discover.models

import java.io.Serializable

data class AggregationCuisine (
   var name: String? = null,
   var count: Int? = null,
   var isSelected: Boolean = false
) : Serializable

/*
 * A titled group of restaurants with a tag, a total count and an action string that defaults to
 * FacetActions.Unknown.
 */
package com.garrero.discover.models

import com.zalrofen.models.BaseModel
import com.zalrofen.models.Restaurant

data class Facet(
    var tag: String = "",
    var restaurants: List<Restaurant> = emptyList(),
    var title: String = "",
    var total: Int = 0,
    @FacetActions var action: String = FacetActions.Unknown,
) : BaseModel()

/*
 * Extends PaginationDataParent with a mutable restaurant list, empty by default, and nullable
 * aggregations.
 */
package com.garrero.discover.models

import com.zalrofen.models.PaginationDataParent
import com.zalrofen.models.Restaurant

data class PaginationRestaurant(
    var restaurants: ArrayList<Restaurant> = ArrayList(),
    var aggregations: Aggregation? = null
) : PaginationDataParent()

/*
 * A serializable holder of the first limit CuisineType values, in declaration order, plus a
 * carousel setup flag.
 */
package com.garrero.discover.models

import com.garrero.library.ui.models.CuisineType
import java.io.Serializable

open class HomeCuisines(limit: Int = 5) : Serializable {
    var hasSetupCarousel: Boolean = false
    /**
     * subList throws if limit is negative or larger than the number of CuisineType values.
     */
    val list: List<CuisineType> = CuisineType.values().toList().subList(0, limit)
}

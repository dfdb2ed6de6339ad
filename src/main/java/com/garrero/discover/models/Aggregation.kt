/*
 * Serializable container for a mutable cuisine list, empty by default.
 */
package com.garrero.discover.models

import java.io.Serializable
import java.util.ArrayList

data class Aggregation (
   var cuisines: ArrayList<AggregationCuisine> = arrayListOf()
) : Serializable

/*
 * Carries one order's menu, brand, location, order type and timing together as a single Java
 * Serializable value.
 */
package com.garrero.discover.models

import java.io.Serializable

/**
 * All fields except orderIsAsap may be null.
 */
data class CSATMParticleOrderingData(
    val menuId: String?,
    val orderAheadDatetime: String?,
    val orderIsAsap: Boolean,
    val orderType: String?,
    val restaurantBrandId: String?,
    val restaurantLocationCategory: String?,
    val restaurantLocationId: String?,
    val restaurantLocationName: String?
) : Serializable

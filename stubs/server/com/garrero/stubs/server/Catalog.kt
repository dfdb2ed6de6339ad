package com.garrero.stubs.server

// Stand-in for the app's API server: restaurant search, facets, autocomplete, menus by time and
// delivery ranges, worked out from the seed.

import java.time.ZonedDateTime
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class SearchPage(val restaurants: List<SeedRestaurant>, val total: Int, val offset: Int, val cuisineCounts: Map<String, Int>?)

class Suggestion(val type: String, val text: String, val restaurantId: String?)

class Catalog(private val seed: Seed, private val promos: Promos) {

    fun now(): ZonedDateTime = ZonedDateTime.now(seed.zone)

    fun isOpen(restaurant: SeedRestaurant, at: ZonedDateTime = now()): Boolean {
        val local = at.withZoneSameInstant(seed.zone)
        val today = restaurant.hours.getOrNull(local.dayOfWeek.value - 1)
        // a range past midnight still covers the small hours of the next day
        val yesterday = restaurant.hours.getOrNull((local.dayOfWeek.value + 5) % 7)
        val time = local.toLocalTime()
        return today?.let { it.contains(time) && (it.close.isAfter(it.open) || !time.isBefore(it.open)) } == true ||
            yesterday?.let { !it.close.isAfter(it.open) && time.isBefore(it.close) } == true
    }

    /** The delivery band an address [miles] away falls in, or null when it is out of range. */
    fun deliveryRange(restaurant: SeedRestaurant, miles: Double): DeliveryRange? =
        restaurant.deliveryRanges.firstOrNull { miles <= it.miles }

    fun deliversTo(restaurant: SeedRestaurant, lat: Double, lon: Double) =
        restaurant.offers("delivery") && deliveryRange(restaurant, distanceMiles(restaurant.latitude, restaurant.longitude, lat, lon)) != null

    /** Tags a restaurant carries: its own, plus the ones that follow from its data. */
    fun tags(restaurant: SeedRestaurant, recentlyOrdered: Set<String>): Set<String> = buildSet {
        addAll(restaurant.tags)
        if (restaurant.isNew) add("is_new")
        if (restaurant.offers("delivery") && (restaurant.deliveryRanges.minOfOrNull { it.fee } ?: 99.0) <= 2.0) add("low_cost_delivery")
        if (promos.automaticFor(restaurant.id) != null) add("has_autoapply_discount")
        if (restaurant.id in recentlyOrdered) add("recently_ordered")
    }

    /**
     * GET restaurant: u_lat/u_lon (or o_lat/o_lon) sort by distance; query matches name, cuisine or a
     * menu item; cuisines, tags and facets narrow it; is_open, has_curbside, does_deliver_to_point
     * filter; limit/offset page it; aggs=cuisines counts the cuisines of all matches.
     */
    fun search(params: Map<String, String>, recentlyOrdered: Set<String> = emptySet()): SearchPage {
        val lat = (params["o_lat"] ?: params["u_lat"])?.toDoubleOrNull()
        val lon = (params["o_lon"] ?: params["u_lon"])?.toDoubleOrNull()
        val query = params["query"]?.trim()?.lowercase().orEmpty()
        val cuisines = params.csv("cuisines")
        val tags = params.csv("tags") + params.csv("facets")
        var matches = seed.restaurants.filter { r ->
            (query.isEmpty() || r.name.lowercase().contains(query) || r.cuisines.any { it.lowercase().contains(query) } ||
                r.menus.any { m -> m.items().any { it.name.lowercase().contains(query) } }) &&
                (cuisines.isEmpty() || r.cuisines.any { it.lowercase() in cuisines }) &&
                (tags.isEmpty() || tags(r, recentlyOrdered).containsAll(tags)) &&
                (params["is_open"] != "1" || isOpen(r)) &&
                (params["has_curbside"] != "1" || r.offers("curbside")) &&
                (params["does_deliver_to_point"] != "1" || (lat != null && lon != null && deliversTo(r, lat, lon)))
        }
        if (lat != null && lon != null) matches = matches.sortedBy { distanceMiles(lat, lon, it.latitude, it.longitude) }
        val counts = if (params["aggs"]?.contains("cuisines") == true)
            matches.flatMap { it.cuisines }.groupingBy { it }.eachCount() else null
        val offset = params["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = params["limit"]?.toIntOrNull()?.coerceAtLeast(0) ?: 20
        return SearchPage(matches.drop(offset).take(limit), matches.size, offset, counts)
    }

    /** GET restaurant/facets: one carousel per requested tag, with the restaurants that carry it. */
    fun facets(params: Map<String, String>, recentlyOrdered: Set<String>): List<Pair<String, SearchPage>> =
        params.csv("facets").map { tag -> tag to search(params - "facets" - "tags" + ("tags" to tag), recentlyOrdered) }
            .filter { it.second.total > 0 }

    /** GET autocomplete: cuisines ("c") then restaurants ("r") whose names contain the query. */
    fun autocomplete(params: Map<String, String>): List<Suggestion> {
        val query = params["query"]?.trim()?.lowercase().orEmpty()
        if (query.isEmpty()) return emptyList()
        val cuisines = seed.restaurants.flatMap { it.cuisines }.distinct().filter { it.lowercase().contains(query) }
            .map { Suggestion("c", it, null) }
        val restaurants = search(params - "offset" - "limit").restaurants
            .filter { it.name.lowercase().contains(query) }.map { Suggestion("r", it.name, it.id) }
        return cuisines + restaurants
    }

    /** The menu served at [at], or null when no menu of the restaurant covers that time. */
    fun menuAt(restaurant: SeedRestaurant, at: ZonedDateTime): SeedMenu? {
        val time = at.withZoneSameInstant(seed.zone).toLocalTime()
        return restaurant.menus.firstOrNull { it.hours?.contains(time) ?: true }
    }

    private fun Map<String, String>.csv(key: String): Set<String> =
        this[key]?.split(',')?.map { it.trim().lowercase() }?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()

    companion object {
        fun distanceMiles(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
            return 2 * 3958.8 * asin(sqrt(a))
        }
    }
}

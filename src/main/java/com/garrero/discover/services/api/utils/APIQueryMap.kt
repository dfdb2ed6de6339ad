/*
 * Holds search request parameters, one entry per parameter type keyed by its simple class name,
 * and keeps a flattened key/value map for the API in step with them. Every update or clearAll call
 * rebuilds queryMap from the stored parameters, and cuisine values from several sources are merged
 * into one comma-separated entry. QueryParams is a sealed family whose members each know how to
 * copy themselves, which the copy constructor uses to duplicate another instance. A companion
 * parser builds an instance from a JSON deep-link payload.
 */
package com.garrero.discover.services.api.utils

import com.google.android.gms.maps.model.LatLng
import org.json.JSONObject
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

/**
 * Simplifies management of API request parameters while performing searches and applying filters.
 * Properties of this class should be updated by passing them into the [update] function or [clearAll] function.
 * Every update regenerates [queryMap], a Map<String, Any> of the current request parameters.
 */
class APIQueryMap() {

    /**
     * Concrete QueryParams classes found by reflection; clearAll uses them to know which keys it
     * may remove.
     */
    private val allClasses: List<KClass<out QueryParams>> = QueryParams.getAllClasses()

    /**
     * Keyed by simple class name, so storing a second value of the same type replaces the first
     * rather than adding to it.
     */
    val queryParamsMap: HashMap<String, QueryParams> = HashMap()

    /**
     * Rebuilt from scratch by generateMap, so direct edits here are lost on the next update or
     * clearAll.
     */
    val queryMap: HashMap<String, Any> = HashMap()

    @get:JvmName("getQueryParams")
    val queryParams: Collection<QueryParams> get() = queryParamsMap.values

    /**
     * Looks up with the same simple-name key update uses; the cast expects an entry of that type
     * to be present.
     */
    inline fun <reified T: QueryParams> getQueryParam() : T {
        return queryParamsMap[T::class.java.simpleName] as T
    }

    /**
     * Each parameter is copied, so the mutable tag sets in Tag and Facet are not shared with the
     * source instance; update then builds this instance's queryMap.
     */
    constructor(apiQueryMap: APIQueryMap): this() {
        update(* apiQueryMap.queryParams.map { it.copy() }.toTypedArray())
    }

    /**
     * Update additional details in the map
     */
    fun update(vararg params: QueryParams) {
        // Replacement by type: update(Pagination(20, 0)) followed by update(Pagination(20, 20))
        // leaves only offset 20 stored.
        params.forEach { setParam ->
            queryParamsMap[setParam::class.java.simpleName] = setParam
        }
        // Runs once after all given parameters are stored, so several can be set with a single
        // rebuild.
        generateMap()
    }

    /**
     * Clear all values within this Map except [QueryParams.Location]
     * @param [excludeParamClasses] Set of any api params not of type [QueryParams.Location] which should not be cleared
     */
    fun clearAll(vararg excludeParamClasses: KClass<out QueryParams>) {
        // Always exclude location values
        val excluding = excludeParamClasses.union(listOf(QueryParams.Location::class))
        // Location is always in the excluded set, so it survives. For example
        // clearAll(Pagination::class) removes Query, Cuisines, Tag, Facet and the three boolean
        // filters, keeping Location and Pagination.
        allClasses.subtract(excluding).forEach { resetParamClass ->
            queryParamsMap.remove(resetParamClass.java.simpleName)
        }
        generateMap()
    }

    /**
     * Rebuilds [queryMap] from the current parameters.
     * Cuisines from [QueryParams.Query] and [QueryParams.Cuisines] are merged into a single comma separated value.
     */
    private fun generateMap() {
        // Cleared first so parameters removed from queryParamsMap also vanish from the output.
        queryMap.clear()
        // A set removes duplicates when a cuisine arrives from both a cuisine Query and a Cuisines
        // list.
        val cuisines = mutableSetOf<String>()
        // False booleans and empty Tag or Facet values write nothing, so the key is left out
        // rather than sent empty or as 0.
        queryParamsMap.values.forEach { queryValue ->
            when (queryValue) {
                is QueryParams.Location -> queryMap.putAll(queryValue.map)
                is QueryParams.QueryBooleans -> if (queryValue.value) queryMap[queryValue.key] = 1
                is QueryParams.Query -> if (queryValue.isCuisine) cuisines.add(queryValue.value) else queryMap[queryValue.key] = queryValue.value
                is QueryParams.Cuisines -> cuisines.addAll(queryValue.list)
                is QueryParams.Tag -> if(queryValue.value.isNotEmpty()) queryMap[queryValue.key] = queryValue.value
                is QueryParams.Facet -> if(queryValue.value.isNotEmpty()) queryMap[queryValue.key] = queryValue.value
                is QueryParams.Pagination -> queryMap.putAll(queryValue.map)
            }
        }
        // Example: Query("thai", true) plus Cuisines(["thai", "sushi"]) gives cuisines
        // "thai,sushi" (order follows map iteration) and aggs "cuisines".
        if (cuisines.isNotEmpty()) {
            queryMap["cuisines"] = cuisines.joinToString(",")
            queryMap["aggs"] = "cuisines"
        }
    }

    /**
     * Checks this object for any set values, with exceptions.
     * This object checks for any set value amongst the following types:
     *     - [QueryBooleans]
     *     - [Tag] - Will be true if [Tag.hasTags] is true
     * @param [excludeParamClasses] Set of any api params not of type [QueryBooleans] or of type [Tag] which should be excluded
     */
    fun hasFilters(vararg excludeParamClasses: KClass<out QueryParams>): Boolean = queryParamsMap.values.any {
        // Exclusions match the exact runtime class. Only true booleans and non-empty Tags count;
        // Location, Pagination, Query, Cuisines and Facet always return false here.
        !excludeParamClasses.contains(it::class) && when(it) {
            is QueryParams.QueryBooleans -> it.value
            is QueryParams.Tag -> it.hasTags()
            else -> false
        }
    }

    /**
     * Every member implements copy, which the copy constructor of APIQueryMap relies on.
     */
    sealed interface QueryParams {
        @JvmInline
        value class Location(val latLng: LatLng) : QueryParams {
            /**
             * The same coordinates are sent as both the user and the origin point.
             */
            val map get() =
                mapOf(
                    SearchQueryParams.UserLatitude to latLng.latitude,
                    SearchQueryParams.UserLongitude to latLng.longitude,
                    SearchQueryParams.OriginLatitude to latLng.latitude,
                    SearchQueryParams.OriginLongitude to latLng.longitude
                )

            override fun copy(): QueryParams = Location(latLng)
        }
        data class Pagination(
            val limit: Int,
            val offset: Int
        ) : QueryParams {
            val map: Map<String,Int> get() = mapOf(
                SearchQueryParams.Limit to limit,
                SearchQueryParams.Offset to offset
            )

            override fun copy(): QueryParams = Pagination(limit, offset)
        }

        data class Query(
            val value: String,
            val isCuisine: Boolean = false
        ) : QueryParams {
            /**
             * generateMap routes cuisine queries into the merged cuisines value instead of writing
             * them under this key.
             */
            val key: String get() =
                if(isCuisine) SearchQueryParams.Cuisines else SearchQueryParams.Query

            override fun copy(): QueryParams = Query(value, isCuisine)
        }

        @JvmInline
        value class Cuisines(val list: List<String>): QueryParams {
            constructor(cuisine: String) : this(listOf(cuisine))

            /**
             * Builds a new list so the copy does not share the original backing list.
             */
            override fun copy(): QueryParams = Cuisines(listOf(*list.toTypedArray()))
        }

        @JvmInline
        value class Facet(@TagName private val facets: MutableSet<String>): QueryParams {
            constructor(@TagName facet: String) : this(mutableSetOf(facet))
            constructor(@TagName vararg facets: String) : this(mutableSetOf(*facets))

            internal val key: String get() = SearchQueryParams.Facet
            /**
             * An empty set joins to an empty string, which generateMap skips.
             */
            val value: String get() = facets.joinToString(",")
            fun hasTags() = facets.isNotEmpty()
            @Suppress("unused")
            fun getTags(): List<String> = facets.toList()

            /**
             * Returns whether the set changed; tags already present are ignored.
             */
            fun addTags(@TagName vararg tags: String) = facets.addAll(tags)
            fun addTags(@TagName tags: List<String>) = facets.addAll(tags)
            @Suppress("unused")
            fun removeTags(@TagName vararg tags: String) {
                facets.removeAll(tags.toSet())
            }
            @Suppress("unused")
            fun includeTags(@TagName vararg tags: String) = facets.containsAll(tags.toList())

            /**
             * A fresh set keeps the copy's tags independent of this instance.
             */
            override fun copy(): QueryParams = Facet(mutableSetOf(*facets.toTypedArray()))
        }

        @JvmInline
        value class Tag(@TagName private val tags: MutableSet<String>): QueryParams {
            constructor(@TagName tag: String) : this(mutableSetOf(tag))
            constructor(@TagName vararg tags: String) : this(mutableSetOf(*tags))

            internal val key: String get() = SearchQueryParams.Tag
            val value: String get() = tags.joinToString(",")
            fun hasTags() = tags.isNotEmpty()
            @Suppress("unused")
            fun getTags(): List<String> = tags.toList()

            fun addTags(@TagName vararg tags: String) = this.tags.addAll(tags)
            fun addTags(@TagName tags: List<String>) = this.tags.addAll(tags)
            @Suppress("unused")
            fun removeTags(@TagName vararg tags: String) {
                this.tags.removeAll(tags.toSet())
            }
            @Suppress("unused")
            fun includeTags(@TagName vararg tags: String) = this.tags.containsAll(tags.toList())

            override fun copy(): QueryParams = Tag(mutableSetOf(*tags.toTypedArray()))
        }

        /**
         * Tag values known to the app; the deep-link parser accepts only PROMO_AUTOAPPLY among
         * them.
         */
        @Retention(AnnotationRetention.RUNTIME)
        annotation class TagName {
            companion object {
                const val FAVORITES = "is_favorite"
                const val SMORGASBURG = "smorgasburg"
                const val NewToGarreRo = "is_new"
                const val LOW_COST_DELIVERY = "low_cost_delivery"
                const val RECENTLY_ORDERED = "recently_ordered"
                const val PROMO_AUTOAPPLY = "has_autoapply_discount"
            }
        }

        /**
         * generateMap sends 1 under key when value is true and omits the key when false.
         */
        sealed interface QueryBooleans: QueryParams {
            val key: String
            val value: Boolean
            @JvmInline value class DeliversToMe(val isChecked: Boolean): QueryBooleans {
                override val value get() = isChecked
                override val key get() = SearchQueryParams.DeliversToMe
                override fun copy(): QueryParams = DeliversToMe(isChecked)
            }
            @JvmInline value class CurbsideAvailable(val isChecked: Boolean): QueryBooleans {
                override val value get() = isChecked
                override val key get() = SearchQueryParams.CurbsideAvailable
                override fun copy(): QueryParams = CurbsideAvailable(isChecked)
            }
            @JvmInline value class OpenNow(val isChecked: Boolean): QueryBooleans {
                override val value get() = isChecked
                override val key get() = SearchQueryParams.OpenNow
                override fun copy(): QueryParams = OpenNow(isChecked)
            }
        }

        companion object {
            /**
             * Walks nested classes of default: non-final subclasses such as QueryBooleans are
             * searched recursively and final ones are collected. From QueryParams this yields the
             * three boolean classes first, then Location, Pagination, Query, Cuisines, Facet and
             * Tag, nine in all.
             */
            fun getAllClasses(default : KClass<out QueryParams> = QueryParams::class): List<KClass<out QueryParams>> {
                val list: MutableList<KClass<out QueryParams>> = mutableListOf()
                val classes = default.nestedClasses.filter {
                    it.isSubclassOf(QueryParams::class)
                }
                classes.filter {
                    // make recursive if nested classes are additionally sealed
                    !it.isFinal
                }.forEach {
                    // nestedClasses are untyped, so the cast restores the QueryParams bound after
                    // isSubclassOf has checked it.
                    list.addAll(getAllClasses(it as KClass<out QueryParams>))
                }
                list.addAll(classes.filter {
                    // include object as either Data Classes or Value Classes
                    it.isFinal
                }.map {
                    it as KClass<out QueryParams>
                })
                return list
            }
        }

        /**
         * Must return an independent instance; mutable members copy their collections.
         */
        fun copy(): QueryParams
    }

    /**
     * Parameter names used in the generated query map
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SearchQueryParams {
        /**
         * Wire names used as keys in queryMap.
         */
        companion object {
            const val UserLatitude = "u_lat"
            const val UserLongitude = "u_lon"
            const val OriginLatitude = "o_lat"
            const val OriginLongitude = "o_lon"
            const val Limit = "limit"
            const val Offset = "offset"
            const val Query = "query"
            const val Facet = "facets"
            const val Cuisines = "cuisines"
            const val Tag = "tags"
            // Search query boolean parameters
            const val DeliversToMe = "does_deliver_to_point"
            const val CurbsideAvailable = "has_curbside"
            const val OpenNow = "is_open"
        }
    }

    companion object {
        /**
         * optString yields an empty string for a missing key, so each isNotEmpty check simply
         * skips fields absent from the payload.
         */
        fun parseDeepLinkFilters(jsonObject: JSONObject): APIQueryMap = APIQueryMap().apply {
            jsonObject.optString("query").let {
                if (it.isNotEmpty()) {
                    // A deep-link query is stored as a plain text search, never as a cuisine.
                    update(QueryParams.Query(it))
                }
            }

            jsonObject.optString("cuisines").let {
                if (it.isNotEmpty()) {
                    // "thai, sushi" becomes ["thai", "sushi"] after splitting on commas and
                    // trimming each piece.
                    it.split(",").map { value -> value.trim() }.let {
                        update(QueryParams.Cuisines(it))
                    }
                }
            }

            jsonObject.optString("tags").let { tagValues ->
                if (tagValues.isNotEmpty()) {
                    tagValues.split(",").map { value -> value.trim() }.let { splitValues ->
                        val validValues = mutableSetOf<String>()

                        // Unknown tags are dropped: "is_new,has_autoapply_discount" keeps only
                        // has_autoapply_discount.
                        splitValues.forEach { value ->
                            // Insert additional options here
                            when (value) {
                                QueryParams.TagName.PROMO_AUTOAPPLY -> validValues.add(QueryParams.TagName.PROMO_AUTOAPPLY)
                                else -> {}
                            }
                        }

                        // No Tag is stored when nothing passed the check, so hasFilters stays
                        // unaffected.
                        if (validValues.isNotEmpty())
                            update(QueryParams.Tag(validValues))
                    }
                }
            }

            jsonObject.optString("is_open").let {
                if (it.isNotEmpty()) {
                    // Only "1" means true; any other non-empty value such as "true" stores
                    // OpenNow(false), which generateMap omits.
                    update(QueryParams.QueryBooleans.OpenNow(it == "1"))
                }
            }

            jsonObject.optString("has_curbside").let {
                if (it.isNotEmpty()) {
                    // Same rule as is_open: "1" is true, other non-empty values store false.
                    update(QueryParams.QueryBooleans.CurbsideAvailable(it == "1"))
                }
            }
        }
    }

    /**
     * Derived from the stored parameters, so instances holding equal parameters produce the same
     * hash.
     */
    override fun hashCode(): Int = queryParamsMap.hashCode()
}

/*
 * Passes one APIQueryMap a mix of location, boolean, tag, query and cuisine params in a single
 * update call and checks the map sent as query parameters. It then calls clearAll and checks that
 * every filter is dropped while the four coordinate keys stay.
 */
package com.garrero.discover.services.api.utils

import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams
import com.garrero.discover.services.api.utils.APIQueryMap.SearchQueryParams
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class APIQueryMapTest {

    @Test
    fun filtersBecomeQueryParametersAndClearAllKeepsTheLocation() {
        val map = APIQueryMap()
        // Both booleans go through the same path: true becomes 1 and false sends no key at all, as
        // the two asserts below show.
        map.update(
            QueryParams.Location(LatLng(40.0, -74.0)),
            QueryParams.QueryBooleans.OpenNow(true),
            QueryParams.QueryBooleans.CurbsideAvailable(false),
            QueryParams.Tag(QueryParams.TagName.PROMO_AUTOAPPLY),
            QueryParams.Query("thai", isCuisine = true),
            QueryParams.Cuisines(listOf("thai", "pho")),
        )

        assertEquals(1, map.queryMap[SearchQueryParams.OpenNow])
        assertFalse(map.queryMap.containsKey(SearchQueryParams.CurbsideAvailable))
        // The tag's enum value is written as its API name, not its Kotlin name.
        assertEquals("has_autoapply_discount", map.queryMap[SearchQueryParams.Tag])
        // The cuisines are joined with commas in an order the test does not fix, so they are
        // compared as a set.
        assertEquals(setOf("thai", "pho"), (map.queryMap["cuisines"] as String).split(",").toSet())
        // Giving cuisines also asks for cuisines aggregations in the same map.
        assertEquals("cuisines", map.queryMap["aggs"])
        // A Location param fills the user latitude key; the other three coordinate keys are
        // checked after clearAll.
        assertEquals(40.0, map.queryMap[SearchQueryParams.UserLatitude])
        assertTrue(map.hasFilters())

        map.clearAll()

        assertFalse(map.hasFilters())
        // The exact key set shows that the aggs and query entries are cleared as well, not only
        // the filters counted by hasFilters.
        assertEquals(setOf(SearchQueryParams.UserLatitude, SearchQueryParams.UserLongitude,
            SearchQueryParams.OriginLatitude, SearchQueryParams.OriginLongitude), map.queryMap.keys)
    }
}

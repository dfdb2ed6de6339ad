/*
 * Runs the getDeepLink extensions on Branch JSON, Uri, Intent and Bundle, each turning a route
 * into a DeepLink value or null, and also checks the Branch flag helpers. The cases fix the
 * fallbacks. An unknown route becomes a menu when a restaurant id is present, malformed filters
 * are dropped while the rest of the link stays, and an Intent's URI data wins over its extras.
 */
package com.garrero.discover.services.extensions

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.garrero.discover.services.api.utils.APIQueryMap.SearchQueryParams
import com.garrero.discover.services.deepLinks.DeepLink
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The deep-link formats: Branch JSON, intent extras and URI paths. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkExtensionsTest {

    @Test
    fun branchJsonRoutes() {
        fun link(json: String) = JSONObject(json).getDeepLink()
        assertEquals(DeepLink.Home("delivery"), link("""{"route":"home","fulfillment_type":"delivery"}"""))
        assertEquals(DeepLink.Menu("101", "pickup"), link("""{"route":"menu","restaurant_id":"101","fulfillment_type":"pickup"}"""))
        assertEquals(DeepLink.OrderHistory, link("""{"route":"order_history"}"""))
        assertEquals(DeepLink.OrderDetail("o9"), link("""{"route":"receipt_confirmation","order_id":"o9"}"""))
        // an unknown route with a restaurant id opens that menu; without one there is no link
        assertEquals(DeepLink.Menu("102"), link("""{"route":"promo","restaurant_id":"102"}"""))
        assertNull(link("""{"route":"promo"}"""))

        // Here filters is a JSON string nested inside the Branch JSON. Below, state "map" becomes
        // searchState 1, is_open "1" becomes OpenNow 1, and "thai, pho" is split on commas with
        // the space trimmed.
        val search = link(
            """{"route":"search_result","query":"noodles","cuisine_type":"thai","state":"map",
               "filters":"{\"is_open\":\"1\",\"cuisines\":\"thai, pho\"}"}"""
        ) as DeepLink.Search
        assertEquals("noodles", search.query)
        assertEquals("thai", search.cuisineType)
        assertEquals(1, search.searchState)
        assertEquals(1, search.filtersAPIQueryMap!!.queryMap[SearchQueryParams.OpenNow])
        assertEquals(setOf("thai", "pho"), (search.filtersAPIQueryMap!!.queryMap["cuisines"] as String).split(",").toSet())
        // A list state with no query gives the same value as Search() with all its defaults.
        assertEquals(DeepLink.Search(), link("""{"route":"search_result","state":"list"}"""))
        // filters that aren't JSON are left out; the rest of the link stands
        assertEquals(DeepLink.Search(query = "pho"), link("""{"route":"search_result","query":"pho","filters":"open now"}"""))
    }

    @Test
    fun branchParamsFlags() {
        assertTrue(JSONObject("""{"+clicked_branch_link":true}""").isBranchLink())
        assertFalse(JSONObject("{}").isBranchLink())
        // The receiver is nullable, and a null params object reports false rather than throwing.
        assertFalse((null as JSONObject?).isBranchLink())
        assertTrue(JSONObject("""{"~channel":"PartnerStack"}""").isBranchPartnerStackLink())
        // The partner flag depends on the ~channel value; any other channel gives false.
        assertFalse(JSONObject("""{"~channel":"email"}""").isBranchPartnerStackLink())
    }

    @Test
    fun uriPathsFirstMatchWins() {
        fun link(url: String) = Uri.parse(url).getDeepLink()
        assertEquals(DeepLink.OrderHistory, link("https://garrero.example/order/history"))
        // A trailing id turns the history path into that order's detail.
        assertEquals(DeepLink.OrderDetail("123"), link("https://garrero.example/order/history/123"))
        // A four-segment path maps to a menu by its last segment; the other segments do not show
        // up in the result.
        assertEquals(DeepLink.Menu("34"), link("https://garrero.example/abc/12/def/34"))
        // The query parameter becomes the search text.
        assertEquals(DeepLink.Search(query = "pizza"), link("https://garrero.example/search?query=pizza"))
        // A path that matches no pattern gives null.
        assertNull(link("https://garrero.example/account"))
    }

    @Test
    fun intentDataBeforeExtras() {
        val extras = bundleOf("route" to "receipt_confirmation", "order_id" to "o1")
        // With no data, the Intent's extras are read as the route.
        assertEquals(DeepLink.OrderDetail("o1"), Intent().putExtras(extras).getDeepLink())
        val both = Intent(Intent.ACTION_VIEW, Uri.parse("https://garrero.example/order/history")).putExtras(extras)
        // The Intent carries both a URI and extras that disagree; the URI's order history is
        // chosen.
        assertEquals(DeepLink.OrderHistory, both.getDeepLink())
        // extras: missing ids are "", a blank restaurant id on an unknown route is no link
        assertEquals(DeepLink.Menu("", null), bundleOf("route" to "menu").getDeepLink())
        // A whitespace-only restaurant id counts as blank, so the unknown route gives null rather
        // than Menu(" ").
        assertNull(bundleOf("route" to "x", "restaurant_id" to " ").getDeepLink())
        assertEquals(DeepLink.Search(searchState = 1), bundleOf("route" to "search_result", "state" to "map").getDeepLink())
        // Unparsable filters are dropped on the Bundle path too, and the map state is kept.
        assertEquals(DeepLink.Search(searchState = 1), bundleOf("route" to "search_result", "state" to "map", "filters" to "open now").getDeepLink())
    }
}

/*
 * Turns incoming link data into a DeepLink. A JSONObject and a Bundle are read by the same "route"
 * names, a Uri is matched by path patterns, and an Intent tries its data Uri before its extras.
 * Each returns null when nothing matches.
 */
package com.garrero.discover.services.extensions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.deepLinks.DeepLink
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * optBoolean gives false for a missing key, and a null receiver also yields false.
 */
fun JSONObject?.isBranchLink(): Boolean = this?.optBoolean("+clicked_branch_link") ?: false

fun JSONObject?.isBranchPartnerStackLink(): Boolean =
    (this?.optString("~channel") ?: "").lowercase(Locale.getDefault()) == "partnerstack"

fun JSONObject?.getDeepLink(): DeepLink? =
    when {
        // optString returns an empty string for absent keys, so home and menu can carry empty
        // values rather than null; unknown routes fall back to a menu link only if restaurant_id
        // is non-empty.
        this != null ->
            when (optString("route")) {
                "home" -> DeepLink.Home(fulfillmentType = optString("fulfillment_type"))
                "menu" -> DeepLink.Menu(restaurantId = optString("restaurant_id"), fulfillmentType = optString("fulfillment_type"))
                "order_history" -> DeepLink.OrderHistory
                "receipt_confirmation" -> DeepLink.OrderDetail(orderId = optString("order_id"))
                "search_result" -> DeepLink.Search(
                    query = optString("query").ifEmpty { null },
                    cuisineType = optString("cuisine_type").ifEmpty { null },
                    filtersAPIQueryMap = optString("filters").ifEmpty { null }?.let { json ->
                        try {
                            // Filters arrive as a JSON string nested inside the payload; malformed
                            // JSON leaves the filters null rather than failing the whole link.
                            APIQueryMap.parseDeepLinkFilters(
                                jsonObject = JSONObject(json)
                            )
                        } catch (e: JSONException) {
                            null
                        }
                    },
                    searchState = 1.takeIf { optString("state") == "map" },
                )
                else -> optString("restaurant_id").ifEmpty { null }?.let { DeepLink.Menu(restaurantId = it) }
            }
        else -> null
    }

fun Intent?.getDeepLink(): DeepLink? =
    when {
        // A Uri that matches no pattern returns null, which lets the extras Bundle be tried.
        this != null -> data?.getDeepLink() ?: extras?.getDeepLink()
        else -> null
    }

fun Uri?.getDeepLink(): DeepLink? =
    when {
        this != null ->
            when {
                // The first pattern matching the whole encoded path wins; ids come from the last
                // path segment.
                encodedPath?.matches(regex = DeepLink.RoutePathRegExPattern.OrderHistory) == true -> DeepLink.OrderHistory
                encodedPath?.matches(regex = DeepLink.RoutePathRegExPattern.Menu) == true -> DeepLink.Menu(restaurantId = lastPathSegment ?: "")
                // With no last segment this case yields null rather than falling through to the
                // search pattern.
                encodedPath?.matches(regex = DeepLink.RoutePathRegExPattern.ReceiptOrConfirmation) == true -> lastPathSegment?.let { DeepLink.OrderDetail(it) }
                encodedPath?.matches(regex = DeepLink.RoutePathRegExPattern.SearchResult) == true -> DeepLink.Search(query = getQueryParameter("query"))
                else -> null
            }

        else -> null
    }

fun Bundle?.getDeepLink(): DeepLink? =
    when {
        // Unlike the JSON path, missing strings are null here, so menu and receipt use
        // empty-string defaults and the fallback rejects blank as well as empty ids.
        this != null ->
            when (getString("route")) {
                "home" -> DeepLink.Home(fulfillmentType = getString("fulfillment_type"))
                "menu" -> DeepLink.Menu(restaurantId = getString("restaurant_id") ?: "", fulfillmentType = getString("fulfillment_type"))
                "order_history" -> DeepLink.OrderHistory
                "receipt_confirmation" -> DeepLink.OrderDetail(orderId = getString("order_id") ?: "")
                "search_result" -> DeepLink.Search(
                    query = getString("query").orEmpty().ifEmpty { null },
                    cuisineType = getString("cuisine_type").orEmpty().ifEmpty { null },
                    filtersAPIQueryMap = getString("filters")?.let { json ->
                        try {
                            APIQueryMap.parseDeepLinkFilters(
                                jsonObject = JSONObject(json),
                            )
                        } catch (e: JSONException) {
                            null
                        }
                    },
                    searchState = 1.takeIf { getString("state") == "map" },
                )
                else -> getString("restaurant_id").orEmpty().takeIf { it.isNotBlank() }?.let { DeepLink.Menu(restaurantId = it) }
            }

        else -> null
    }

/*
 * Runs models through a Moshi built only with ZalrofenJsonAdapterFactory. It checks that
 * snake_case JSON is read into nested models with defaults kept, that writing leaves out
 * device-only fields, that a body typed as Any still gets its model adapter, and that every listed
 * model survives a write-read-write cycle. Every test uses the single moshi field.
 */
package com.zalrofen.services.api.jsonAdapters

import com.squareup.moshi.Moshi
import com.zalrofen.models.Address
import com.zalrofen.models.AutoCompleteParent
import com.zalrofen.models.DeliveryArea
import com.zalrofen.models.ManifestInfo
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.Authentication
import com.zalrofen.models.Order
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDateTime

/**
 * Models without a hand-written adapter: snake_case names, defaults kept on null or absence,
 * device-only values left out.
 */
class ModelJsonAdapterTest {

    /**
     * No other adapters are added, so every model adapter beyond Moshi's built-ins comes from this
     * factory.
     */
    private val moshi = Moshi.Builder().add(ZalrofenJsonAdapterFactory()).build()

    @Test
    fun readsSnakeCaseKeepsDefaultsAndNestedModels() {
        // The JSON includes a null last_name, an unknown key and a card that expired in January
        // 2001, to check how each of these is handled on read.
        val user = moshi.adapter(User::class.java).fromJson(
            """{"id":"u1","first_name":"Ada","last_name":null,"phone":{"number":"5551234567"},
               "billing":{"cards":[{"id":"c1","type":"Visa","last_four":"4242","expiration_year":2001,"expiration_month":1}]},
               "delivery":{"addresses":[{"id":"a1","street_address1":"1 Main St","latitude":1.5,"longitude":2.5}]},
               "authentication_status":"sms_code_requested","unknown":[1,2]}"""
        )!!
        assertEquals("u1", user.id)
        assertEquals("Ada", user.firstName)
        // An explicit null keeps the property's default, an empty string, instead of overwriting
        // it.
        assertEquals("", user.lastName)
        assertTrue(user.phone.isValid)
        assertEquals("4242", user.billing.cards!!.single().retrieveLastFour())
        // The one saved card expires 1/2001, and availableCards comes back empty while cards still
        // lists it.
        assertTrue(user.billing.availableCards.isEmpty())
        val address = user.allSavedAddresses!!.single()
        assertTrue(address.isSavedAddress)
        assertEquals(2.5, address.latLng!!.longitude, 0.0)
        // The snake_case string sms_code_requested maps to the enum constant.
        assertEquals(Authentication.Status.SMS_CODE_REQUESTED, user.authenticationStatus)
    }

    @Test
    fun writesCartWithoutDeviceOnlyValues() {
        // Sets one device-only flag on the address and one on the item, plus a time that is
        // written in a compact form.
        val cart = ShoppingCart(restaurantId = "101").apply {
            orderOptions.selectedTime = LocalDateTime.of(2026, 1, 2, 12, 30)
            orderOptions.selectedAddress = Address().apply { autoSelected = true; zip = "12345" }
            items.add(ShoppingCartItem(name = "Soup").apply { id = "i1"; serverResponse = 3 })
            isReorder = true
        }
        val json = moshi.adapter(ShoppingCart::class.java).toJson(cart)
        assertTrue(json, json.contains("\"restaurant_id\":\"101\""))
        // selectedTime is written as year, month, day, hour and minute with no separators, and
        // reads back to an equal value.
        assertTrue(json, json.contains("\"selected_time\":\"202601021230\""))
        assertFalse(json, json.contains("internal_uuid"))
        assertFalse(json, json.contains("auto_selected"))
        assertFalse(json, json.contains("server_response"))

        // Reading the output back restores the zip, the item id and isReorder, so only the
        // device-only values are lost.
        val again = moshi.adapter(ShoppingCart::class.java).fromJson(json)!!
        assertEquals(cart.orderOptions.selectedTime, again.orderOptions.selectedTime)
        assertEquals("12345", again.orderOptions.selectedAddress!!.zip)
        assertEquals("i1", again.items.single().id)
        assertTrue(again.isReorder)
    }

    @Test
    fun authenticationSentAsAnyBodyWithItsTypeAndChannel() {
        // The constructor is given type 3, but authenticationType is then set to 1. The written
        // JSON shows "type":1 and no authentication_type key.
        val authentication = Authentication(3, token = "t", otpChannel = Authentication.OtpChannel.SMS)
            .apply { authenticationType = 1 }
        // Retrofit's @Body Any: the runtime class picks the adapter.
        val json = moshi.adapter(Any::class.java).toJson(authentication)
        assertTrue(json, json.contains("\"type\":1"))
        assertTrue(json, json.contains("\"otp_channel\":\"sms\""))
        assertFalse(json, json.contains("authentication_type"))
    }

    @Test
    fun everyModelWithoutItsOwnAdapterRoundTrips() {
        // A property type Moshi can't handle must be left out, not fail the whole model.
        listOf(
            Restaurant(), RestaurantMenu(), MenuItemUI(), ShoppingCart(), Order(), User(), Address(),
            PaymentMethod(), PaginationOrderHistory(), ManifestInfo(), DeliveryArea(), AutoCompleteParent()
        ).forEach { model ->
            val adapter = moshi.adapter<Any>(model.javaClass)
            val json = adapter.toJson(model)
            assertEquals(json, adapter.toJson(adapter.fromJson(json)))
        }
    }

    @Test
    fun orderReadsItsOwnAndHistoryFields() {
        // Order fields come from nested snake_case objects: items_list lines, managed_delivery and
        // the tip options under order_adjustment.
        val order = moshi.adapter(Order::class.java).fromJson(
            """{"id":"o1","status":"Completed","is_current_order":false,"fulfillment_method":"delivery",
               "items_list":[{"name":"Soup","size":"Large","quantity":2}],"total_due":12.5,
               "managed_delivery":{"status":"delivered","tracking_url":"https://t"},
               "order_adjustment":{"can_adjust_tip":true,"tip":{"tip_options":[{"amount":1.0}]}}}"""
        )!!
        assertEquals("Large", order.itemsList.single().size)
        assertEquals(12.5, order.totalDue!!, 0.0)
        assertEquals("https://t", order.managedDelivery!!.trackingUrl)
        assertTrue(order.orderAdjustment!!.canAdjustTip)
        assertEquals(1.0, order.orderAdjustment!!.tip!!.tipOptions.single().amount, 0.0)
        // With no customer key in the JSON, customer is null.
        assertNull(order.customer)
    }
}

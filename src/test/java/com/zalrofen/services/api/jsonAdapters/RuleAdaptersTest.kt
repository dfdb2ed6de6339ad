/*
 * Reads JSON text through the Moshi instance built from the project adapter factory and checks the
 * cart, selection, adjustment, rewards and help fields that come out. Most tests then write the
 * model and read it again, so one test covers both directions for each model. They also check the
 * defaults used when input is null or unknown.
 */
package com.zalrofen.services.api.jsonAdapters

import com.squareup.moshi.Moshi
import com.zalrofen.models.Help
import com.zalrofen.models.OrderAdjustment
import com.zalrofen.models.POAAdjustment
import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.TipAdjustment
import com.zalrofen.models.UserSelection
import com.zalrofen.models.rewards.RewardType
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.models.rewards.RewardsList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The hand-written adapters, through the factory ApiManager's Moshi registers: what each reads,
 * what it writes back, and what it leaves out.
 */
class RuleAdaptersTest {

    /**
     * No KotlinJsonAdapterFactory is added here, unlike the other JSON tests, so the adapters
     * under test are the ones the project factory supplies.
     */
    private val moshi = Moshi.Builder().add(ZalrofenJsonAdapterFactory()).build()

    /**
     * Reified T lets the helper pass T::class.java to Moshi, and the !! turns a null result into
     * an exception, so a body that decodes to nothing fails the test at once.
     */
    private inline fun <reified T> read(json: String): T = moshi.adapter(T::class.java).fromJson(json)!!
    /**
     * Uses the same adapter lookup as read, so a round trip goes through one adapter in both
     * directions.
     */
    private inline fun <reified T> write(value: T): String = moshi.adapter(T::class.java).toJson(value)

    @Test
    fun cartSelectionsRoundTripWithNestedCategories() {
        // Two levels of nesting plus an unrecognised top-level "unknown" object holding an array;
        // the read still succeeds, so unknown keys and everything inside them are skipped.
        val json = """{"id":"c1","name":"Toppings","modifiers":[{"id":"m1","quantity":2,"modifier_categories":
            [{"id":"c2","modifiers":[{"id":"m2","quantity":null}],"selections":[]}]}],
            "selections":[{"id":"s1","name":"Cheese","price":1.5,"quantity":3,"modifier_categories":
            [{"id":"c3","selections":[{"id":"s2","name":"Extra","quantity":1}]}]}],"unknown":{"a":[1]}}"""
        val category = read<ShoppingCartMenuItemCategory>(json)

        assertEquals("c1", category.id)
        val modifier = category.modifiers.single()
        // The JSON key quantity lands in selectedQuantity.
        assertEquals(2, modifier.selectedQuantity)
        // A null quantity keeps the default (null); nested categories are read with their own ids.
        assertNull(modifier.modifierCategories.single().modifiers.single().selectedQuantity)
        assertEquals("m2", modifier.modifierCategories.single().modifiers.single().id)
        val selection = category.selections.single()
        // Worked example for the check below: quantity 3 and name Cheese give "3 Cheese", and the
        // nested selection s2, with quantity 1 and name Extra, adds " (1 Extra)".
        assertEquals(3, selection.selectedQuantity)
        // Its nested name is built on reading.
        assertEquals("3 Cheese (1 Extra)", selection.nestedModName)

        // Written and read again, the tree is the same, name included.
        val again = read<ShoppingCartMenuItemCategory>(write(category))
        // Compares the written text rather than the objects, so the check does not depend on the
        // models defining equals; it passes only if a second write gives exactly the JSON of the
        // first.
        assertEquals(write(category), write(again))
        assertEquals("Toppings", again.name)
        // The deepest selection, s2, survives the round trip, so nested modifier categories are
        // written as well as read.
        assertEquals("s2", again.selections.single().modifierCategories.single().selections.single().id)
    }

    @Test
    fun userSelectionKeepsValuesOnNullAndRoundTrips() {
        // per_item_total arrives as a JSON string and quantity as an explicit null.
        val selection = read<UserSelection>(
            """{"id":"u1","selected_size_id":"z9","quantity":null,"per_item_total":"4.25",
               "modifier_categories":[{"id":"c1","modifiers":[{"id":"m1","quantity":1}]}]}"""
        )
        assertEquals("z9", selection.selectedSizeId)
        assertNull(selection.quantity)
        // The string "4.25" becomes the number 4.25 on reading.
        assertEquals(4.25, selection.perItemTotal!!, 0.0)
        // Round trip compared as text, as with the cart category.
        assertEquals(write(selection), write(read<UserSelection>(write(selection))))
    }

    @Test
    fun tipAndOrderAdjustments() {
        // The second tip option has no id or is_current_tip, and its rate is the integer 15, which
        // is read as the Double 15.0.
        val tipJson = """{"id":"t1","description":"Add a tip","errors":[{"code":"36011","message":"Too low"}],
            "tip_options":[{"id":"o1","amount":2.0,"rate":10,"is_current_tip":true},{"amount":3.5,"rate":15}]}"""
        val tip = read<TipAdjustment>(tipJson)
        assertEquals("t1", tip.id)
        assertEquals("36011", tip.errors!!.single().code)
        assertTrue(tip.tipOptions[0].isCurrentTip)
        assertEquals(15.0, tip.tipOptions[1].rate, 0.0)

        // Only description and tip_options are written: id and errors are lost on the way back.
        val tipAgain = read<TipAdjustment>(write(tip))
        assertNull(tipAgain.id)
        assertNull(tipAgain.errors)
        assertEquals(3.5, tipAgain.tipOptions[1].amount, 0.0)
        // Option ids are kept even though the tip's own id is dropped.
        assertEquals("o1", tipAgain.tipOptions[0].id)

        // $tipJson splices the whole tip object in as the order's tip field.
        val order = read<OrderAdjustment>("""{"id":"a1","can_adjust_tip":true,"tip":$tipJson,"errors":[{"code":"1"}]}""")
        assertTrue(order.canAdjustTip)
        assertEquals("Add a tip", order.tip!!.description)
        val orderAgain = read<OrderAdjustment>(write(order))
        // Unlike the tip, the order adjustment keeps its id and can_adjust_tip through a write,
        // but it still drops its errors; the nested tip keeps both options.
        assertEquals("a1", orderAgain.id)
        assertTrue(orderAgain.canAdjustTip)
        assertNull(orderAgain.errors)
        assertEquals(2, orderAgain.tip!!.tipOptions.size)

        // A post-order adjustment reads its tip as a number and sends it back.
        val poa = read<POAAdjustment>("""{"id":"p1","tip":4.5}""")
        assertEquals(4.5, read<POAAdjustment>(write(poa)).tip!!, 0.0)
    }

    @Test
    fun rewardsProgressFromConfigAndMessages() {
        // restaurant_name is null and reward_config_data has an extra key "other". The config
        // fields and the messages object end up as flat properties of the progress card.
        val list = read<RewardsList>(
            """{"rewards":[{"id":"r1","opted_in":true,"restaurant_id":"rest1","restaurant_name":null,
               "progress_cards":[{"id":"p1","num_qualified_orders":3,"deleted_at":null,
               "reward_config_data":{"enabled":true,"reward_type":"percentage","reward_amount":10,
               "order_minimum":15,"order_threshold":5,"other":1},
               "messages":{"rewards_progress_message":"3 of 5 orders","learn_more_title":"How it works"}}]}]}"""
        )
        val rewards = list.rewards.single()
        assertEquals("rest1", rewards.restaurantId)
        // A null name keeps the default.
        assertEquals("", rewards.restaurantName)
        // With opted_in true and one card whose deleted_at is null, the entry counts as opted in
        // with active progress, and not as opted in with no progress.
        assertTrue(rewards.isOptedInWithActiveProgress())
        assertFalse(rewards.isOptedInWithNoProgress)
        val progress = rewards.progressCards.single()
        assertEquals("p1", progress.id)
        assertEquals(3, progress.numberOfQualifiedOrders)
        assertTrue(progress.isEnabled)
        assertEquals(RewardType.PERCENTAGE, progress.type)
        assertEquals(10, progress.amount)
        assertEquals(15, progress.orderMin)
        assertEquals(5, progress.orderThreshold)
        assertEquals("3 of 5 orders", progress.rewardsProgressMessage)
        assertEquals("How it works", progress.learnMoreTitle)

        // The consent is built with hasJoinedLoyalty true and comes back with optedIn true, so
        // that flag survives a write and a read under another property name.
        val consent = read<RewardsConsent>(write(RewardsConsent(restaurantId = "rest1", hasJoinedLoyalty = true)))
        assertEquals("rest1", consent.restaurantId)
        assertTrue(consent.optedIn)
    }

    @Test
    fun helpTreeWithDestinations() {
        val help = read<Help>(
            """{"title":"Help","children":[{"title":"My order","destination":{"type":"sms","sms_prefix":"Hi",
               "required_values":["OrderNumber","Name",null]}},{"title":"Other","children":null,"destination":null}]}"""
        )
        assertEquals(2, help.children!!.size)
        val destination = help.children!![0].destination!!
        assertEquals("sms", destination.type)
        assertEquals("Hi", destination.smsPrefix)
        assertEquals(listOf("OrderNumber", "Name"), destination.requiredValues)
        assertNull(help.children!![1].children)
    }
}

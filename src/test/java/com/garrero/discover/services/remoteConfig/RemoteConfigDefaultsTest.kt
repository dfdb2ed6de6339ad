/*
 * Reads the bundled remote config defaults XML into a key-to-value map and parses each help key's
 * JSON with HelpJsonAdapter, walking every tree down to its leaves. Each tree needs a title and
 * children, and each leaf a RESTAURANT or CNSUPPORT destination. A CNSUPPORT leaf must list
 * required values, and all of them must be known DestinationValueType entries. The support phone
 * default must be digits only.
 */
package com.garrero.discover.services.remoteConfig

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.R
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.zalrofen.models.DestinationValueType
import com.zalrofen.models.Help
import com.zalrofen.models.HelpDestination
import com.zalrofen.services.api.jsonAdapters.HelpDestinationJsonAdapter
import com.zalrofen.services.api.jsonAdapters.HelpJsonAdapter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser

/**
 * The bundled remote config defaults parse as the code reads them: every help tree through
 * HelpJsonAdapter, down to leaves whose destination HelpViewModel handles and whose required values
 * HelpSMSUtils knows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigDefaultsTest {

    /**
     * Walks the parser's events and remembers the open tag. Text inside key becomes the current
     * key, and text inside value is stored under it, so each value must come after its key.
     */
    private fun defaults(): Map<String, String> {
        val parser = ApplicationProvider.getApplicationContext<Application>().resources
            .getXml(R.xml.remote_config_defaults)
        val entries = mutableMapOf<String, String>()
        var key = ""
        var tag = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value") entries[key] = parser.text
                // Clearing the tag at each end tag keeps whitespace text between elements from
                // being taken as a key or a value.
                XmlPullParser.END_TAG -> tag = ""
            }
        }
        return entries
    }

    /**
     * A node with null children is a leaf; an empty children list yields no leaves.
     */
    private fun leaves(help: Help): List<Help> =
        help.children?.flatMap { leaves(it) } ?: listOf(help)

    @Test
    fun helpTreesParseToHandledDestinations() {
        // The factory gives out the two help adapters so that nested Help and HelpDestination
        // values use them; any other type falls through to Moshi's built-in adapters.
        val moshi = Moshi.Builder().add(JsonAdapter.Factory { type, _, m ->
            when (type) {
                Help::class.java -> HelpJsonAdapter(m)
                HelpDestination::class.java -> HelpDestinationJsonAdapter(m)
                else -> null
            }
        }).build()
        // The required values a leaf may name; any other value fails the containsAll check below.
        val known = with(DestinationValueType) {
            setOf(NAME, ISSUE, APP_VERSION, DEVICE, EMAIL, ORDER_TYPE, RESTAURANT_NAME, ORDER_NUMBER)
        }
        val defaults = defaults()
        // FirebaseRemoteConfigUtil.HelpType's keys.
        val helpKeys = listOf("confirmation_delivery_inhouse", "receipt_delivery_inhouse", "confirmation_pickup",
            "receipt_pickup", "confirmation_delivery_thirdparty", "receipt_delivery_thirdparty", "profile")
            .flatMap { listOf("help_auth_$it", "help_unauth_$it") }
            .filterNot { it.startsWith("help_unauth_receipt") }
        // Eleven keys reach this loop: seven help types, each in auth and unauth form, minus the
        // three unauth receipt keys. getValue throws if the defaults lack one.
        for (key in helpKeys) {
            val help = HelpJsonAdapter(moshi).fromJson(defaults.getValue(key))!!
            // The key is the failure message, so a failing assertion names the tree.
            assertTrue(key, help.title.isNotEmpty() && !help.children.isNullOrEmpty())
            for (leaf in leaves(help)) {
                val destination = leaf.destination!!
                // The key and the leaf title in the message point to the failing leaf.
                assertTrue("$key: ${leaf.title}", destination.type in setOf("RESTAURANT", "CNSUPPORT"))
                // A text-support leaf fills its message from its required values.
                assertTrue("$key: ${leaf.title}", destination.type == "RESTAURANT" || destination.requiredValues.isNotEmpty())
                assertTrue("$key: ${leaf.title}", known.containsAll(destination.requiredValues))
            }
        }
        // Every character must be a digit, so a formatted number with spaces or dashes fails; an
        // empty value passes.
        assertTrue(defaults.getValue("customer_support_phone").all { it.isDigit() })
    }
}

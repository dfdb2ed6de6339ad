/*
 * A Moshi JsonAdapter.Factory that handles the model classes matched in create, but only when a
 * request has no qualifier annotations. For those classes it returns an adapter whose toJson runs
 * that class's writer lambda and whose fromJson defers to moshi.nextAdapter, the adapter Moshi
 * would pick if this factory were skipped. The writers build snake_case objects through the obj
 * and list helpers. List elements go through moshi.adapter, so rewards and progress cards re-enter
 * this factory. A null value writes JSON null, and any other request gets null, which leaves it to
 * later factories.
 */
package com.garrero.stubs.server

// Stand-in for the app's API server: the writing half of the app's read-only adapters. The app only
// reads these models (its adapters write null or nothing), so the server writes them here under the
// names the app's field readers read; reading still goes through the app's adapters.

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.zalrofen.models.Authentication
import com.zalrofen.models.DinerFee
import com.zalrofen.models.RestaurantMarketingConsent
import com.zalrofen.models.RestaurantSavings
import com.zalrofen.models.TransactionalAds
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.models.rewards.RewardsList
import java.lang.reflect.Type

class ServerWriters : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val write: (JsonWriter.(Any) -> Unit) = when (type) {
            Authentication.Info::class.java -> { v ->
                v as Authentication.Info
                obj {
                    name("signup_required").value(v.signupRequired)
                    name("authentication_status").value(v.status.value)
                    name("otp_sent_to").value(v.otpSentTo)
                }
            }
            RewardsList::class.java -> { v ->
                obj { name("rewards"); list((v as RewardsList).rewards, moshi.adapter(CustomerRewards::class.java)) }
            }
            CustomerRewards::class.java -> { v ->
                v as CustomerRewards
                obj {
                    name("id").value(v.id)
                    name("opted_in").value(v.optedIn)
                    name("restaurant_id").value(v.restaurantId)
                    name("restaurant_name").value(v.restaurantName)
                    name("restaurant_address").value(v.restaurantAddress)
                    name("progress_cards"); list(v.progressCards, moshi.adapter(CustomerRewardsProgress::class.java))
                }
            }
            CustomerRewardsProgress::class.java -> { v ->
                v as CustomerRewardsProgress
                obj {
                    name("id").value(v.id)
                    name("num_qualified_orders").value(v.numberOfQualifiedOrders)
                    name("deleted_at").value(v.deletedAt)
                    name("reward_config_data")
                    obj {
                        name("enabled").value(v.isEnabled)
                        name("reward_type").value(v.type.value)
                        name("reward_amount").value(v.amount)
                        name("order_minimum").value(v.orderMin)
                        name("order_threshold").value(v.orderThreshold)
                    }
                    name("messages")
                    obj {
                        name("rewards_progress_message").value(v.rewardsProgressMessage)
                        name("learn_more_title").value(v.learnMoreTitle)
                        name("learn_more_description").value(v.learnMoreDescription)
                    }
                }
            }
            RestaurantReward::class.java -> { v ->
                v as RestaurantReward
                obj {
                    name("enabled").value(v.isEnabled)
                    name("reward_type").value(v.type.value)
                    name("reward_amount").value(v.amount)
                    name("order_minimum").value(v.orderMin)
                    name("order_threshold").value(v.orderThreshold)
                    name("messages")
                    obj {
                        name("program_description").value(v.programDescription)
                        name("learn_more_title").value(v.learnMoreTitle)
                        name("learn_more_description").value(v.learnMoreDescription)
                    }
                }
            }
            DinerFee::class.java -> { v ->
                v as DinerFee
                obj {
                    name("id").value(v.id)
                    name("amount").value(v.amount)
                    name("label").value(v.label)
                    name("description").value(v.description)
                }
            }
            // a restaurant's post-order offers (Api.transactionalAds), as the app's TransactionalAdsJsonAdapter reads them
            TransactionalAds::class.java -> { v ->
                v as TransactionalAds
                obj {
                    name("marketplace").value(v.showForMarketplace)
                    name("direct").value(v.showForOrderDirect)
                }
            }
            // none of these are served: written as absent
            RestaurantMarketingConsent::class.java, RestaurantSavings::class.java -> { _ -> nullValue() }
            else -> return null
        }
        val read = moshi.nextAdapter<Any>(this, type, annotations)
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: com.squareup.moshi.JsonReader) = read.fromJson(reader)
            override fun toJson(writer: JsonWriter, value: Any?) {
                if (value == null) writer.nullValue() else writer.write(value)
            }
        }
    }

    private inline fun JsonWriter.obj(block: JsonWriter.() -> Unit) {
        beginObject()
        block()
        endObject()
    }

    private fun <T> JsonWriter.list(items: List<T>, adapter: JsonAdapter<T>) {
        beginArray()
        items.forEach { adapter.toJson(this, it) }
        endArray()
    }
}

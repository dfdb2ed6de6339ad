/*
 * Turns a restaurant and the user's order options into the labels and icons shown for how and when
 * an order is fulfilled, and reports whether those choices can be changed. Each method treats the
 * type string "delivery" as delivery and any other value as pickup.
 */
package com.garrero.discover.services.utils

import android.content.Context
import com.garrero.discover.R
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import com.zalrofen.services.utils.TimeStamp

object OrderOptionUtils {

	// region Label and Icon

	fun getFulfillmentTypeLabel(
		context: Context, restaurant: Restaurant, orderOptions: OrderOptions
	): String {
		val orderType = if (orderOptions.selectedDeliveryType == "delivery") {
			context.getString(R.string.order_type_delivery)
		} else {
			context.getString(R.string.order_type_pickup)
		}

		// Delivery shows the chosen address and pickup shows the restaurant's; a missing delivery
		// address becomes an empty location through orEmpty.
		val orderLocation =
			if (orderOptions.selectedDeliveryType == "delivery") orderOptions.selectedAddress?.streetAddress1
			else restaurant.address.streetAddress1

		return context.getString(
			R.string.order_type_fulfillment_label,
			orderType,
			orderLocation.orEmpty()
		)
	}

	fun getFulfillmentTypeIconRes(fulfillmentType: String): Int {
		return if (fulfillmentType == "delivery") {
			R.drawable.v_icon_delivery_thin_medium
		} else {
			R.drawable.v_icon_restaurant_thin_medium
		}
	}

	fun getFulfillmentTimeIconRes(timeStamp: TimeStamp): Int {
		return if (timeStamp.isASAP()) {
			R.drawable.v_icon_time_thin_medium
		} else {
			R.drawable.v_icon_date_thin_medium
		}
	}

	fun getFulfillmentTimeLabel(context: Context, timeStamp: TimeStamp): String {
		return if (timeStamp.isASAP()) {
			val prepTime = timeStamp.asap?.prepTime
			// ASAP orders show the prep time when one is given; scheduled orders show day, date
			// and time taken from the timestamp.
			if (prepTime.isNullOrEmpty()) {
				context.getString(R.string.order_time_asap)
			} else {
				context.getString(R.string.order_time_asap_with_preptime, prepTime)
			}
		} else {
			timeStamp.getTimeStampValue(
				TimeStamp.Type.UnitDay(), TimeStamp.Type.UnitDate, TimeStamp.Type.UnitTime
			)
		}
	}

	// endregion

	// region Restaurant settings

	fun isFulfillmentTypeEnabled(restaurant: Restaurant): Boolean {
		// The type can be switched only when the restaurant offers more than one availability
		// option; one or zero locks it.
		return restaurant.state.availability.size > 1
	}

	fun isFulfillmentTimeEnabled(restaurant: Restaurant, orderOptions: OrderOptions): Boolean {
		return if (orderOptions.selectedDeliveryType == "delivery") {
			restaurant.orderAhead.isDeliveryAheadAvailable
		} else {
			restaurant.orderAhead.isPickupAheadAvailable
		}
	}

	// endregion
}

/*
 * Carries an order's display text, flags and optional progress, plus a caller-defined payload of
 * type R.
 */
package com.garrero.library.ui.models

import java.io.Serializable

data class CNPipOrderModel<R>(
	val orderId: String,
	val showOrderId: Boolean,
	val fulfillmentType: String,
	val restaurantName: String,
	val isCurrentOrder: Boolean,
	val isOrderAhead: Boolean,
	val fulfillmentTimeText: String? = null,
	val fulfillmentTime: String? = null,
	val buttonLabel: String,
	val date: String,
	val progressValue: Float? = null,
	val data: R
): Serializable

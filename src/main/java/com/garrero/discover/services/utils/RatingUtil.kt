/*
 * Counts orders in SpStorage and asks the Play in-app review flow to appear when the count reaches
 * a threshold that grows each time. start is called once per order. Each call reads the counter
 * and a stored threshold, keeping the in-memory threshold of 3 until a positive threshold has been
 * saved.
 */
package com.garrero.discover.services.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalrofen.services.storage.SpStorage
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber

object RatingUtil {
	private var ratingTriggerIndex = 3
	private val ratingDelay = 4000L
	private var orderValue: Int = -1

	private val ORDERNUM_KEY = "orderNumKey"
	private val ORDERTRIGGER_KEY = "orderTriggerKey"

	fun requestInAppReview(activity: Activity) {
		val manager = ReviewManagerFactory.create(activity)
		val request = manager.requestReviewFlow()
		request.addOnCompleteListener { task ->
			if (task.isSuccessful) {
				// Launch the review flow with the obtained ReviewInfo
				val flow = manager.launchReviewFlow(activity, task.result)
				flow.addOnCompleteListener { _ ->
					Timber.e("IN APP REVIEW COMPLETED isComplete")
				}
			} else {
				// Failure to obtain review info is only logged, with no retry.
				Timber.e("IN APP REVIEW NOT AVAILABLE -> ${task.exception}")
			}
		}
	}

	/**
	 * Negative stored values are reported as 0.
	 */
	fun getRatingOrderNumCounter(context: Context) : Int {
		return SpStorage.getIntKey(context, ORDERNUM_KEY).let { orderCount ->
			if (orderCount <= 0) { 0 }
			else orderCount
		}
	}

	/** Requests a review after 3 orders, then after 4 more, then 5 more, and so on */
	fun start(activity: Activity) {

		SpStorage.getIntKey(activity, ORDERTRIGGER_KEY).let { triggerNum ->
			if (triggerNum > 0) {
				ratingTriggerIndex = triggerNum
			}
		}
		SpStorage.getIntKey(activity, ORDERNUM_KEY).let { orderCount ->
			orderValue = orderCount
			if (orderValue < 0) {
				orderValue = 0
			}
		}

		// Example: with threshold 3 and stored count 2, the count becomes 3. A review is posted
		// after 4 seconds, the threshold is saved as 4, and the count restarts at 0.
		if (++orderValue ==  ratingTriggerIndex) {
			Handler(Looper.getMainLooper()).postDelayed({
				requestInAppReview(activity)
			}, ratingDelay)
			ratingTriggerIndex++
			SpStorage.saveIntKey(activity, ORDERTRIGGER_KEY, ratingTriggerIndex)
			orderValue = 0
		}

		SpStorage.saveIntKey(activity, ORDERNUM_KEY, orderValue)
	}

}

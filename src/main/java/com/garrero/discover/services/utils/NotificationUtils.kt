/*
 * Posts notifications on a NotificationChannel that callers first get from getGeneralChannel,
 * which reuses the registered general channel or else creates it with high importance. The
 * RemoteMessage overload maps the message's notification payload and its order_id data entry onto
 * the field-based startNotification. That method builds the notification and shows it through
 * NotificationManagerCompat.
 */
package com.garrero.discover.services.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.garrero.discover.R
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random

object NotificationUtils {
	private const val GENERAL_CHANNEL_ID = "1"
	private const val GENERAL_CHANNEL_NAME = "General"

	fun startNotification(
		context: Context,
		title: String?,
		message: String?,
		notificationId: Int,
		priority: Int = NotificationCompat.PRIORITY_DEFAULT,
		visibility: Int = NotificationCompat.VISIBILITY_PRIVATE,
		channel: NotificationChannel,
		contentIntent: PendingIntent?
	) {
		// Passing channel.id ties the notification's importance to that channel on API 26 and
		// later, while priority applies on older releases.
		val builder = NotificationCompat.Builder(context, channel.id)
		builder.setSmallIcon(R.drawable.notification_icon)
		builder.setContentTitle(title)
		builder.setContentText(message)
		builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
		// BigTextStyle lets the whole message show when the notification is expanded instead of
		// one truncated line.
		builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
		builder.priority = priority
		builder.setVisibility(visibility)
		// Auto-cancel removes the notification once the user taps it.
		builder.setAutoCancel(true)
		builder.color = ContextCompat.getColor(context, R.color.cn_notification_icon_color)
		contentIntent?.let { builder.setContentIntent(it) }

		val manager = NotificationManagerCompat.from(context)
		// Posting again with the same notificationId replaces the earlier notification rather than
		// adding another.
		manager.notify(notificationId, builder.build())
	}

	fun getGeneralChannel(context: Context): NotificationChannel {
		return fetchChannel(context, GENERAL_CHANNEL_ID)
			?: createChannel(context, GENERAL_CHANNEL_ID, GENERAL_CHANNEL_NAME, importance = NotificationManager.IMPORTANCE_HIGH)
	}

	private fun fetchChannel(context: Context, channelId: String): NotificationChannel? {
		var channel: NotificationChannel? = null
		// Any exception from the lookup is swallowed, leaving channel null so getGeneralChannel
		// falls back to creating the channel.
		runCatching {
			channel = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
				.getNotificationChannel(channelId)
		}
		return channel
	}

	private fun createChannel(
		context: Context,
		channelId: String,
		channelName: String,
		channelDescription: String? = null,
		importance: Int?
	): NotificationChannel {
		// A null importance falls back to IMPORTANCE_DEFAULT.
		val channel = NotificationChannel(channelId, channelName, importance ?: NotificationManager.IMPORTANCE_DEFAULT)
		channel.description = channelDescription
		(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
			.createNotificationChannel(channel)
		return channel
	}

	fun startNotification(remoteMessage: RemoteMessage, context: Context, channel: NotificationChannel) {
		// Messages without a notification payload post nothing. The id comes from order_id when it
		// parses as an Int: for example, "42" gives 42, so later messages for that order replace
		// the earlier one. Otherwise a random id is used, so each such message shows separately.
		remoteMessage.notification?.let { notification ->
			startNotification(
				context = context,
				title = notification.title,
				message = notification.body,
				notificationId = remoteMessage.getOrderId()?.toIntOrNull() ?: Random.nextInt(),
				priority = NotificationCompat.PRIORITY_HIGH,
				visibility = NotificationCompat.VISIBILITY_PUBLIC,
				channel = channel,
				contentIntent = PendingIntent.getBroadcast(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
			)
		}
	}

	/**
	 * Reads the user_id entry of the message's data map, null when that key is absent.
	 */
	fun RemoteMessage.getUserId(): String? = data["user_id"]

	fun RemoteMessage.getOrderId(): String? = data["order_id"]
}

/*
 * Builds a shareable deep link for a restaurant and opens the system share chooser with it.
 * navigateToShareSheet is the only public entry point: it checks the restaurant id, builds a
 * BranchUniversalObject and LinkProperties, and asks Branch for a short URL asynchronously. In the
 * callback it sends the titled link as plain text through a chooser whose IntentSender targets
 * ShareSheetChoiceReceiver. Both a missing id and a link-generation error end in the same generic
 * error modal.
 */
package com.garrero.discover.services.sharesheet

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import com.garrero.discover.R
import com.garrero.discover.services.ui.views.ModalUtils
import com.zalrofen.models.Restaurant
import com.zalrofen.services.utils.RegexLibrary
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties
import timber.log.Timber

object ShareSheetUtils {
    private const val SHARE_SHEET_FEATURE_NAME = "menu_share"
    private const val SHARE_SHEET_CHANNEL_NAME = "share_link_marketplace_android"

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and refresh one PendingIntent
     * rather than piling up new ones. FLAG_MUTABLE lets the system add the chosen target to the
     * broadcast before it reaches ShareSheetChoiceReceiver.
     */
    private fun getIntentSender(context: Context): IntentSender {
        val intent = Intent(context, ShareSheetChoiceReceiver::class.java)

        return PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT).intentSender
    }

    /**
     * Lowercases the name, turns groupedWhiteSpace matches into hyphens, deletes
     * acceptableSignsForShareSheetAlias matches, then appends "_" and the id. The id suffix keeps
     * aliases distinct even when two names reduce to the same text.
     */
    private fun prepareAlias(restaurantName: String, restaurantId: String): String {
        return restaurantName.lowercase()
            .replace(RegexLibrary.groupedWhiteSpace, "-")
            .replace(RegexLibrary.acceptableSignsForShareSheetAlias, "") + "_" + restaurantId
    }

    private fun prepareBranchUniversalObject(
        context: Context,
        restaurantId: String,
        restaurantName: String,
        coverPhotoUrl: String?
    ): BranchUniversalObject {
        // A null, empty or blank cover URL falls back to the placeholder image string resource, so
        // the link always has a preview image.
        val contentImageUrl = if (!coverPhotoUrl.isNullOrBlank()) {
            coverPhotoUrl
        } else {
            context.getString(R.string.share_sheet_restaurant_photo_placeholder)
        }
        val objectCanonicalIdentifier = prepareAlias(restaurantName, restaurantId)
        // The raw id travels as custom metadata so whoever handles the link can read it directly
        // instead of parsing the alias.
        val metadata = ContentMetadata().apply {
            addCustomMetadata("restaurant_id", restaurantId)
        }

        return BranchUniversalObject()
            .setCanonicalIdentifier(objectCanonicalIdentifier)
            .setTitle(restaurantName)
            .setContentImageUrl(contentImageUrl)
            .setContentMetadata(metadata)
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)

    }

    fun navigateToShareSheet(context: Context, restaurant: Restaurant) {
        // A null id shows the error modal and returns before any Branch call, which is why the
        // later restaurant.id!! cannot throw.
        restaurant.id ?: run {
            handleError(context)
            return
        }

        val linkProperties = LinkProperties()
            .setChannel(SHARE_SHEET_CHANNEL_NAME)
            .setFeature(SHARE_SHEET_FEATURE_NAME)
        val universalObject = prepareBranchUniversalObject(
            context, restaurant.id!!, restaurant.shortName, restaurant.coverImageUrl)

        // The callback runs after the short URL is generated, so the chooser opens later, not
        // during this call.
        universalObject.generateShortUrl(context, linkProperties) { url, error ->
            error ?.let {
                Timber.e(it.toString())
                handleError(context)
                return@generateShortUrl
            }

            // The share_sheet_restaurant_title resource is a format string that takes the short
            // name. The URL goes on its own line below it.
            val outputText = String.format(
                context.getString(R.string.share_sheet_restaurant_title), restaurant.shortName)
            val linkedOutputText = outputText + "\n" + url
            val shareIntent = Intent()

            with(shareIntent) {
                this.action = Intent.ACTION_SEND
                this.putExtra(Intent.EXTRA_TEXT, linkedOutputText)
                this.type = "text/plain"
            }

            val sender = getIntentSender(context)
            // A null chooser title keeps the system default. The sender is notified of the app the
            // user picks.
            val chooserIntent = Intent.createChooser(shareIntent, null, sender)

            context.startActivity(chooserIntent)
        }
    }

    /**
     * Every failure path here shows the same generic modal, so the user never sees the specific
     * cause.
     */
    private fun handleError(context: Context) {
        val title = context.getString(R.string.genericerror_title)
        val message = context.getString(R.string.genericerror_body)
        val okText = context.getString(R.string.okay)

        ModalUtils.displayInfoModal(context, title, message, okText)
    }
}

/*
 * Converts UserRestaurantMarketingConsent to and from a JSON object holding email_opt_in and
 * sms_opt_in booleans. Writing always emits both keys. Reading fills a fresh instance field by
 * field, so entries that are absent or null leave that field at its default.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.UserRestaurantMarketingConsent
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class UserRestaurantMarketingConsentJsonAdapter(private val moshi: Moshi): JsonAdapter<UserRestaurantMarketingConsent>() {

    /**
     * A null value still opens an object and passes null for both keys. What is written for a null
     * is up to setKeyValue.
     */
    override fun toJson(jsonWriter: JsonWriter, value: UserRestaurantMarketingConsent?) {
        jsonWriter.startObject { jsonWriter ->
            jsonWriter.setKeyValue("email_opt_in", value?.emailOptIn)
            jsonWriter.setKeyValue("sms_opt_in", value?.smsOptIn)
        }
    }

    /**
     * Never throws on an IOException. It logs the exception and returns the instance with whatever
     * fields were set before the failure. A null reader yields an untouched default instance.
     */
    override fun fromJson(jsonReader: JsonReader?): UserRestaurantMarketingConsent {
        val userRestaurantMarketingConsent = UserRestaurantMarketingConsent()
        try {
            jsonReader?.apply {
                startObject(jsonReader) { jsonReader ->
                    when(jsonReader.getName()) {
                        "email_opt_in" -> userRestaurantMarketingConsent.apply { emailOptIn = jsonReader.getBoolean() ?: emailOptIn }
                        "sms_opt_in" -> userRestaurantMarketingConsent.apply { smsOptIn = jsonReader.getBoolean() ?: smsOptIn }
                        // A missing name leaves the value unread
                        null -> {}
                        else -> jsonReader.skipValue()
                    }
                }
            }
        }
        catch(exception: IOException) {
            Timber.e(exception)
        }
        return userRestaurantMarketingConsent
    }

}

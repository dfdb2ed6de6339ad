/*
 * Fills an Authentication.Info one field per call as a Moshi JsonReader walks an object, keeping
 * the current value whenever a read yields null.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.Authentication
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

internal class AuthenticationInfoFieldReader(private val reader: JsonReader, private val target: Authentication.Info) : (JsonReader) -> Unit {
	override operator fun invoke(it: JsonReader) {

		// The name comes from the constructor's reader; a status string matching no Status value
		// leaves the status unchanged, and unknown names are skipped.
		when (reader.getName()) {

			"signup_required" -> target.signupRequired = reader.getBoolean() ?: target.signupRequired

			"authentication_status" -> target.status = reader
				.getString()
				?.let { value ->
					Authentication.Status.values().firstOrNull { it.value == value }
				} ?: target.status

			"otp_sent_to" -> target.otpSentTo = reader.getString() ?: target.otpSentTo

			else -> reader.skipValue()
		}

	}
}

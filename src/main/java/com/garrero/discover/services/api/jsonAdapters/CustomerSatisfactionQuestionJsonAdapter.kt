/*
 * Reads a customer satisfaction question from a JSON object, copying four string keys into a newly
 * constructed CustomerSatisfactionQuestion and skipping every other key.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.CustomerSatisfactionQuestion
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class CustomerSatisfactionQuestionJsonAdapter(private val moshi: Moshi) :
    JsonAdapter<CustomerSatisfactionQuestion>() {

  override fun fromJson(jsonReader: JsonReader?): CustomerSatisfactionQuestion {
    // The question is created before any reading, so a null reader or a failed read still returns
    // a question built with its constructor defaults, never null.
    val question = CustomerSatisfactionQuestion()

    if (jsonReader != null) {
      try {
        jsonReader.startObject {
          // Unknown keys go through skipValue, which keeps the reader positioned at the next name.
          // When getString yields null, the elvis operator keeps the field's current value.
          when (jsonReader.getName()) {
            "negative_response" -> question.negativeResponse = jsonReader.getString() ?: question.negativeResponse
            "type" -> question.type = jsonReader.getString() ?: question.type
            "title" -> question.title = jsonReader.getString() ?: question.title
            "positive_response" -> question.positiveResponse = jsonReader.getString() ?: question.positiveResponse
            else -> jsonReader.skipValue()
          }
        }
      } catch (exception: IOException) {
        // Only IOException is caught here. Fields read before the failure stay set, and the partly
        // filled question is returned.
        Timber.e(exception)
      }
    }
    return question
  }

  override fun toJson(jsonWriter: JsonWriter, value: CustomerSatisfactionQuestion?) {
    // Not implemented
  }
}

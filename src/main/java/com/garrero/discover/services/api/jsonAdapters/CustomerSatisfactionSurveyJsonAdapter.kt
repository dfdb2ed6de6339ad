/*
 * Reads a customer satisfaction survey from a JSON object into a new CustomerSatisfactionSurvey,
 * filling its prompt, id and title strings and a list of questions. Each element of the
 * form_prompts array goes through the adapter Moshi supplies for CustomerSatisfactionQuestion, so
 * questions are parsed by that type's own rules.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.CustomerSatisfactionQuestion
import com.garrero.discover.models.CustomerSatisfactionSurvey
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class CustomerSatisfactionSurveyJsonAdapter(val moshi: Moshi) :
    JsonAdapter<CustomerSatisfactionSurvey>() {

  override fun fromJson(jsonReader: JsonReader?): CustomerSatisfactionSurvey {
    val survey = CustomerSatisfactionSurvey()

    if (jsonReader != null) {
      try {
        jsonReader.startObject {
          // The id branch has no elvis fallback, unlike the other strings. A null from getString
          // therefore clears id rather than keeping its default.
          when (jsonReader.getName()) {
            "completion_prompt" ->
              survey.completionPrompt = jsonReader.getString() ?: survey.completionPrompt
            "id" -> survey.id = jsonReader.getString()
            "form_prompts" -> {
              val adapter = moshi.adapter(CustomerSatisfactionQuestion::class.java)
              // Whatever getArray returns replaces formPrompts, including null, because there is
              // no fallback.
              survey.formPrompts = jsonReader.getArray<CustomerSatisfactionQuestion>(adapter)
            }
            "title" -> survey.title = jsonReader.getString() ?: survey.title
            else -> jsonReader.skipValue()
          }
        }
      } catch (exception: IOException) {
        // An IOException is logged and the survey parsed so far is returned. Other exceptions are
        // not caught here.
        Timber.e(exception)
      }
    }
    return survey
  }

  override fun toJson(jsonWriter: JsonWriter, value: CustomerSatisfactionSurvey?) {
    // Not implemented
  }
}

/*
 * Fills a Help in place, one JSON key per call, using the Moshi instance held by the owning
 * HelpJsonAdapter. A null "title" keeps the old title. "destination" and "children" are parsed
 * with whatever adapters Moshi supplies for HelpDestination and Help, so nested children are read
 * recursively to any depth. Unknown keys are skipped.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.Help
import com.zalrofen.models.HelpDestination
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.name
import com.zalrofen.services.extensions.getObject
import com.zalrofen.services.extensions.string
import com.squareup.moshi.JsonReader

internal class HelpFromJson(
    private val help: Help,
    private val adapter: HelpJsonAdapter
) : (JsonReader) -> Unit {

    override fun invoke(jsonReader: JsonReader) {
        val moshi = adapter.moshi
        with(help) {
            when (jsonReader.name) {
                "title" -> title = jsonReader.string ?: title
                "destination" -> destination = jsonReader.getObject(moshi.adapter(HelpDestination::class.java))
                "children" -> children = jsonReader.getArray(moshi.adapter(Help::class.java))
                else -> jsonReader.skipValue()
            }
        }
    }
}

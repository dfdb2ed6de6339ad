package com.zalrofen.services.api.jsonAdapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * A date and time as the API writes times: yyyyMMddHHmm. Text in another form reads as null.
 */
object LocalDateTimeJsonAdapter : JsonAdapter<LocalDateTime>() {
    private val format = DateTimeFormatter.ofPattern("yyyyMMddHHmm", Locale.US)

    override fun fromJson(reader: JsonReader): LocalDateTime? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        return runCatching { LocalDateTime.parse(reader.nextString(), format) }.getOrNull()
    }

    override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
        writer.value(value?.format(format))
    }
}

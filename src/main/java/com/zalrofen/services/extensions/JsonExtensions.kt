@file:JvmName("JsonExtensions")

package com.zalrofen.services.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/*
 * Helpers the hand-written JSON adapters read and write with. Every getter returns null for a JSON
 * null (and consumes it), so callers can keep their current value with `?:`. Each is offered as an
 * extension (reader.getString()), as a property (reader.string) and as a plain function
 * (getString(reader)).
 */

// ---- reading ----

/**
 * The next name of the current object, or null when the object has no more names (nothing is
 * consumed then).
 */
@JvmName("nameOf")
fun JsonReader.getName(): String? =
    if (hasNext() && peek() == JsonReader.Token.NAME) nextName() else null

fun getName(jsonReader: JsonReader): String? = jsonReader.getName()

@get:JvmName("readName")
val JsonReader.name: String?
    get() = getName()

/**
 * A string, a number read as text, or a boolean read as text. Anything else (an object, an array)
 * is skipped and gives null.
 */
@JvmName("stringOf")
fun JsonReader.getString(): String? = when (peek()) {
    JsonReader.Token.NULL -> nextNull<String>()
    JsonReader.Token.STRING, JsonReader.Token.NUMBER -> nextString()
    JsonReader.Token.BOOLEAN -> nextBoolean().toString()
    else -> {
        skipValue()
        null
    }
}

fun getString(jsonReader: JsonReader): String? = jsonReader.getString()

@get:JvmName("readString")
val JsonReader.string: String?
    get() = getString()

/**
 * An integer; a whole-number string ("3") is accepted too. Anything else is skipped and gives
 * null.
 */
@JvmName("intOf")
fun JsonReader.getInt(): Int? = when (peek()) {
    JsonReader.Token.NULL -> nextNull<Int>()
    JsonReader.Token.NUMBER -> nextDouble().toInt()
    JsonReader.Token.STRING -> nextString().toDoubleOrNull()?.toInt()
    else -> {
        skipValue()
        null
    }
}

fun getInt(jsonReader: JsonReader): Int? = jsonReader.getInt()

@get:JvmName("readInt")
val JsonReader.int: Int?
    get() = getInt()

@JvmName("doubleOf")
fun JsonReader.getDouble(): Double? = when (peek()) {
    JsonReader.Token.NULL -> nextNull<Double>()
    JsonReader.Token.NUMBER -> nextDouble()
    JsonReader.Token.STRING -> nextString().toDoubleOrNull()
    else -> {
        skipValue()
        null
    }
}

fun getDouble(jsonReader: JsonReader): Double? = jsonReader.getDouble()

@get:JvmName("readDouble")
val JsonReader.double: Double?
    get() = getDouble()

/**
 * A boolean; the strings "true"/"false" are accepted too.
 */
@JvmName("booleanOf")
fun JsonReader.getBoolean(): Boolean? = when (peek()) {
    JsonReader.Token.NULL -> nextNull<Boolean>()
    JsonReader.Token.BOOLEAN -> nextBoolean()
    JsonReader.Token.STRING -> nextString().toBooleanStrictOrNull()
    else -> {
        skipValue()
        null
    }
}

fun getBoolean(jsonReader: JsonReader): Boolean? = jsonReader.getBoolean()

@get:JvmName("readBoolean")
val JsonReader.boolean: Boolean?
    get() = getBoolean()

/**
 * Reads an object field by field: [block] is called once per name, with the reader both as its
 * receiver and as its argument, and reads that name and its value. A value the block leaves unread
 * is skipped, so the next call starts on a name. A JSON null is consumed and nothing is called.
 */
@JvmName("readObject")
fun JsonReader.startObject(block: JsonReader.(JsonReader) -> Unit) {
    if (peek() == JsonReader.Token.NULL) {
        nextNull<Any>()
        return
    }
    beginObject()
    while (hasNext()) {
        block(this, this)
        if (hasNext() && peek() != JsonReader.Token.NAME) skipValue()
    }
    endObject()
}

/**
 * The same for field readers written as classes of type (JsonReader) -> Unit. (In the adapters'
 * own package, reader.startObject(fieldReader) comes to this through FieldReaders.kt.)
 */
fun startObject(jsonReader: JsonReader, block: (JsonReader) -> Unit) = jsonReader.startObject { block(it) }

/**
 * The value read by [jsonAdapter], or null for a JSON null.
 */
@JvmName("readObjectWith")
fun <T> JsonReader.getObject(jsonAdapter: JsonAdapter<T>): T? =
    if (peek() == JsonReader.Token.NULL) nextNull() else jsonAdapter.fromJson(this)

fun <T> getObject(jsonReader: JsonReader, jsonAdapter: JsonAdapter<T>): T? = jsonReader.getObject(jsonAdapter)

/**
 * The elements of an array, each read by [jsonAdapter] (null elements are left out), or null for
 * a JSON null or a value that is not an array (which is skipped).
 */
@JvmName("readArray")
fun <T> JsonReader.getArray(jsonAdapter: JsonAdapter<T>): ArrayList<T>? {
    return when (peek()) {
        JsonReader.Token.BEGIN_ARRAY -> {
            val list = ArrayList<T>()
            beginArray()
            while (hasNext()) {
                getObject(jsonAdapter)?.let { list.add(it) }
            }
            endArray()
            list
        }
        JsonReader.Token.NULL -> nextNull()
        else -> {
            skipValue()
            null
        }
    }
}

fun <T> getArray(jsonReader: JsonReader, jsonAdapter: JsonAdapter<T>): ArrayList<T>? = jsonReader.getArray(jsonAdapter)

/**
 * An array of strings (null and non-string elements are left out).
 */
@get:JvmName("readStringArray")
val JsonReader.stringArray: ArrayList<String>?
    get() = when (peek()) {
        JsonReader.Token.BEGIN_ARRAY -> {
            val list = ArrayList<String>()
            beginArray()
            while (hasNext()) {
                getString()?.let { list.add(it) }
            }
            endArray()
            list
        }
        JsonReader.Token.NULL -> nextNull()
        else -> {
            skipValue()
            null
        }
    }

// ---- writing ----

/**
 * Writes an object: begin, [block] writes the names and values, end.
 */
@JvmName("writeObject")
fun JsonWriter.startObject(block: (JsonWriter) -> Unit) {
    beginObject()
    block(this)
    endObject()
}

fun startObject(jsonWriter: JsonWriter, block: (JsonWriter) -> Unit) = jsonWriter.startObject(block)

/**
 * Writes `key: value`. A null value is written as null when the writer serializes nulls, else the
 * key is left out.
 */
fun JsonWriter.setKeyValue(key: String, value: String?) {
    name(key).value(value)
}

fun JsonWriter.setKeyValue(key: String, value: Boolean?) {
    name(key).value(value)
}

fun JsonWriter.setKeyValue(key: String, value: Number?) {
    name(key).value(value)
}

/**
 * Writes `key: {...}` with [jsonAdapter]. With [serializeNulls] the nulls inside this object are
 * written too; the writer's own setting comes back afterwards.
 */
fun <T> JsonWriter.setObject(key: String, value: T?, jsonAdapter: JsonAdapter<T>, serializeNulls: Boolean = false) {
    val previous = this.serializeNulls
    if (serializeNulls) this.serializeNulls = true
    name(key)
    if (value == null) nullValue() else jsonAdapter.toJson(this, value)
    this.serializeNulls = previous
}

/**
 * Writes `key: [...]`, each element with [jsonAdapter]; a null list is written as null.
 */
fun <T> JsonWriter.setArray(key: String, items: List<T>?, jsonAdapter: JsonAdapter<T>) {
    name(key)
    if (items == null) {
        nullValue()
        return
    }
    beginArray()
    items.forEach { jsonAdapter.toJson(this, it) }
    endArray()
}

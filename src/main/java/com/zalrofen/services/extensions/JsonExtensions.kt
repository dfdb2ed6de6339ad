package com.zalrofen.services.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reading helpers for hand-written Moshi adapters. Each getter reads exactly one value: a JSON null
 * or a value of another type is consumed and gives null, so the reader always stays aligned on the
 * next name.
 */

/**
 * Reads an object, calling [block] once per name/value pair. A pair the block leaves unread (or
 * whose value it leaves unread) is skipped.
 */
fun JsonReader.startObject(block: JsonReader.(JsonReader) -> Unit) {
    if (skipIfNot(JsonReader.Token.BEGIN_OBJECT)) return
    beginObject()
    while (hasNext()) {
        block(this, this)
        skipUnreadValue()
    }
    endObject()
}

/**
 * Same as the lambda form, for field readers written as classes of type (JsonReader) -> Unit.
 */
@JvmName("startObjectWith")
fun <F : (JsonReader) -> Unit> JsonReader.startObject(block: F) {
    startObject(this, block)
}

fun startObject(jsonReader: JsonReader, block: (JsonReader) -> Unit) {
    jsonReader.startObject { block(it) }
}

/**
 * The next name of the current object, or null when the reader is not on a name.
 */
fun JsonReader.getName(): String? =
    if (hasNext() && peek() == JsonReader.Token.NAME) nextName() else null

fun JsonReader.getString(): String? = when (peek()) {
    JsonReader.Token.STRING, JsonReader.Token.NUMBER -> nextString()
    else -> skipAsNull()
}

fun JsonReader.getBoolean(): Boolean? = when (peek()) {
    JsonReader.Token.BOOLEAN -> nextBoolean()
    else -> skipAsNull()
}

/**
 * Numbers and numeric strings; a number that is not a whole int (1.5, 2^40) is skipped as null.
 */
fun JsonReader.getInt(): Int? = when (peek()) {
    JsonReader.Token.NUMBER, JsonReader.Token.STRING -> try {
        nextInt()
    } catch (e: JsonDataException) {
        skipAsNull()
    }
    else -> skipAsNull()
}

fun JsonReader.getDouble(): Double? = when (peek()) {
    JsonReader.Token.NUMBER, JsonReader.Token.STRING -> try {
        nextDouble()
    } catch (e: JsonDataException) {
        skipAsNull()
    }
    else -> skipAsNull()
}

/**
 * Reads an array with [adapter]; elements the adapter reads as null are left out.
 */
fun <T> JsonReader.getArray(adapter: JsonAdapter<T>): ArrayList<T>? {
    if (skipIfNot(JsonReader.Token.BEGIN_ARRAY)) return null
    val list = ArrayList<T>()
    beginArray()
    while (hasNext()) {
        adapter.fromJson(this)?.let { list.add(it) }
    }
    endArray()
    return list
}

fun <T> JsonReader.getObject(adapter: JsonAdapter<T>): T? {
    if (skipIfNot(JsonReader.Token.BEGIN_OBJECT)) return null
    return adapter.fromJson(this)
}

@JvmName("getNameOf")
fun getName(jsonReader: JsonReader): String? = jsonReader.getName()

@JvmName("getStringOf")
fun getString(jsonReader: JsonReader): String? = jsonReader.getString()

@JvmName("getBooleanOf")
fun getBoolean(jsonReader: JsonReader): Boolean? = jsonReader.getBoolean()

@JvmName("getIntOf")
fun getInt(jsonReader: JsonReader): Int? = jsonReader.getInt()

@JvmName("getDoubleOf")
fun getDouble(jsonReader: JsonReader): Double? = jsonReader.getDouble()

@JvmName("getArrayOf")
fun <T> getArray(jsonReader: JsonReader, adapter: JsonAdapter<T>): ArrayList<T>? = jsonReader.getArray(adapter)

@JvmName("getObjectOf")
fun <T> getObject(jsonReader: JsonReader, adapter: JsonAdapter<T>): T? = jsonReader.getObject(adapter)

val JsonReader.name: String?
    @JvmName("nameOf") get() = getName()

val JsonReader.string: String?
    @JvmName("stringOf") get() = getString()

val JsonReader.boolean: Boolean?
    @JvmName("booleanOf") get() = getBoolean()

val JsonReader.double: Double?
    @JvmName("doubleOf") get() = getDouble()

/**
 * An array of strings; non-string elements are left out.
 */
val JsonReader.stringArray: ArrayList<String>?
    get() {
        if (skipIfNot(JsonReader.Token.BEGIN_ARRAY)) return null
        val list = ArrayList<String>()
        beginArray()
        while (hasNext()) {
            getString()?.let { list.add(it) }
        }
        endArray()
        return list
    }

/**
 * Writes an object, [block] writing its names and values.
 */
fun JsonWriter.startObject(block: (JsonWriter) -> Unit) {
    beginObject()
    block(this)
    endObject()
}

fun JsonWriter.setKeyValue(key: String, value: String?) {
    name(key).value(value)
}

fun JsonWriter.setKeyValue(key: String, value: Number?) {
    name(key).value(value)
}

fun JsonWriter.setKeyValue(key: String, value: Boolean?) {
    name(key).value(value)
}

/**
 * Writes [items] as an array with [jsonAdapter]; a null list is written as null.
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

/**
 * Writes [value] with [jsonAdapter]; a null value is written as null. [serializeNulls] applies to
 * this object only; the writer's own setting is restored afterwards.
 */
fun <T> JsonWriter.setObject(
    key: String,
    value: T?,
    jsonAdapter: JsonAdapter<T>,
    serializeNulls: Boolean = this.serializeNulls
) {
    val writerSerializeNulls = this.serializeNulls
    this.serializeNulls = serializeNulls
    try {
        name(key)
        if (value == null) nullValue() else jsonAdapter.toJson(this, value)
    } finally {
        this.serializeNulls = writerSerializeNulls
    }
}

private fun JsonReader.skipIfNot(token: JsonReader.Token): Boolean {
    if (peek() == token) return false
    skipAsNull<Any>()
    return true
}

private fun <T> JsonReader.skipAsNull(): T? {
    if (peek() == JsonReader.Token.NULL) nextNull<Any>() else skipValue()
    return null
}

private fun JsonReader.skipUnreadValue() {
    if (hasNext() && peek() != JsonReader.Token.NAME) skipValue()
}

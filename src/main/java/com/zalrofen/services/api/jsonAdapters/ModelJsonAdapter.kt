package com.zalrofen.services.api.jsonAdapters

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zalrofen.models.BaseModel
import okio.Buffer
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads and writes a model that has no hand-written adapter, field by field: each property goes
 * under its name in snake_case (restaurantId as "restaurant_id", or the name a @field:Json gives).
 * The model is made with its no-argument constructor, so every property the JSON leaves out or
 * sends as null keeps its default. Unknown names are skipped. internalUuid, serverResponse, autoSelected, a cart line's
 * menuItemUI and a payment method's isSelected stay on the device.
 */
class ModelJsonAdapter<T> private constructor(
    private val constructor: Constructor<T>,
    private val fields: List<BoundField>
) : JsonAdapter<T>() {

    private class BoundField(val field: Field, val jsonName: String, val adapter: JsonAdapter<Any?>, val toFieldType: (Any) -> Any)

    private val fieldsByName = fields.associateBy { it.jsonName }

    override fun fromJson(reader: JsonReader): T? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        val model = constructor.newInstance()
        reader.beginObject()
        while (reader.hasNext()) {
            val bound = fieldsByName[reader.nextName()]
            when {
                bound == null -> reader.skipValue()
                reader.peek() == JsonReader.Token.NULL -> reader.skipValue()
                else -> bound.adapter.fromJson(reader)?.let { bound.field.set(model, bound.toFieldType(it)) }
            }
        }
        reader.endObject()
        return model
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        fields.forEach { bound ->
            val fieldValue = bound.field.get(value)
            if (fieldValue == null) {
                writer.name(bound.jsonName).nullValue()
                return@forEach
            }
            // Written aside first: an adapter that writes nothing (one only meant for reading)
            // leaves its property out instead of leaving a name without a value.
            val buffer = Buffer()
            JsonWriter.of(buffer).apply {
                serializeNulls = writer.serializeNulls
                isLenient = true
                bound.adapter.toJson(this, fieldValue)
                flush()
            }
            if (buffer.size > 0) {
                writer.name(bound.jsonName)
                writer.valueSink().use { it.writeAll(buffer) }
            }
        }
        writer.endObject()
    }

    override fun toString() = "ModelJsonAdapter(${constructor.declaringClass.name})"

    companion object {

        private val localOnly = setOf("internalUuid", "serverResponse", "autoSelected", "menuItemUI", "isSelected")

        /**
         * The adapter for [rawType], or null when it can't be made without arguments.
         */
        fun <T> create(rawType: Class<T>, moshi: Moshi): ModelJsonAdapter<T>? {
            val constructor = try {
                rawType.getDeclaredConstructor().apply { isAccessible = true }
            } catch (e: NoSuchMethodException) {
                return null
            }
            val fields = mutableListOf<BoundField>()
            var current: Class<*>? = rawType
            while (current != null && current != Any::class.java) {
                current.declaredFields.filter { isProperty(it) }.forEach { field ->
                    val jsonName = field.getAnnotation(Json::class.java)?.name ?: snakeCase(field.name)
                    val (type, convert) = interfaceType(field.genericType)
                    val adapter = fieldAdapter(moshi, type)
                    if (adapter != null && fields.none { it.jsonName == jsonName }) {
                        field.isAccessible = true
                        fields.add(BoundField(field, jsonName, adapter, convert))
                    }
                }
                current = current.superclass
            }
            return ModelJsonAdapter(constructor, fields)
        }

        /**
         * Moshi's adapter for a property's type, or null for a type it can't read or write (a
         * value worked out on the device, such as a map keyed by time stamps): such a property is
         * left out of the JSON.
         */
        private fun fieldAdapter(moshi: Moshi, type: Type): JsonAdapter<Any?>? = try {
            moshi.adapter<Any?>(type)
        } catch (e: IllegalArgumentException) {
            null
        }

        private fun isProperty(field: Field): Boolean {
            val modifiers = field.modifiers
            return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic &&
                '$' !in field.name && field.name !in localOnly &&
                !Lazy::class.java.isAssignableFrom(field.type) && !Function::class.java.isAssignableFrom(field.type)
        }

        /**
         * Moshi builds List, Set and Map: a field declared as ArrayList, HashSet or HashMap is read
         * as those and copied into its own class.
         */
        private fun interfaceType(type: Type): Pair<Type, (Any) -> Any> {
            val raw = Types.getRawType(type)
            val args = (type as? ParameterizedType)?.actualTypeArguments ?: arrayOf(Any::class.java)
            return when {
                raw == ArrayList::class.java ->
                    Types.newParameterizedType(List::class.java, *args) to { value: Any -> ArrayList(value as Collection<*>) }
                raw == HashSet::class.java || raw == LinkedHashSet::class.java ->
                    Types.newParameterizedType(Set::class.java, *args) to { value: Any -> LinkedHashSet(value as Collection<*>) }
                raw == HashMap::class.java || raw == LinkedHashMap::class.java ->
                    Types.newParameterizedType(Map::class.java, *args) to { value: Any -> LinkedHashMap(value as Map<*, *>) }
                else -> type to { value: Any -> value }
            }
        }

        fun snakeCase(name: String): String = buildString {
            name.forEachIndexed { index, char ->
                if (char.isUpperCase()) {
                    if (index > 0) append('_')
                    append(char.lowercaseChar())
                } else {
                    append(char)
                }
            }
        }
    }
}

/**
 * Whether [type] is a model of the shared library that [ModelJsonAdapter] should handle.
 */
internal fun isLibraryModel(type: Class<*>): Boolean =
    !type.isInterface && !type.isEnum && !Modifier.isAbstract(type.modifiers) &&
        (BaseModel::class.java.isAssignableFrom(type) || type.name.startsWith("com.zalrofen.models."))

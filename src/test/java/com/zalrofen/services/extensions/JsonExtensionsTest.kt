/*
 * Drives the JsonReader and JsonWriter extensions over an okio Buffer. One test reads an object
 * name by name through startObject. The other writes an object with the set helpers and compares
 * the exact text. Together they fix how nulls, values of the wrong shape and unread values are
 * handled.
 */
package com.zalrofen.services.extensions

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class JsonExtensionsTest {

    data class Tag(val id: String = "")

    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    @Test
    fun readingTakesOneValuePerNameAndSkipsWhatIsLeftUnread() {
        val json = """{"name": "Taco", "count": "3", "price": 2.5, "open": true, "note": null,
            "extra": {"x": [1, 2]}, "tags": ["a", null, 7], "tag": {"id": "t1"}, "list": [{"id": "t2"}, null],
            "wrong": "not an array", "last": "end"}"""
        val read = mutableMapOf<String, Any?>()
        /**
         * The block runs once per name, and each branch reads its own value. A value no branch
         * reads, as with "extra", is skipped by startObject so the next name lines up.
         */
        JsonReader.of(Buffer().writeUtf8(json)).startObject { reader ->
            when (val name = reader.getName()) {
                "name" -> read[name] = getString()
                "count" -> read[name] = reader.getInt()
                "price" -> read[name] = reader.double
                "open" -> read[name] = reader.boolean
                "note" -> read[name] = reader.string
                "tags" -> read[name] = reader.stringArray
                "tag" -> read[name] = reader.getObject(moshi.adapter(Tag::class.java))
                "list" -> read[name] = reader.getArray(moshi.adapter(Tag::class.java))
                "wrong" -> read[name] = reader.getArray(moshi.adapter(Tag::class.java))
                "last" -> read[name] = reader.name ?: reader.string
                // "extra": the name is read, its value left for startObject to skip
            }
        }
        assertEquals("Taco", read["name"])
        assertEquals(3, read["count"])
        assertEquals(2.5, read["price"])
        assertEquals(true, read["open"])
        assertNull(read["note"])
        assertEquals(listOf("a", "7"), read["tags"])
        assertEquals(Tag("t1"), read["tag"])
        assertEquals(listOf(Tag("t2")), read["list"])
        assertNull(read["wrong"])
        assertEquals("end", read["last"])
    }

    @Test
    fun writingDropsNullsUnlessAskedAndSetObjectRestoresTheWriterSetting() {
        val buffer = Buffer()
        JsonWriter.of(buffer).use { writer ->
            writer.startObject {
                // setKeyValue writes nothing for a null value, so "missing" and "after" are absent
                // from the output.
                it.setKeyValue("name", "Taco")
                it.setKeyValue("missing", null as String?)
                it.setKeyValue("count", 3)
                it.setKeyValue("open", false)
                it.setArray("tags", listOf(Tag("a")), moshi.adapter(Tag::class.java))
                it.setObject("meta", Tag("m"), moshi.adapter(Tag::class.java), serializeNulls = true)
                // With serializeNulls = true this null object is written as "none":null. The null
                // "after" written next is still dropped, so the setting applies only to this call.
                it.setObject("none", null, moshi.adapter(Tag::class.java), serializeNulls = true)
                it.setKeyValue("after", null as Number?)
            }
        }
        assertEquals(
            """{"name":"Taco","count":3,"open":false,"tags":[{"id":"a"}],"meta":{"id":"m"},"none":null}""",
            buffer.readUtf8()
        )
    }
}

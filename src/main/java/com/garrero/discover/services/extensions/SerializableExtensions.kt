package com.garrero.discover.services.extensions

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * A copy through Java serialization, so the copy shares no mutable state with this object (the
 * reorder check marks sizes and modifiers on each cart item's own copy of a menu item).
 */
@Suppress("UNCHECKED_CAST")
fun <T> Serializable.deepCopy(): T {
    val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(this) } }.toByteArray()
    return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } as T
}

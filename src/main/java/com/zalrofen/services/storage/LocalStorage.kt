package com.zalrofen.services.storage

import android.content.Context
import timber.log.Timber
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Objects kept as serialized files in the app's private files directory, one file per name.
 */
object LocalStorage {
    private const val DIRECTORY = "local_storage"

    private fun file(context: Context, name: String) = File(File(context.filesDir, DIRECTORY).apply { mkdirs() }, name)

    /**
     * Replaces the file's content; a value that can't be written is logged and nothing is kept.
     */
    fun saveToFile(context: Context, name: String, value: Serializable) {
        val target = file(context, name)
        try {
            target.outputStream().use { output -> ObjectOutputStream(output).use { it.writeObject(value) } }
        } catch (e: Exception) {
            Timber.e(e)
            target.delete()
        }
    }

    /**
     * The object saved under [name], or null when there is none or it can no longer be read.
     */
    fun retrieveFromFile(context: Context, name: String): Any? {
        val source = file(context, name)
        if (!source.exists()) return null
        return try {
            source.inputStream().use { input -> ObjectInputStream(input).use { it.readObject() } }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}

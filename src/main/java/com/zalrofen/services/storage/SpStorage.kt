/*
 * Stores and clears single string, int and boolean values in one private preferences file, opened
 * through the application context on each call; writes use apply(), so later reads see them at
 * once while the disk write finishes in the background.
 */
package com.zalrofen.services.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Small values kept in the app's SharedPreferences. A key never saved reads as "", 0 or false.
 */
object SpStorage {
    private const val PREFERENCES_NAME = "zalrofen_storage"

    private fun preferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun saveStringKey(context: Context, key: String, value: String) {
        preferences(context).edit().putString(key, value).apply()
    }

    /**
     * A key last saved with another type makes getString throw ClassCastException instead of
     * returning the fallback.
     */
    fun getStringKey(context: Context, key: String): String =
        preferences(context).getString(key, null) ?: ""

    fun saveIntKey(context: Context, key: String, value: Int) {
        preferences(context).edit().putInt(key, value).apply()
    }

    fun getIntKey(context: Context, key: String): Int = preferences(context).getInt(key, 0)

    fun saveBooleanKey(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    fun getBooleanKey(context: Context, key: String): Boolean = preferences(context).getBoolean(key, false)

    /**
     * After removal the key's getter returns its default again.
     */
    fun clearKey(context: Context, key: String) {
        preferences(context).edit().remove(key).apply()
    }
}

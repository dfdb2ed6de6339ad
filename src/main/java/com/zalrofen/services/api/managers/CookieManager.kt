package com.zalrofen.services.api.managers

import android.content.Context
import android.content.SharedPreferences
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The cookies of the API client. Cookies the server sets are kept in memory and sent back on the
 * matching requests; persistCookies() saves them so the session outlives the process (ApiManager
 * gives the storage), removeAllCookies() forgets them (logout). Cookies added with addCookie are
 * the app's own: they go with every request and stay through a logout.
 */
class CookieManager : CookieJar {

    private val lock = Any()
    private val serverCookies = LinkedHashMap<String, Cookie>()
    private val appCookies = LinkedHashMap<String, String>()
    private var storage: SharedPreferences? = null

    /**
     * Gives the storage for persisted cookies and loads the ones saved before.
     */
    fun attach(context: Context) {
        val preferences = context.applicationContext.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
        synchronized(lock) {
            storage = preferences
            preferences.getStringSet(COOKIES_KEY, emptySet()).orEmpty().forEach { entry ->
                val url = entry.substringBefore('\t').toHttpUrlOrNull() ?: return@forEach
                Cookie.parse(url, entry.substringAfter('\t'))?.let { serverCookies[keyOf(it)] = it }
            }
            removeExpired()
        }
    }

    fun addCookie(name: String, value: String) {
        synchronized(lock) { appCookies[name] = value }
    }

    /**
     * Saves the server's cookies as they are now; nothing without storage.
     */
    fun persistCookies() {
        synchronized(lock) {
            removeExpired()
            val entries = serverCookies.values.map { cookie ->
                val scheme = if (cookie.secure) "https" else "http"
                "$scheme://${cookie.domain}${cookie.path}\t$cookie"
            }.toSet()
            storage?.edit()?.putStringSet(COOKIES_KEY, entries)?.apply()
        }
    }

    /**
     * Forgets the server's cookies, in memory and in storage.
     */
    fun removeAllCookies() {
        synchronized(lock) {
            serverCookies.clear()
            storage?.edit()?.remove(COOKIES_KEY)?.apply()
        }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        synchronized(lock) {
            cookies.forEach { serverCookies[keyOf(it)] = it }
            removeExpired()
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(lock) {
        removeExpired()
        val fromServer = serverCookies.values.filter { it.matches(url) }
        val names = fromServer.map { it.name }.toSet()
        fromServer + appCookies.filterKeys { it !in names }.map { (name, value) ->
            Cookie.Builder().name(name).value(value).hostOnlyDomain(url.host).path("/").build()
        }
    }

    private fun removeExpired() {
        val now = System.currentTimeMillis()
        serverCookies.values.removeAll { it.expiresAt < now }
    }

    private fun keyOf(cookie: Cookie) = "${cookie.name}|${cookie.domain}|${cookie.path}"

    private companion object {
        const val STORAGE_NAME = "zalrofen_cookies"
        const val COOKIES_KEY = "cookies"
    }
}

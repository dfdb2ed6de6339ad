package com.zalrofen.services.api.managers

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zalrofen.application.SharedApplication
import com.zalrofen.services.api.annotations.getAnnotation
import com.zalrofen.services.api.jsonAdapters.ZalrofenJsonAdapterFactory
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

/**
 * The client of the platform's API: one OkHttp client and one Retrofit for [baseUrl], from which
 * the Retrofit interfaces are made (calls answer Single<Response<...>>).
 *
 * Every request carries [userAgent], the app's identity from SharedApplication and the cookies of
 * [cookieManager]; an endpoint marked with ApiVersion goes to that version's path ("v5/order").
 * [isLoggingEnabled] logs each call's method, URL and status; [interceptor], when given, runs on
 * every request after those. JSON goes through [moshi]: the app's [jsonFactory] first, then the
 * shared library's adapters, then Kotlin reflection for models with no hand-written adapter.
 */
class ApiManager(
    context: Context,
    baseUrl: String,
    private val userAgent: String,
    private val isLoggingEnabled: Boolean,
    private val cookieManager: CookieManager,
    private val interceptor: Interceptor? = null,
    jsonFactory: JsonAdapter.Factory? = null
) {

    private val baseHttpUrl: HttpUrl = baseUrl.toHttpUrl()

    val moshi: Moshi = Moshi.Builder()
        .apply { jsonFactory?.let { add(it) } }
        .add(ZalrofenJsonAdapterFactory())
        .addLast(KotlinJsonAdapterFactory())
        .build()

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .cookieJar(cookieManager)
        .addInterceptor(::identify)
        .addInterceptor(::applyApiVersion)
        .apply { if (isLoggingEnabled) addInterceptor(::log) }
        .apply { interceptor?.let { addInterceptor(it) } }
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseHttpUrl)
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    init {
        cookieManager.attach(context)
    }

    fun <T> createAPI(service: Class<T>): T = retrofit.create(service)

    private fun identify(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header(HEADER_USER_AGENT, userAgent)
            .apply {
                SharedApplication.appId?.let { header(HEADER_APP_ID, it.toString()) }
                SharedApplication.appInfo?.let { header(HEADER_APP_VERSION, "${it.name}/${it.version}") }
            }
            .build()
        return chain.proceed(request)
    }

    private fun applyApiVersion(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val version = request.getAnnotation()?.value ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(versionedUrl(request, version.segment)).build())
    }

    /**
     * The request's URL with [segment] put after the base URL's path: base "http://host/api/" and
     * "http://host/api/order" give "http://host/api/v5/order".
     */
    private fun versionedUrl(request: Request, segment: String): HttpUrl {
        val url = request.url
        val baseSegments = baseHttpUrl.encodedPathSegments.filter { it.isNotEmpty() }
        val segments = url.encodedPathSegments
        val underBase = segments.take(baseSegments.size) == baseSegments
        if (!underBase) return url
        val rest = segments.drop(baseSegments.size)
        return url.newBuilder()
            .encodedPath("/")
            .apply { (baseSegments + segment + rest).forEach { addEncodedPathSegment(it) } }
            .build()
    }

    private fun log(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Timber.d("--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Timber.d("<-- ${response.code} ${request.method} ${request.url}")
        return response
    }

    private companion object {
        const val HEADER_USER_AGENT = "User-Agent"
        const val HEADER_APP_ID = "X-App-Id"
        const val HEADER_APP_VERSION = "X-App-Version"
    }
}

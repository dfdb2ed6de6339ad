/*
 * Builds the app's single HTTP layer. A singleton CookieManager is created first and passed into
 * ApiManager along with the base URL, user agent and GarreroJsonFactoryAdapter. Moshi is then
 * taken from that ApiManager. Other modules depend on ApiManager to generate their API interfaces,
 * so they all share this setup.
 */
package com.garrero.discover.di

import android.content.Context
import com.garrero.discover.R
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.discover.services.utils.AppUtils
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object NetworkModule {

    @Provides
    @Singleton
    fun provideApiManager(@ApplicationContext appContext: Context, cookieManager: CookieManager): ApiManager {
        val apiManager = ApiManager(
            appContext,
            appContext.getString(R.string.garrero_baseurl),
            AppUtils.getUserAgent(appContext),
            false,
            cookieManager,
            null,
            GarreroJsonFactoryAdapter()
        )

        // Stores LaunchDarkly's device id in the shared CookieManager under the experiment cookie
        // name. This happens only once, when the singleton ApiManager is first built.
        cookieManager.addCookie("cn_experiment_cookie", LaunchDarklyUtil.deviceId)
        return apiManager
    }

    @Provides
    @Singleton
    fun provideCookieManager(): CookieManager {
        return CookieManager()
    }

    @Provides
    @Singleton
    fun provideMoshi(apiManager: ApiManager): Moshi {
        // Moshi is taken from ApiManager, so injected parsers share its adapters, including
        // GarreroJsonFactoryAdapter.
        return apiManager.moshi
    }
}

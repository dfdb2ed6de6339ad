/*
 * Sets up app-wide services once per process, in onCreate, before any activity or fragment runs.
 * Hilt builds its component from this class, and then the shared library, Firebase, Places, time
 * zones, crash reporting, analytics, Branch, remote config and LaunchDarkly are started in that
 * order.
 */
package com.garrero.discover.application

import com.garrero.discover.BuildConfig
import com.garrero.discover.R
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.discover.services.remoteConfig.FirebaseRemoteConfigUtil
import com.zalrofen.application.SharedApplication
import com.zalrofen.models.AppInfo
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import dagger.hilt.android.HiltAndroidApp
import io.branch.referral.Branch
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

@HiltAndroidApp
class MyApplication : Hilt_MyApplication() {

    override fun onCreate() {
        super.onCreate()

        SharedApplication.initialize(1, AppInfo("GarreRo", BuildConfig.VERSION_NAME))

        // Firebase is initialized before the Crashlytics calls below, which use the default
        // FirebaseApp.
        FirebaseApp.initializeApp(this)

        // Initialize Place api
        Places.initialize(this, resources.getString(R.string.google_maps_key))

        // Intialize Timezone api
        AndroidThreeTen.init(this)

        FirebaseCrashlytics.getInstance().setCustomKey("version", "release")
        // Without a handler, RxJava rethrows errors that no subscriber can receive, which crashes
        // the app. Here they are logged through Timber and recorded as non-fatal exceptions in
        // Crashlytics instead.
        RxJavaPlugins.setErrorHandler() { throwable ->
            Timber.e(throwable, "Error Not Handled")
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        // Initialize mParticle service
        MParticleAnalytics.initialize(this)

        // Enable Branch Logging and Initialize
        Branch.enableLogging()
        // The API URL is set before getAutoInstance creates the Branch instance.
        Branch.setAPIUrl(getString(R.string.branch_api_url))
        Branch.getAutoInstance(applicationContext)

        // Initialize Firebase Remote Config
        FirebaseRemoteConfigUtil.initialize(43200)

        // Initialize the Launch Darkly
        LaunchDarklyUtil.initialize(this)
    }
}

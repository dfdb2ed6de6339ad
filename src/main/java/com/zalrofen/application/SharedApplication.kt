package com.zalrofen.application

import com.zalrofen.models.AppInfo

/**
 * Which app of the platform is running, set once at start-up. ApiManager sends it with every API
 * request, so the server knows the app and its version.
 */
object SharedApplication {

    @Volatile
    var appId: Int? = null
        private set

    @Volatile
    var appInfo: AppInfo? = null
        private set

    fun initialize(appId: Int, appInfo: AppInfo) {
        this.appId = appId
        this.appInfo = appInfo
    }
}

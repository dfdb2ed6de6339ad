// Stands in for Huawei's install-referrer client (com.huawei.hms:ads-installreferrer, served only from
// Huawei's own repository), which the deep-link SDK names for its store-referrer lookup. This machine
// has no Huawei app store, so a connection always reports the service as unavailable.
package com.huawei.hms.ads.installreferrer.api

import android.content.Context

abstract class InstallReferrerClient {
    abstract fun startConnection(listener: InstallReferrerStateListener)
    abstract fun getInstallReferrer(): ReferrerDetails
    abstract fun endConnection()

    class Builder(private val context: Context) {
        fun build(): InstallReferrerClient = NoStoreClient
    }

    /** The client on a device without the store: no referrer to give. */
    private object NoStoreClient : InstallReferrerClient() {
        override fun startConnection(listener: InstallReferrerStateListener) =
            listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE)

        override fun getInstallReferrer(): ReferrerDetails =
            throw IllegalStateException("No install referrer service on this device")

        override fun endConnection() {}
    }

    companion object {
        const val SERVICE_UNAVAILABLE = 1

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}

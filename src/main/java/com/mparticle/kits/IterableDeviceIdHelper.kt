/*
 * Reads the Google advertising ID through reflection, returning it only when limit-ad-tracking is
 * off, and null otherwise or on any exception.
 */
package com.mparticle.kits

import android.content.Context
import java.lang.reflect.Method

object IterableDeviceIdHelper {
    fun getGoogleAdId(context: Context?): String? {
        try {
            // Looked up by name at runtime, so a missing class or method throws into the empty
            // catch and yields null.
            val adInfoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
            val getIdInfoMethod: Method = adInfoClass.getMethod("getAdvertisingIdInfo", Context::class.java)
            // Null receiver because the method is static.
            val info: Any = getIdInfoMethod.invoke(null, context)
            val isLATMethod: Method = info.javaClass.getMethod("isLimitAdTrackingEnabled")
            val isLAT = isLATMethod.invoke(info) as Boolean
            val getIdMethod: Method = info.javaClass.getMethod("getId")
            val googleAdId = getIdMethod.invoke(info) as String
            if (!isLAT) {
                return googleAdId
            }
        } catch (ignored: Exception) {
        }
        return null
    }
}

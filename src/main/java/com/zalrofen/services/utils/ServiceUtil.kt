/*
 * Wraps two overlay-permission calls, a check and a settings intent, and scans running services
 * for a class name.
 */
package com.zalrofen.services.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object ServiceUtil {
    fun isOverlayPermissionGranted(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }
    /**
     * Builds the intent that opens the overlay permission settings for the given package
     */
    fun getOverlayPermissionIntent(packageName: String): Intent {
        return Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:$packageName")
        )

    }

    fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // MAX_VALUE asks for every running service; recent Android versions return only this app's
        // own.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compares fully qualified class names; the owning app package is not checked.
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}

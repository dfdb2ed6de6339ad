/*
 * Gathers device and app helpers: a user-agent string built from package and build info, a process
 * restart that relaunches through SplashActivity, greetings chosen by time of day, and a device ID
 * handed to a callback that may run at once or later.
 */
package com.garrero.discover.services.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import com.garrero.discover.R
import com.garrero.discover.application.SplashActivity
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.utils.ApplicationUtils
import com.google.firebase.installations.FirebaseInstallations

import java.util.UUID

import kotlin.system.exitProcess

object AppUtils {

    fun getUserAgent(context: Context): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // The brand is capitalized while model and release are inserted as they are, so the string
        // differs per device and per installed version.
        return "Marketplace-Android/${packageInfo.versionName} Android/${Build.BRAND.capitalized()} ${Build.MODEL} - Android ${Build.VERSION.RELEASE}"
    }

    fun restartApp(context: Context) {
        val mStartActivity = Intent(context, SplashActivity::class.java)
        (context as? Activity)?.finish()
        context.startActivity(mStartActivity)
        // Ends the process right after the launch request, so no code after this call runs and all
        // in-memory state is lost.
        exitProcess(0)
    }

    /**
     * Each time-of-day value maps to one string resource, and any value not matched falls through
     * to the early-morning text.
     */
    fun getGreetingsForLoggedinUser(context: Context): String = when (ApplicationUtils.getTimeOfDay()) {
        ApplicationUtils.MORNING -> context.resources.getString(R.string.loggedin_users_greetings_morning)
        ApplicationUtils.AFTERNOON -> context.resources.getString(R.string.loggedin_users_greetings_afternoon)
        ApplicationUtils.EVENING -> context.resources.getString(R.string.loggedin_users_greetings_evening)
        3 -> context.resources.getString(R.string.loggedin_users_greetings_morning)
        else -> context.resources.getString(R.string.loggedin_users_greetings_earlymorning)
    }

    fun getGreetingsForNewUser(context: Context): String = when (ApplicationUtils.getTimeOfDay()) {
        ApplicationUtils.MORNING -> context.resources.getString(R.string.new_users_greetings_morning)
        ApplicationUtils.AFTERNOON -> context.resources.getString(R.string.new_users_greetings_afternoon)
        ApplicationUtils.EVENING -> context.resources.getString(R.string.new_users_greetings_evening)
        3 -> context.resources.getString(R.string.new_users_greetings_morning)
        else -> context.resources.getString(R.string.new_users_greetings_earlymorning)
    }

    fun getUniqueDeviceID(context: Context, listener: (String) -> Unit) {
        val deviceID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (deviceID != null) {
            listener.invoke(deviceID)
        } else {
            // Without ANDROID_ID the listener fires asynchronously once the installation ID task
            // completes; on failure a new random UUID is passed, so the result differs on each
            // call.
            FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
                val deviceID2 = if (task.isSuccessful) task.result else UUID.randomUUID().toString()
                listener.invoke(deviceID2)
            }
        }
    }
}

package com.garrero.discover.services.navigation

import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.NavOptions
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.services.utils.NavigationUtils

abstract class ParentActivity : AppCompatActivity() {
    companion object {
        const val ACTIVITY_KEY = "activityKey"
    }

    abstract val screenName: String

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() on the newest intent, so extras and data forwarded by startActivity
        // come from it rather than the original launch intent.
        setIntent(intent)  // Update the current intent
    }


    /**
     * The persistable overload reaches the one-argument overload through super, so the screen is
     * logged once and light mode is forced, whichever one the system calls.
     */
    override fun onCreate(
        savedInstanceState: Bundle?,
        persistentState: PersistableBundle?,
    ) {
        super.onCreate(savedInstanceState, persistentState)

        // Always use the light theme, regardless of the device's night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MParticleAnalytics.openScreen(screenName)

        // Always use the light theme, regardless of the device's night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /** A modal this activity still shows goes with it, so ModalUtils.isDialogShown is cleared. */
    override fun onDestroy() {
        ModalUtils.modalDialog?.takeIf { (it.context as? ContextWrapper)?.baseContext == this }?.dismiss()
        super.onDestroy()
    }

    /**
     * Navigates to the Activity provided, passing along the current intent's extras and data.
     *
     * @param activity - Activity that will be shown
     * @param clearStack - Set to true in order to clear the activities on top of the target one
     */
    fun startActivity(activity: Class<out ParentActivity>, clearStack: Boolean = false) {
        val intent = Intent(this, activity)

        if (clearStack) {
            // CLEAR_TOP: If the activity being launched is already running in the current task, the activities on top of it are finished and this Intent is delivered to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // Records the simple class name of the launching activity for the target screen.
        intent.putExtra(ACTIVITY_KEY,this::class.java.simpleName)

        // Extras are copied after ACTIVITY_KEY is set, so the name is written again over any
        // forwarded extra with the same key.
        val bundle = this.intent.extras
        if (bundle != null) {
            intent.putExtras(bundle)
            intent.putExtra(ACTIVITY_KEY,this::class.java.simpleName)
        }

        // The data URI is forwarded only when present, so a null one never clears the new intent's
        // data.
        val data = this.intent.data
        if(data != null){
            intent.data = data
        }
        startActivity(intent)
    }

    /** Routes to a destination controlled by ParentActivity. */
    abstract fun navigate(
        resId: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions = NavigationUtils.getNavOption(),
    )

    /** Update Parent Activity on Failure */
    open fun updateParentActivityWithFailure(vararg data: Any?) {}

    /**
     * If there is any Fragment listening, we must fire an event once the Activity has performed something
     * in the background.
     *
     * @param data Activities can receive more than one message from a fragment.
     */
    open fun updateParentActivityWithSuccess(vararg data: Any?) {}
}

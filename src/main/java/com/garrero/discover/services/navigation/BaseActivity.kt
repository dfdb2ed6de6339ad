/*
 * Base for the app's activities that adds process-wide lifecycle tracking, an app restart on
 * recreation from saved state, and fan-out of activity results to registered fragments. Subclasses
 * call setupLifeCycleObserver to hook into ProcessLifecycleOwner, and its observer times how long
 * the app sat in the background and calls onReloadRequired after 15 minutes or more. Observers are
 * kept in processObservers and removed in onDestroy so the process-level lifecycle stops holding
 * them once the activity is gone.
 */
package com.garrero.discover.services.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.garrero.discover.services.utils.AppUtils
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

abstract class BaseActivity : ParentActivity() {

    private var reloadRequired = false
    private var backgroundTime: LocalDateTime? = null
    private val onActivityResultFragmentList = arrayListOf<Fragment>()
    private val processObservers = arrayListOf<LifecycleObserver>()
    private val detectAppKill = Pair("onCreateCalledAgain", true)
    var overrideBackKey: (() -> Unit)? = null
    abstract fun onReloadRequired()
    open fun onMoveToForeground() {}
    open fun onMoveToBackground() {}

    /**
     * Removing first keeps each fragment in the list at most once and moves it to the end, so
     * registering twice does not deliver a result twice.
     */
    fun registerFragmentForOnActivityResult(fragment: Fragment) {
        onActivityResultFragmentList.remove(fragment)
        onActivityResultFragmentList.add(fragment)
    }

    fun unregisterFragmentForOnActivityResult(fragment: Fragment) {
        onActivityResultFragmentList.remove(fragment)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Timber.e("Trimming Memory Level : ${level} ${javaClass.simpleName}")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Timber.e("Low Memory")
        System.gc()
    }

    override fun onDestroy() {
        super.onDestroy()
        processObservers.forEach { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        processObservers.clear()
        Timber.e("OnDestroy ${javaClass.simpleName}")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(detectAppKill.first, detectAppKill.second)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any recreation from saved state, including after the process was killed, finds the flag
        // written in onSaveInstanceState and restarts the app instead of restoring this activity.
        if (savedInstanceState?.getBoolean(detectAppKill.first) == detectAppKill.second) {
            AppUtils.restartApp(this)
        }
    }

    protected fun setupLifeCycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onLifecycleDestroy() {
                Timber.e("OnDestroy for lifecycle")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onLifecycleCreate() {
                Timber.e("OnCreate for lifecycle")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun movingToForeground() {
                onMoveToForeground()
                backgroundTime?.let {
                    // Milliseconds since the last ON_STOP; for example 900000 ms, which is 15
                    // minutes, or more triggers a reload. backgroundTime is null until the first
                    // ON_STOP, so the first start never reloads.
                    val value = it.until(LocalDateTime.now(), ChronoUnit.MILLIS)
                    Timber.e("Value is $value")
                    if (value >= (15 * 60 * 1000)) {
                        reloadRequired = true
                        onReloadRequired()
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun movingToBackground() {
                onMoveToBackground()
                reloadRequired = false
                backgroundTime = LocalDateTime.now()
            }
        }.also { processObservers.add(it) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each registered fragment gets every result, in registration order, whatever the
        // requestCode.
        onActivityResultFragmentList.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}

/*
 * Turns an incoming Intent into a DeepLink and publishes it as read-only LiveData for the UI to
 * act on. checkForDeepLink hands the Intent to DeepLinkUtil and forwards recognised links through
 * processDeepLink. The home-map entry point posts a Search link directly, and resetDeepLink clears
 * the value once it has been handled.
 */
package com.garrero.discover.viewModels

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.services.deepLinks.DeepLink
import com.garrero.discover.services.deepLinks.DeepLinkUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DeepLinkViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val deepLinkUtil: DeepLinkUtil
) : ViewModel() {

    /**
     * The mutable backing field is kept private so that only this ViewModel can post links;
     * observers get the read-only deepLink view.
     */
    private val mutableDeepLink = MutableLiveData<DeepLink>()
    val deepLink: LiveData<DeepLink>
        get() = mutableDeepLink

    fun checkForDeepLink(intent: Intent?) {
        // A null Intent returns early, and a null result from the util is ignored, so neither one
        // changes the current value.
        val deepLinkToProcess = deepLinkUtil.checkForDeeplink(appContext, intent ?: return)
        deepLinkToProcess?.let { processDeepLink(it) }
    }

    /**
     * Only Home, OrderHistory, Menu, Search and OrderDetail are posted; any other DeepLink subtype
     * is silently dropped.
     */
    private fun processDeepLink(deepLink: DeepLink) {
        if (deepLink is DeepLink.Home) {
            mutableDeepLink.postValue(deepLink)
        } else if (deepLink is DeepLink.OrderHistory) {
            mutableDeepLink.postValue(deepLink)
        } else if (deepLink is DeepLink.Menu) {
            mutableDeepLink.postValue(deepLink)
        } else if (deepLink is DeepLink.Search) {
            mutableDeepLink.postValue(deepLink)
        } else if (deepLink is DeepLink.OrderDetail) {
            mutableDeepLink.postValue(deepLink)
        }
    }

    fun onHomeMapEntryPointClick() {
        // Posts a Search link built in code, with four null arguments and 1, without looking at
        // any Intent.
        mutableDeepLink.postValue(DeepLink.Search(null, null, null, null, 1))
    }

    /**
     * Clears the current deep link.
     */
    fun resetDeepLink() {
        // This is a direct set, not postValue, so it must run on the main thread; observers then
        // receive null.
        mutableDeepLink.value = null
    }

    override fun onCleared() {
        super.onCleared()
    }
}

/*
 * Holds the marketing modal's model, read once from saved state, and turns the two button taps
 * into navigation states and analytics events depending on the modal type.
 */
package com.garrero.discover.viewModels

import androidx.annotation.IntDef
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.models.CNMarketingModalModel
import com.garrero.library.ui.models.CNMarketingModalType
import javax.inject.Inject

class MarketingModalViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    ViewModel() {

    private val mutableState = SingleLiveEvent<Int>()
    /**
     * If nothing is stored under "modelKey", the value is null and neither click handler posts
     * anything.
     */
    private val mutableModalData = MutableLiveData<CNMarketingModalModel?>(
        savedStateHandle.get<CNMarketingModalModel>(
            "modelKey"
        )
    )

    val state: LiveData<Int> = mutableState
    val modalData: LiveData<CNMarketingModalModel?> = mutableModalData

    fun onPrimaryButtonClick() {
        // Types not listed here, and a null model, post no state.
        when (mutableModalData.value?.type) {
            CNMarketingModalType.HOME_UNAUTHENTICATED -> mutableState.postValue(
                MarketingModalViewModelStates.NAVIGATE_TO_LOGINSIGNUP
            )
            CNMarketingModalType.MENU_PROMO -> mutableState.postValue(
                MarketingModalViewModelStates.NAVIGATE_BACK
            )
            CNMarketingModalType.MENU_UNAUTHENTICATED -> {
                // The event is logged before the navigation state is posted, and only for the
                // login choice.
                MPGenericSelectEvent("log_in_and_save", "login").logEvent()
                mutableState.postValue(MarketingModalViewModelStates.NAVIGATE_TO_LOGINSIGNUP)
            }
        }
    }

    fun onSecondaryButtonClick() {
        // Only the menu-unauthenticated modal reacts to the secondary button, logging a decline
        // and navigating back.
        if (mutableModalData.value?.type == CNMarketingModalType.MENU_UNAUTHENTICATED) {
            MPGenericSelectEvent("log_in_and_save", "not_now").logEvent()
            mutableState.postValue(MarketingModalViewModelStates.NAVIGATE_BACK)
        }
    }

    /**
     * Restricts annotated Int state values to these two constants, which are the only values this
     * class posts to state.
     */
    @Target(AnnotationTarget.TYPE)
    @IntDef(
        MarketingModalViewModelStates.NAVIGATE_TO_LOGINSIGNUP,
        MarketingModalViewModelStates.NAVIGATE_BACK,
    )
    annotation class MarketingModalViewModelStates {
        companion object {
            const val NAVIGATE_TO_LOGINSIGNUP = 0
            const val NAVIGATE_BACK = 1
        }
    }
}

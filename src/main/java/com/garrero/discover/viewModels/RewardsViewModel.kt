/*
 * Drives a rewards screen by loading the customer's rewards from UserRepository into a Compose
 * state holder, turning an opt-out tap into a confirmation alert, and sending a confirmed opt-out
 * back to the repository before reloading. Screen data lives in uiState, while one-off navigation
 * and alert requests go out through SharedFlows that the screen collects. Repository calls are
 * RxJava subscriptions gathered in one CompositeDisposable, which is disposed when the ViewModel
 * is cleared. The expected order is onOptOutClick, then the screen shows the alert, then
 * onModalOptOutClick with the item the alert carries as data.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrero.discover.R
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.extensions.convertToCNCardRewardModel
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.library.ui.models.CNAlertModel
import com.garrero.library.ui.models.CNCardRewardModel
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.services.extensions.valueOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class RewardsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Created with no replay, so an event emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val _event = MutableSharedFlow<NavigationRoutes>()
    val event: SharedFlow<NavigationRoutes> = _event

    private val _uiState: MutableState<RewardsVMData> = mutableStateOf(RewardsVMData(isLoading = false, isRefreshing = false))
    val uiState: State<RewardsVMData> = _uiState

    private val _alertModal =
        MutableSharedFlow<CNAlertModel<CNCardRewardModel<CustomerRewards>>>().apply {
            resetReplayCache()
        }
    val alertModal: SharedFlow<CNAlertModel<CNCardRewardModel<CustomerRewards>>> = _alertModal

    private val disposable = CompositeDisposable()

    init {
        // Loading starts at construction, so the first state a screen reads may already have
        // isLoading set.
        retrieveInfo()
    }

    private fun retrieveInfo() {
        // Uses copy so that an isRefreshing flag set by onRefresh stays on until the result
        // arrives.
        _uiState.value = _uiState.value.copy(isLoading = true)

        userRepository.getRewards().subscribe({
            // A missing result or a null rewards field both become an empty list, and the new
            // RewardsVMData clears both loading flags at once.
            val list = it.valueOrNull()?.rewards?.map { rewards -> rewards.convertToCNCardRewardModel(appContext) }
            _uiState.value = RewardsVMData(isLoading =  false, isRefreshing = false, list = list?: emptyList())
        }, {
            Timber.e(it)
            // On error the list is replaced with an empty one, not kept from the previous load.
            _uiState.value = RewardsVMData(isLoading = false, isRefreshing = false)
        }).also { disposable.add(it) }
    }

    fun onRefresh() {
        _uiState.value = _uiState.value.copy(isRefreshing = true)
        retrieveInfo()
    }

    fun onBackClick() {
        viewModelScope.launch {
            _event.emit(NavigationRoutes.Dismiss.GoBack)
        }
    }

    fun onOptOutClick(
        item: CNCardRewardModel<CustomerRewards>
    ) {
        viewModelScope.launch {
            val alertTitle = appContext.getString(R.string.rewards_alert_title)
            val alertText = appContext.getString(
                R.string.rewards_alert_body,
                item.restaurantName
            )

            // Bolds the first occurrence of the name. For example, with the name "Lupa" in "Leave
            // Lupa rewards?", startIndex is 6 and endIndex is 10, so four characters are bolded.
            val startIndex = alertText.indexOf(item.restaurantName)
            val endIndex = startIndex + item.restaurantName.length

            val alertAnnotatedText = buildAnnotatedString {
                append(alertText)
                addStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Bold
                    ),
                    startIndex,
                    endIndex)
            }

            val confirm = appContext.getString(R.string.rewards_alert_cta_optout)
            val cancel = appContext.getString(R.string.rewards_alert_cta_cancel)

            // The item travels as the alert's data, so the confirm handler can pass the same item
            // to onModalOptOutClick.
            _alertModal.emit(
                CNAlertModel(
                    title = alertTitle,
                    annotatedBody = alertAnnotatedText,
                    primaryButton = confirm,
                    secondaryButton = cancel,
                    isDismissable = true,
                    data = item
                )
            )
        }
    }

    fun onModalOptOutClick(
        item: CNCardRewardModel<CustomerRewards>
    ) {
        // On success, retrieveInfo replaces the whole state and so clears this flag. On a failure
        // or an error only isLoading is reset, and the current list stays.
        _uiState.value = _uiState.value.copy(isLoading = true)
        logEvent(MPGenericSelectEvent(source = "rewards", name = "opt-out-loyalty"))

        userRepository.optOutRewards(
            RewardsConsent(restaurantId = item.data.restaurantId, hasJoinedLoyalty = false)
        ).subscribe({
            if(it is CNSuccess) {
                retrieveInfo()
            } else if (it is CNFailure) {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }, {
            _uiState.value = _uiState.value.copy(isLoading = false)
            Timber.e(it)
        }).also { disposable.add(it) }
    }

    override fun onCleared() {
        // Disposing cancels any pending repository calls, so their callbacks do not write state
        // after the ViewModel is gone.
        disposable.dispose()
        super.onCleared()
    }

    /**
     * Each update replaces this immutable snapshot, which lets Compose see the new value and
     * recompose.
     */
    data class RewardsVMData(
        val isLoading: Boolean = false,
        val isRefreshing: Boolean = false,
        val list: List<CNCardRewardModel<CustomerRewards>> = emptyList()
    )
}

/*
 * Backs a saved-payment-cards screen: it fetches the user's profile, mirrors the billing cards
 * into a Compose state list and reports dismiss or navigation as Int constants through LiveData.
 * One-shot profile and removal requests live in disposable, while the current-user stream lives in
 * userObserverDisposable. That stream is cleared before each request and subscribed again when the
 * request succeeds or fails, so it cannot overwrite cards mid-request. isLoading tracks pending
 * work and blocks dismissal, and every result is observed on mainScheduler before Compose state is
 * changed.
 */
package com.garrero.discover.viewModels

import android.content.Context

import androidx.annotation.IntDef
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.repository.customer.UserRepository
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.extensions.valueOrNull

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlin.annotation.AnnotationTarget

import timber.log.Timber

class SavedPaymentViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val mainScheduler: Scheduler,
    private val userRepository: UserRepository,
) : ViewModel() {
    /**
     * IntDef lets lint flag Int values other than these three constants wherever the annotation is
     * applied.
     */
    @IntDef(
        SavedPaymentMethodUIStates.DEFAULT,
        SavedPaymentMethodUIStates.DISMISS,
        SavedPaymentMethodUIStates.NAVIGATE_TO_ADD_PAYMENT
    )
    @kotlin.annotation.Target(AnnotationTarget.TYPE, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
    annotation class SavedPaymentMethodUIStates {
        companion object {
            const val DEFAULT = 0
            const val DISMISS = 1
            const val NAVIGATE_TO_ADD_PAYMENT = 2
        }
    }

    /**
     * Starts unknown until a profile arrives, and removal reads the user id from it.
     */
    private var userType: UserType = UserType.DefaultUnknown()
    var isLoading by mutableStateOf(false)

    /**
     * Only DISMISS and NAVIGATE_TO_ADD_PAYMENT are posted in this class. postValue delivers on the
     * main thread later, and posts made in quick succession may arrive as only the last value.
     */
    private val mutableState = MutableLiveData<Int>()
    val state: LiveData<Int> = mutableState

    val cards: SnapshotStateList<PaymentMethod> = mutableStateListOf()

    private val disposable = CompositeDisposable()

    /**
     * Kept apart from disposable so clear() can pause the user stream without cancelling a pending
     * request, and clear() leaves it reusable for the next subscription.
     */
    private var userObserverDisposable = CompositeDisposable()

    init {
        // Observation starts here, but retrieveCards clears it at once. It is set up again after
        // the profile fetch completes.
        observeUserChanges()
        retrieveCards()
    }

    private fun retrieveCards() {
        isLoading = true

        // Stop listening for user updates until the fetched profile has been applied
        userObserverDisposable.clear()

        disposable.add(
            userRepository.getProfile()
                .observeOn(mainScheduler)
                .subscribe(
                    {
                        isLoading = false

                        // A result without a user leaves the current cards unchanged.
                        it.valueOrNull()?.user?.let { updatedUser ->
                            updateUser(UserType.AuthenticatedUser(updatedUser))
                        }

                        observeUserChanges()
                    },
                    {
                        isLoading = false

                        Timber.e(it)

                        observeUserChanges()
                    }
                )
        )
    }

    private fun observeUserChanges() {
        userObserverDisposable.add(
            userRepository.observeCurrentUser()
                .observeOn(mainScheduler)
                .subscribe(
                    {
                        // Any emission also ends the loading state.
                        isLoading = false

                        it.valueOrNull()?.let { updatedUser ->
                            updateUser(updatedUser)
                        }
                    },
                    {
                        Timber.e(it)
                    }
                )
        )
    }

    private fun updateUser(userType: UserType) {
        this.userType = userType

        // A null cards list keeps what is shown, while an empty list clears it. The list is
        // replaced whole rather than merged.
        userType.user.billing.cards?.let {
            cards.clear()
            cards.addAll(it)
        }
    }

    fun onDismiss() {
        // Dismissal is ignored while a fetch or removal is pending.
        if (!isLoading) {
            mutableState.postValue(SavedPaymentMethodUIStates.DISMISS)
        }
    }

    fun onAddCardClick() {
        MPGenericSelectEvent("saved_payment", "add_a_card").logEvent()

        mutableState.postValue(SavedPaymentMethodUIStates.NAVIGATE_TO_ADD_PAYMENT)
    }

    fun onSwipeCardToRemove(index: Int, card: PaymentMethod) {
        userObserverDisposable.clear()

        // A card with no type is reported as "UNKNOWN".
        MParticleAnalytics.deletePaymentCard(card.type ?: "UNKNOWN")

        // The card leaves the list at once. It comes back if the removal fails, or if the server
        // result or a later user update still holds it.
        cards.remove(card)

        isLoading = true
        disposable.add(
            userRepository.removePayment(
                userType.user.id ?: "",
                card.id ?: ""
            )
                .observeOn(mainScheduler)
                .subscribe(
                    {
                        isLoading = false

                        it.valueOrNull()?.user?.let { updatedUser ->
                            updateUser(UserType.AuthenticatedUser(updatedUser))
                        }

                        // User updates resume after the removal completes, so the next
                        // emission already reflects it.
                        observeUserChanges()
                    },
                    {
                        isLoading = false

                        Timber.e(it)

                        // Puts the card back at its old position, clamped to the current size. For
                        // example, index 3 with two cards left inserts at 2, which appends it.
                        cards.add(minOf(index, cards.size), card)
                        observeUserChanges()
                    }
                )
        )
    }

    override fun onCleared() {
        // dispose() cancels pending requests and subscriptions, and unlike clear() it leaves both
        // groups unusable afterward.
        disposable.dispose()
        userObserverDisposable.dispose()

        super.onCleared()
    }
}

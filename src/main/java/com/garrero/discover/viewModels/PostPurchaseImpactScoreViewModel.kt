package com.garrero.discover.viewModels

import android.content.Context
import androidx.annotation.IntDef
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Order
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.valueOrDefault
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class PostPurchaseImpactScoreViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val orderRepository: OrderRepository,
    private val restaurantRepository: RestaurantRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    companion object {

        /**
         * The duration value for the timer.
         */
        const val TIMER_DURATION = 14000L

        /**
         * The value that the timer increments by.
         *
         * This is the increment percentage used to update the timer.
         */
        const val TIMER_PERCENTAGE_INCREMENT = 0.1F

        /**
         * A constant for the [Int] duration in Millis for the duration of the fade in and out Animations.
         */
        const val FADE_ANIMATION_DURATION_IN_MILLIS = 300

        /**
         * The amount of time in millis to show the confirmation for an authenticated/signed in user.
         */
        const val AUTHENTICATED_CONFIRMATION_TIME_IN_MILLIS = 1500L

        /**
         * The amount of time in millis to show the confirmation for an unauthenticated user.
         */
        const val UNAUTHENTICATED_CONFIRMATION_TIME_IN_MILLIS = AUTHENTICATED_CONFIRMATION_TIME_IN_MILLIS + 800L

        /**
         * A constant for the [Long] duration in millis until the Impact phase starts playing its animation.
         */
        const val INTERMISSION_DURATION_IN_MILLIS = 200L

        /**
         * The max restaurant name length for authenticated users.
         */
        const val MAXIMUM_RESTAURANT_NAME_LENGTH = 19

        /**
         * The max user name length for authenticated users.
         */
        const val MAXIMUM_USERNAME_LENGTH = 10
    }

    /**
     * The container for the list of PostPurchaseImpactPhase constants.
     */
    @Target(AnnotationTarget.TYPE)
    @IntDef(
        PostPurchaseImpactScorePhase.SHOW_SCREEN,
        PostPurchaseImpactScorePhase.SHOW_CONFIRMATION,
        PostPurchaseImpactScorePhase.INTERMISSION,
        PostPurchaseImpactScorePhase.SHOW_IMPACT,
        PostPurchaseImpactScorePhase.PLAY_LOTTIE_ANIMATION
    )
    /**
     * Phase values follow display order, from SHOW_SCREEN = 0 (the initial phase) to
     * PLAY_LOTTIE_ANIMATION = 4.
     */
    annotation class PostPurchaseImpactScorePhase {
        companion object {
            const val SHOW_SCREEN = 0
            const val SHOW_CONFIRMATION = 1
            const val INTERMISSION = 2
            const val SHOW_IMPACT = 3
            const val PLAY_LOTTIE_ANIMATION = 4
        }
    }

    /**
     * The container for the list of PostPurchaseImpactScoreViewModelState constants.
     */
    @Target(AnnotationTarget.TYPE)
    @IntDef(
        PostPurchaseImpactScoreViewModelState.NAVIGATE_TO_ORDER_DETAIL
    )
    annotation class PostPurchaseImpactScoreViewModelState {
        companion object {
            const val NAVIGATE_TO_ORDER_DETAIL = 0
        }
    }

    /**
     * This LiveData carries one-shot navigation signals, not screen content. Screen content is
     * held in the Compose state properties.
     */
    private val mutableState = MutableLiveData<PostPurchaseImpactScoreVMData>()

    /**
     * The [LiveData] object for receiving the [PostPurchaseImpactScoreVMData] values.
     */
    val state: LiveData<PostPurchaseImpactScoreVMData> = mutableState

    /**
     * The order that just completed.
     *
     * This is the order that'll be displayed with the impact strings.
     */
    private var order : Order? = null

    /**
     * The restaurant belonging to the [order]
     */
    private var restaurant : Restaurant? = null

    /**
     * The timer progress value.
     */
    var timerProgress by mutableStateOf(0.0F)

    /**
     * The current [PostPurchaseImpactScorePhase] of the screen.
     */
    var phase by mutableStateOf(0)

    /**
     * The value for the impact headline string (Purchase Impact Score).
     */
    var impactHeadline by mutableStateOf("")

    /**
     * The value for the impact body string (Purchase Impact Score).
     */
    var impactBodyText by mutableStateOf("")

    /**
     * The id of a Restaurant requested by a user.
     */
    private val restaurantId : String = savedStateHandle["resIdKey"] ?: ""

    /**
     * The id of an Order that will be retrieved.
     */
    private val orderId : String = savedStateHandle["ORDERKEY"] ?: ""

    /**
     * The savings amount that was provided before the network call finishes.
     */
    private val orderSavingsAmount : Double? = savedStateHandle["orderSavings"]

    /**
     * The order GUID, if one was provided.
     *
     * If this is null, we don't have one.
     */
    private val orderGuid : String? = savedStateHandle["orderGuidKey"]

    /**
     * The User type information for use with the local string building.
     */
    private var userType : UserType = UserType.DefaultUnknown()


    /**
     * A subscription container for the [Disposable]s.
     */
    private val disposable = CompositeDisposable()


    /**
     * The fetches are started before orchestration so their results can be stored before
     * SHOW_IMPACT reads them.
     */
    init {
        // Fetch the order
        fetchOrder()

        // Fetch the restaurant
        fetchRestaurant()

        // Fetch the user's information
        fetchUser()

        // The confirmation time is chosen from userType as it stands at this call. Until
        // fetchUser's result has been stored, userType is DefaultUnknown, which gets the
        // unauthenticated time.
        orchestrateContent()
        orchestrateTimer()
    }

    /**
     * Fetches the [Order] by its id and GUID.
     */
    private fun fetchOrder() {
        disposable.add(
            orderRepository.fetchById(orderId, orderGuid)
                .subscribe({ result ->
                    if (result is CNSuccess) {
                        // On failure only a log is written and order stays null. The impact
                        // strings then use the saved-state savings and 0.0 lifetime savings.
                        order = result.value
                    } else if (result is CNFailure) {
                        Timber.e("${result.error}")
                    }
                }, { error ->
                    Timber.e(error)
                })
        )
    }

    /**
     * Fetches the [Restaurant] by its ID.
     */
    private fun fetchRestaurant() {
        disposable.add(
            restaurantRepository.getById(restaurantId)
                .subscribe({ result ->
                    if (result is CNSuccess) {
                        // On failure restaurant stays null, and the restaurant name is treated as
                        // missing.
                        restaurant = result.value
                    } else if (result is CNFailure) {
                        Timber.e("${result.error}")
                    }
                }, { error ->
                    Timber.e(error)
                })
        )
    }

    /**
     * Fetches the current user's [UserType].
     */
    private fun fetchUser() {
        disposable.add(
            userRepository.getCurrentUser()
                .subscribe({ result ->
                    userType = result.valueOrDefault(UserType.DefaultUnknown())
                }, { error ->
                    Timber.e(error)
                })
        )
    }

    /**
     * Orchestrates the flow of the content for the Confirmation and Impact phases.
     */
    private fun orchestrateContent() {
        /**
         * The base sequence of phases and their respective delay [Timer] duration.
         */
        val baseContentSequence = listOf(
            PostPurchaseImpactScorePhase.SHOW_CONFIRMATION to FADE_ANIMATION_DURATION_IN_MILLIS.toLong(),
            PostPurchaseImpactScorePhase.INTERMISSION to FADE_ANIMATION_DURATION_IN_MILLIS + if (userType is UserType.AuthenticatedUser) AUTHENTICATED_CONFIRMATION_TIME_IN_MILLIS else UNAUTHENTICATED_CONFIRMATION_TIME_IN_MILLIS,
            PostPurchaseImpactScorePhase.SHOW_IMPACT to INTERMISSION_DURATION_IN_MILLIS + FADE_ANIMATION_DURATION_IN_MILLIS,
            PostPurchaseImpactScorePhase.PLAY_LOTTIE_ANIMATION to FADE_ANIMATION_DURATION_IN_MILLIS.toLong()
        )

        // zip subscribes to this cold source twice, once directly and once through the delayed
        // copy. It pairs the i-th phase with the i-th delayed item, so phases come out in list
        // order at the summed times.
        val contentSequenceObservable = Observable.fromIterable(baseContentSequence)

        // Create the delayed observable from the base sequence
        var absoluteDelay = 0L
        // fromIterable emits each pair synchronously, so doOnNext adds that pair's delay to
        // absoluteDelay just before the delay selector reads it. Each phase therefore waits for
        // the running sum, not its own step. For an authenticated user the offsets are 300, 2100
        // (300 + 300 + 1500), 2600 and 2900 ms. For any other user they are 300, 2900, 3400 and
        // 3700 ms.
        val contentDelayObservable = contentSequenceObservable
            .doOnNext { phaseWithDelay ->
                // Get the delay for the next phase before or at the same time the current one starts
                absoluteDelay += phaseWithDelay.second
            }
            .delay { Observable.timer(absoluteDelay, TimeUnit.MILLISECONDS) }

        // Subscribe to the synchronized observables
        disposable.add(Observable.zip(contentSequenceObservable, contentDelayObservable) { phaseInfo, _ ->
            phaseInfo
        }
            .doOnNext { nextPhase ->
                phase = nextPhase.first

                // If the phase is showing the impact, set the impact string values.
                if (phase == PostPurchaseImpactScorePhase.SHOW_IMPACT) {
                    // The strings are built only when SHOW_IMPACT begins, so they read order,
                    // restaurant and userType as they are at that moment. Fetches that have
                    // finished by then are included; missing ones fall back below.
                    setImpactStrings()
                }
            }
            .subscribe())
    }

    /**
     * Sets the impact headline and body strings using the local UserType value and the order's savings fields.
     */
    private fun setImpactStrings() {
        // The restaurant name
        val restaurantName = restaurant?.shortName

        // The user name
        val userName = userType.user.firstName.takeIf { it.isNotEmpty() }

        // The savings amount from the order
        val savingsAmount = order?.orderRestaurantSavings ?: orderSavingsAmount ?: 0.0

        // The diner's lifetime savings
        val userSavings = order?.dinerLifetimeSavings ?: 0.0

        // Set the headline string.
        impactHeadline = if (userType is UserType.AuthenticatedUser) {
            // A null name counts as Int.MAX_VALUE, so a missing name is treated as too long and a
            // format that leaves it out is chosen. The combined check must come first, or a
            // single-name branch would take the case where both are too long.
            when {
                // Too long for restaurant and user name
                (restaurantName?.length ?: Int.MAX_VALUE) > MAXIMUM_RESTAURANT_NAME_LENGTH && (userName?.length ?: Int.MAX_VALUE) > MAXIMUM_USERNAME_LENGTH -> {
                    // savingsAmount comes from the fetched order first, then the value passed in
                    // saved state, and is 0.0 when neither exists.
                    context.getString(R.string.post_purchase_impact_headline_auth_long_user_name_long_restaurant_name, savingsAmount)
                }

                // Too long for restaurant name
                (restaurantName?.length ?: Int.MAX_VALUE) > MAXIMUM_RESTAURANT_NAME_LENGTH -> {
                    context.getString(R.string.post_purchase_impact_headline_auth_long_restaurant_name, userName, savingsAmount)
                }

                // Too long for user name
                (userName?.length ?: Int.MAX_VALUE) > MAXIMUM_USERNAME_LENGTH -> {
                    context.getString(R.string.post_purchase_impact_headline_auth_long_user_name, restaurantName, savingsAmount)
                }

                // Appropriate for both
                else -> {
                    context.getString(
                        R.string.post_purchase_impact_headline_auth,
                        userName,
                        restaurantName,
                        savingsAmount
                    )
                }
            }
        } else {
            // Unauthenticated users get no user name, and a missing restaurant name becomes an
            // empty string.
            context.getString(
                R.string.post_purchase_impact_headline_unauth,
                restaurantName ?: "",
                savingsAmount
            )
        }

        // Set the body string.
        impactBodyText = if (userType is UserType.AuthenticatedUser) {
            context.getString(R.string.post_purchase_impact_body_auth, userSavings)
        } else {
            context.getString(R.string.post_purchase_impact_body_unauth)
        }
    }

    /**
     * Normalizes the [timerProgress] with a value between 0.0 and 1.0.
     *
     * This allows the [timerProgress] to be used in the view.
     */
    private fun orchestrateTimer() {
        // The tick period is TIMER_DURATION / 1000 = 14 ms, and take(1000) stops after 1000 ticks,
        // so the timer runs for about 14000 ms. Changing TIMER_DURATION changes the total time but
        // not the tick count.
        val timerObservable = Observable.interval(TIMER_DURATION / 1000L, TimeUnit.MILLISECONDS)
            .take(1000L)

        // Completion comes after the 1000th tick, and it navigates to order details without a tap.
        disposable.add(timerObservable.doOnComplete {
            navigateToConfirmation()
        }.subscribe { timerValue ->
            // Increment the timer progress by incrementing percentage divided by 100
            timerProgress = ((timerValue.toFloat() * TIMER_PERCENTAGE_INCREMENT) / 100F)
        })
    }

    /**
     * Navigates to the order data.
     */
    fun onNavigateToConfirmationClicked() {
        // Log the event.
        MPGenericSelectEvent(
            source = "purchase_impact_score",
            name = "view_order"
        ).logEvent()

        // Navigate to the order details screen.
        navigateToConfirmation()
    }

    /**
     * Navigates from the Post Purchase Impact Score screen to the Order Details screen.
     */
    private fun navigateToConfirmation() {
        // postValue is used because the timer completes on an Rx scheduler thread, not the main
        // thread.
        mutableState.postValue(PostPurchaseImpactScoreVMData(PostPurchaseImpactScoreViewModelState.NAVIGATE_TO_ORDER_DETAIL, orderId, orderGuid))
    }

    /**
     * Disposing stops the timer and any pending phase emissions, so nothing writes state or posts
     * navigation after the ViewModel is cleared.
     */
    override fun onCleared() {
        // Dispose of the Disposables.
        disposable.dispose()

        super.onCleared()
    }

    /**
     * The data object that will be passed back to the Post Purchase Impact Score fragment.
     *
     * This signals specific UI actions.
     */
    data class PostPurchaseImpactScoreVMData(
        val state: @PostPurchaseImpactScoreViewModelState Int,
        val orderId: String,
        val orderGuid: String? = null
    )
}

package com.garrero.discover.viewModels

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData

import com.garrero.discover.services.extensions.convertToCNPipOrderModel
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.pushNotification.PushNotificationRepository
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.utils.NotificationUtils
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.models.CNPipOrderModel
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Order
import com.zalrofen.services.api.managers.CookieManager
import com.zalrofen.services.extensions.valueOrNull

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * Tracks one order by polling the repository and reacting to push messages. It exposes the
 * converted order as Compose state and stop requests through a LiveData. It does not extend the
 * androidx ViewModel, so callers must call initiate, then setOrder, and finally onCleared
 * themselves.
 */
class OrderTrackerViewModel @Inject constructor(@ApplicationContext private val appContext: Context,
                                                private val cookieManager: CookieManager,
                                                private val schedulersProvider: SchedulersProvider,
                                                private val orderRepository: OrderRepository,
                                                private val pushNotificationRepository: PushNotificationRepository,
                                                private val userRepository: UserRepository) {

    /**
     * Int codes carried in OrderTrackerVMData.state: DEFAULT after initiate, STOP_SERVICE on
     * dismissal, STOP_SERVICE_ERROR when a fetched order lacks an id or restaurant.
     */
    @Target(AnnotationTarget.TYPE)
    annotation class OrderTrackerViewModelStates {
        companion object {
            const val DEFAULT = -1
            const val STOP_SERVICE = 0
            const val STOP_SERVICE_ERROR = 1
        }
    }

    /**
     * Every state posted in this class leaves error null.
     */
    data class OrderTrackerVMData(val state: Int, val error: CNError<Any>? = null)

    private val mutableState = SingleLiveEvent<OrderTrackerVMData>()
    var state: LiveData<OrderTrackerVMData> = mutableState

    /**
     * Starts as an empty placeholder so Compose readers have a value before the first fetch; each
     * write triggers recomposition.
     */
    var orderPipModel by mutableStateOf(CNPipOrderModel<Order>("", false, "", "", false, false, null, null, "", "", null, Order()))
    var isBubbleWithinRemoveRange by mutableStateOf(false)

    /**
     * Holds the polling, push and auto-dismiss subscriptions, so clearing it stops all three
     * together.
     */
    private val disposable = CompositeDisposable()
    /**
     * Kept separately so initiateAutoDismiss can tell whether a countdown is already running;
     * clearing the composite also disposes it, allowing the next order its own countdown.
     */
    private var autoDismissDisposable: Disposable? = null
    private val interval = 60 * 1000L // 1 min
    private var orderId = ""

    /**
     * Resets fields to the same placeholder values used at construction and posts DEFAULT;
     * existing subscriptions are left running.
     */
    fun initiate() {
        orderId = ""
        mutableState.postValue(OrderTrackerVMData(OrderTrackerViewModelStates.DEFAULT))
        orderPipModel = CNPipOrderModel<Order>("", false, "", "", false, false, null, null, "", "", null, Order())
        isBubbleWithinRemoveRange = false
    }

    /**
     * Each call disposes earlier subscriptions, then adds a new polling timer and a new push observer.
     */
    fun setOrder(orderId: String) {
        // clear() disposes the previous order's subscriptions but, unlike dispose(), lets new ones
        // be added afterwards.
        disposable.clear()
        this.orderId = orderId

        fetchOrder()
        setupPushNotificationObserver()
    }

    /**
     * Reached directly or from the auto-dismiss timer; postValue makes it callable from any
     * thread.
     */
    fun dismiss() {
        mutableState.postValue(OrderTrackerVMData(OrderTrackerViewModelStates.STOP_SERVICE))
    }

    private fun fetchOrder() {

        // The first poll fires after 1 second, then every 60 seconds. The repository lambda reads
        // orderId on each tick; a later setOrder disposes this timer and starts a new one.
        val timer = Observable.interval(1000L, interval, TimeUnit.MILLISECONDS).subscribeOn(schedulersProvider.computationScheduler)

        // flatMapSingle subscribes to each tick's request without waiting for earlier ones, so
        // slow responses can overlap and arrive in completion order.
        val orderFetchObservable = timer.flatMapSingle {
            orderRepository.getById(orderId).observeOn(schedulersProvider.computationScheduler)
        }.observeOn(schedulersProvider.mainScheduler)

        // CNFailure results are ignored, but an error thrown by the stream ends polling for this
        // order and is only logged.
        disposable.add(orderFetchObservable.subscribe(
                {
                    when (it) {
                        is CNSuccess -> {
                            handleOrderDetail(it.value)
                        }

                        is CNFailure -> {

                        }
                    }

                }, { Timber.e(it) }
        ))
    }

    /**
     * One-shot refetch used by the push path; results are observed on the computation scheduler,
     * so handleOrderDetail updates the Compose state off the main thread here.
     */
    private fun getOrderDetail() {
        val observable = orderRepository.getById(orderId)
                .observeOn(schedulersProvider.computationScheduler)
        disposable.add(
                observable.subscribe(
                        {
                            when (it) {
                                is CNSuccess -> {
                                    handleOrderDetail(it.value)
                                }

                                is CNFailure -> {

                                }
                            }
                        },
                        { Timber.e(it) }))
    }

    private fun handleOrderDetail(order: Order){

        // The model is updated before validation, so even an order that triggers
        // STOP_SERVICE_ERROR is shown.
        orderPipModel = order.convertToCNPipOrderModel(appContext)

        if (order.id == null || order.restaurant == null) {
            mutableState.postValue(OrderTrackerVMData(OrderTrackerViewModelStates.STOP_SERVICE_ERROR))
        } else if (order.isCurrentOrder != true) {
            initiateAutoDismiss()
        }
    }

    private fun setupPushNotificationObserver() {

        val observable = pushNotificationRepository.observePushNotifications()
        disposable.add(observable.subscribe(
                {
                    // Any message without a value, order id or user id is dropped silently.
                    val remoteMessage = it.valueOrNull() ?: return@subscribe
                    val orderId = with(NotificationUtils) { remoteMessage.getOrderId() } ?: return@subscribe
                    val userId = with(NotificationUtils) { remoteMessage.getUserId() } ?: return@subscribe


                    // blockingGet holds the push observer's thread until the current user
                    // resolves. A push for order "A" while tracking "B" is logged and skipped.
                    if(orderId == this.orderId && userId == userRepository.getCurrentUser().blockingGet().valueOrNull()?.user?.id){
                        getOrderDetail()
                    }else{
                        Timber.e("Either Order or User is not matching orderId $orderId - UserId $userId")
                        return@subscribe
                    }

                }, {
                    Timber.e(it)
                }
        ))
    }

    private fun initiateAutoDismiss() {
        // Only one countdown runs at a time; later non-current polls return here instead of
        // restarting it.
        if (autoDismissDisposable?.isDisposed == false) return
        Timber.e("Initiate Auto Dismiss")

        // 10 × 60 × 1000 = 600,000 ms, so the tracker stops ten minutes after the first
        // non-current result.
        val timerDisposable = Completable.timer(10 * 60 * 1000L , TimeUnit.MILLISECONDS).subscribe {
            dismiss()
        }
        autoDismissDisposable = timerDisposable
        disposable.add(timerDisposable)
    }

    fun onCleared() {
        // After dispose, anything later added to the composite, such as by setOrder, is disposed
        // immediately.
        disposable.dispose()
    }
}

/*
 * Holds the customer's profile and payment-card state for the UI and runs the profile, add-card,
 * remove-card and remove-address requests as RxJava chains. Each request runs on the IO scheduler,
 * and its result is posted to LiveData from a fresh thread. Every operation reports its outcome
 * through the one shared serverResponse stream, tagged with the request code. All subscriptions go
 * into one CompositeDisposable, which onCleared disposes when the ViewModel is destroyed.
 */
package com.garrero.discover.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.api.useCases.customer.AddCreditCard
import com.garrero.discover.services.api.useCases.customer.GetMyProfile
import com.garrero.discover.services.api.useCases.customer.RemoveCreditCard
import com.garrero.discover.services.api.useCases.customer.RemoveDeliveryAddress
import com.garrero.discover.services.api.useCases.customer.UpdateProfile
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.models.Address
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.ServerResponse
import com.zalrofen.models.User
import com.zalrofen.services.api.MutableLiveDataNullable
import com.zalrofen.services.extensions.getErrors
import com.squareup.moshi.Moshi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class CustomerViewModel @Inject constructor(
        private val addCreditCard: AddCreditCard,
        private val removeCreditCard: RemoveCreditCard,
        private val removeDeliveryAddress: RemoveDeliveryAddress,
        private val getMyProfile: GetMyProfile,
        private val updateProfile: UpdateProfile,
        private val moshi: Moshi,
        private val memoryStorage: MemoryStorage,
        private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Filled only by getProfile with the response body, so observers may receive null if the body
     * is absent.
     */
    var user = MutableLiveDataNullable<User>()
    var card = MutableLiveData<PaymentMethod>()
    var address = MutableLiveData<Address>()
    /**
     * Shared by all four operations, so observers must check the request code to know which call a
     * response belongs to.
     */
    var serverResponse = MutableLiveDataNullable<ServerResponse>()

    /**
     * Declared var so that onCleared can swap in a fresh container after disposing the old one.
     */
    private var disposable = CompositeDisposable()

    // Request type codes passed to ServerResponse: 11 profile, 12 payment method, 13 delivery address
    fun getProfile() {
        // Results arrive on a new background thread rather than the main thread, which is why
        // every update uses postValue instead of setting value directly.
        disposable.add(getMyProfile.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        user.postValue(response.body())
                        serverResponse.postValue(ServerResponse(true, "", 11, response.code()))
                    } else {
                        // On an HTTP error, the first parsed error's message is used, or an empty
                        // string if there is none, and the status code is kept; the throwable
                        // branch below posts no code.
                        serverResponse.postValue(ServerResponse(false, response.getErrors(moshi)?.firstOrNull()?.message ?: "", 11, response.code()))

                        Timber.e("${response.errorBody()}")
                    }
                }, { error ->
                    serverResponse.postValue(ServerResponse(false, "${error.message}", 11))
                    Timber.e(error)
                }))
    }

    fun addCreditCard(userId: String, card: PaymentMethod) {
        disposable.add(addCreditCard.execute(userId, card)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        // After a successful add, the repository's getProfile is subscribed on the
                        // same container. Both its success and its error handlers post the same
                        // card and success result, so a failed refresh never turns a saved card
                        // into a failure.
                        disposable.add(userRepository.getProfile().subscribe({
                            // this.card is the LiveData field; the plain card parameter is the
                            // card that was submitted.
                            this.card.postValue(response.body())
                            serverResponse.postValue(ServerResponse(true, "", 12))
                            // A card with a null type is reported to analytics as "UNKNOWN".
                            MParticleAnalytics.attemptAddPaymentCard(card.type ?: "UNKNOWN", true)
                        }, {
                            this.card.postValue(response.body())
                            serverResponse.postValue(ServerResponse(true, "", 12))
                            MParticleAnalytics.attemptAddPaymentCard(card.type ?: "UNKNOWN", true)
                        }))
                    } else {
                        // May be null; the UI gets an empty string, while analytics receives the
                        // null as it is.
                        val errorMessage = response.getErrors(moshi)?.firstOrNull()?.message
                        serverResponse.postValue(ServerResponse(false, errorMessage ?: "", 12))
                        MParticleAnalytics.attemptAddPaymentCard(card.type ?: "UNKNOWN", false, errorMessage)
                        Timber.e("${response.errorBody()}")
                    }
                }, { error ->
                    serverResponse.postValue(ServerResponse(false, "${error.message}", 12))
                    Timber.e(error)
                }
                ))

    }

    fun removeCreditCard(userId: String? = "", card: String) {

        // The caller must pass a non-null userId, because the non-null assertion throws before any
        // request is made.
        disposable.add(removeCreditCard.execute(userId!!, card)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        // The response body is not read; only the success flag and code 12 reach
                        // observers, and no status code is posted.
                        serverResponse.postValue(ServerResponse(true, "", 12))
                    } else {
                        serverResponse.postValue(ServerResponse(false, response.getErrors(moshi)?.firstOrNull()?.message
                                ?: "", 12))

                        Timber.e("${response.errorBody()}")
                    }
                }, { error ->
                    serverResponse.postValue(ServerResponse(false, "${error.message}", 12))
                    Timber.e(error)
                }
                ))
    }

    fun removeDeliveryAddress(userId: String? = "", addressId: String) {

        disposable.add(removeDeliveryAddress.execute(userId!!, addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe({ response ->
                    when (response.isSuccessful) {
                        // The when over the boolean works like the if/else in the other methods:
                        // true posts success with code 13, anything else posts the parsed error
                        // message.
                        true -> {
                            serverResponse.postValue(ServerResponse(true, "", 13))
                        }
                        else -> {
                            serverResponse.postValue(ServerResponse(false, response.getErrors(moshi)?.firstOrNull()?.message
                                    ?: "", 13))
                            Timber.e("${response.errorBody()}")
                        }
                    }

                }, { error ->
                    serverResponse.postValue(ServerResponse(false, "${error.message}", 13))
                    Timber.e(error)
                }
                ))
    }

    /**
     * dispose cancels any in-flight requests, including the nested profile refresh; the container
     * is then cleared and replaced.
     */
    override fun onCleared() {
        disposable.dispose()
        disposable.clear()
        disposable = CompositeDisposable()
        super.onCleared()
    }
}

/*
 * Checks whether an address lies within a restaurant's delivery range and publishes the outcome
 * through two LiveData fields. validateDeliveryRange runs the use case on an IO thread. It then
 * posts the returned delivery area on success, and a ServerResponse for success, HTTP failure or a
 * thrown error. Every subscription goes into one CompositeDisposable, which onCleared clears so
 * that pending requests are dropped.
 */
package com.garrero.discover.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrero.discover.services.api.useCases.restaurant.ValidateDeliveryRange
import com.zalrofen.models.Address
import com.zalrofen.models.DeliveryArea
import com.zalrofen.models.ServerResponse
import com.zalrofen.services.api.MutableLiveDataNullable

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class OrderOptionViewModel @Inject constructor (
    private val validateDeliveryRange: ValidateDeliveryRange
) : ViewModel() {

    var mutableDeliveryArea = MutableLiveData<DeliveryArea>()
    /**
     * A ServerResponse is posted for every outcome, so observers can tell failure apart even when
     * no area arrives.
     */
    var mutableServerResponse = MutableLiveDataNullable<ServerResponse>()
    private var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Each call adds another subscription, so results from overlapping calls post in whatever
     * order they finish.
     */
    fun validateDeliveryRange(restaurantId: String, address: Address) {
        disposable.add(
            this.validateDeliveryRange
                .execute(restaurantId, address)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(
                    {
                        // Callbacks run on a new background thread, which is why postValue is used
                        // here rather than setValue.
                        if (it.isSuccessful) {
                            mutableDeliveryArea.postValue(it.body())
                            mutableServerResponse.postValue(
                                ServerResponse(
                                    true,
                                    "",
                                    3,
                                    it.code()
                                )
                            )
                        } else {
                            // If there is no error body, errorText is null and the message reads
                            // "Failed Because null".
                            val errorText = it.errorBody()?.string()
                            mutableServerResponse.postValue(
                                ServerResponse(false, "Failed Because $errorText",
                                    3,
                                    it.code()
                                )
                            )
                            Timber.e(errorText.toString())
                        }
                    }, {
                        // A thrown error carries no HTTP response, so this ServerResponse is built
                        // without a status code.
                        mutableServerResponse.postValue(
                            ServerResponse(false, "${it.message}", 3)
                        )
                        Timber.e(it)
                    }
                )
        )
    }

    override fun onCleared() {
        // clear disposes any in-flight request while keeping the container reusable, so its
        // callbacks no longer post.
        disposable.clear()
        Timber.e("Cleared")
        super.onCleared()
    }
}

/*
 * Relays payment availability and payment data from a GooglePayUtil's streams into LiveData for
 * the UI. setupGooglePaymentObservers must be called before either LiveData receives values, and
 * onCleared disposes the subscriptions.
 */
package com.garrero.discover.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalrofen.models.GooglePayData
import com.zalrofen.services.utils.GooglePayUtil
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

open class GooglePayViewModel @Inject constructor() : ViewModel() {

    var isGooglePayAvailable = MutableLiveData<Boolean>()
    var googlePayData = MutableLiveData<GooglePayData>()
    private var disposable = CompositeDisposable()

    /**
     * Each call adds two more subscriptions to the shared disposable, and postValue lets the
     * streams emit from any thread.
     */
    fun setupGooglePaymentObservers(googlePayUtils: GooglePayUtil) {
        disposable.add(
            googlePayUtils.googlePayAvailabilityObserver.subscribe {
            isGooglePayAvailable.postValue(it)
        })

        disposable.add(googlePayUtils.googleDataObserver.subscribe {
            googlePayData.postValue(it.data)
        })
    }

    override fun onCleared() {
        disposable.dispose()
        disposable.clear()
        disposable = CompositeDisposable()
        super.onCleared()
    }
}

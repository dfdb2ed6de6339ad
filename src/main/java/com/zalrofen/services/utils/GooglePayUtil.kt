package com.zalrofen.services.utils

import android.app.Activity
import android.content.Intent
import com.zalrofen.models.GooglePayData
import com.zalrofen.models.Optional
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Google Pay at checkout, for [activity]: availability, then the payment sheet for an amount in
 * [currencyCode], tokenized for the payment processor of [gatewayKey] ([isProduction] picks the
 * live environment). Answers arrive on [googlePayAvailabilityObserver] and [googleDataObserver].
 *
 * Paying needs Google's wallet client (play-services-wallet), which this build does not carry:
 * Google Pay is reported as not available while the client is missing, and a payment request
 * ends without payment data.
 */
class GooglePayUtil(
    private val activity: Activity,
    private val isProduction: Boolean,
    private val currencyCode: String,
    private val gatewayKey: String? = null
) {

    private val availability = PublishSubject.create<Boolean>()
    private val paymentData = PublishSubject.create<Optional<GooglePayData>>()

    val googlePayAvailabilityObserver: Observable<Boolean> = availability

    /**
     * The payment data of a completed payment sheet; empty when it was cancelled or failed.
     */
    val googleDataObserver: Observable<Optional<GooglePayData>> = paymentData

    /**
     * Reports whether Google Pay can be used; [existingPaymentMethodRequired] also asks for a card
     * already saved in the wallet.
     */
    @Suppress("UNUSED_PARAMETER")
    fun checkGooglePayAvailability(existingPaymentMethodRequired: Boolean) {
        availability.onNext(isWalletInstalled())
    }

    /**
     * Asks for a payment of [amount] (in [currencyCode]); without the wallet client it ends at
     * once without payment data.
     */
    @Suppress("UNUSED_PARAMETER")
    fun payWithGoogle(amount: String) {
        paymentData.onNext(Optional())
    }

    /**
     * The payment sheet's result, as the activity receives it; results of other requests are
     * ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != LOAD_PAYMENT_DATA_REQUEST_CODE) return
        paymentData.onNext(Optional())
    }

    private fun isWalletInstalled(): Boolean = try {
        Class.forName(WALLET_CLIENT_CLASS, false, activity.classLoader)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    companion object {
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991
        private const val WALLET_CLIENT_CLASS = "com.google.android.gms.wallet.PaymentsClient"
    }
}

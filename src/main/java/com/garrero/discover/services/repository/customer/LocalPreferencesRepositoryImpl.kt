/*
 * Keeps the customer's last used address and selected fulfillment type in memory and in files
 * through LocalStorage, and holds a temporary address in memory only. Reads check the in-memory
 * field first, fall back to the file, and yield a CNFailure when both are empty. Setters update
 * the field and emit the value on a PublishSubject, so observers see only changes made after they
 * subscribe. Confirming the temporary address clears it and then announces the confirmed value on
 * its own subject.
 */
package com.garrero.discover.services.repository.customer

import android.content.Context
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap
import com.zalrofen.models.Address
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.services.storage.LocalStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class LocalPreferencesRepositoryImpl(
    @ApplicationContext private val appContext: Context,
    private val ioScheduler: Scheduler,
    private val updateSearchLocationAndQueryMap: UpdateSearchLocationAndQueryMap,
): LocalPreferencesRepository {

    /**
     * In-memory copies; lastUsedAddress and selectedFulfillmentType are also written to files,
     * tempConfirmAddress is not.
     */
    private var lastUsedAddress: Address? = null
    private var tempConfirmAddress: Address? = null
    private var selectedFulfillmentType: String? = null

    /**
     * PublishSubjects replay nothing, so a late subscriber waits for the next set call; the get
     * methods give the current value.
     */
    private var lastUsedAddressObservable: PublishSubject<CNResultBase<Address, Address>> =
        PublishSubject.create()
    private var tempConfirmAddressObservable: PublishSubject<CNResultBase<Address, Address>> =
        PublishSubject.create()
    private var selectedFulfillmentTypeObservable: PublishSubject<CNResultBase<String, String>> =
        PublishSubject.create()


    /**
     * Updates the cache and notifies observers; a null value is reported as a CNFailure.
     */
    private fun storeLastUsedAddress(value: Address?) {
        lastUsedAddress = value

        if(value != null)
            lastUsedAddressObservable.onNext(CNSuccess(value))
        else
            lastUsedAddressObservable.onNext(
                CNFailure(CNError.InternalError("No Last Used Address"))
            )
    }

    private fun storeSelectedFulfillmentType(value: String?) {
        selectedFulfillmentType = value

        if(value != null)
            selectedFulfillmentTypeObservable.onNext(CNSuccess(value))
        else
            selectedFulfillmentTypeObservable.onNext(
                CNFailure(CNError.InternalError("No current location"))
            )
    }

    /**
     * The lookup runs when this method is called, not on subscription: the returned Single already
     * holds its result, and the file read happens on the calling thread. A value found in the file
     * is not copied back into lastUsedAddress, so each later miss reads the file again.
     */
    override fun getLastUsedAddress(): Single<CNResultBase<Address, Address>> {
        val failure = CNFailure<Address>(
            CNError.InternalError("No last used address")
        )
        var single: Single<CNResultBase<Address, Address>>? = null

        lastUsedAddress?.also {
            single = Single.just(CNSuccess(it))
        }

        if(single == null) {
            // The cast assumes the file holds an Address written by setLastUsedAddress.
            val storedResponse = LocalStorage.retrieveFromFile(
                appContext,
                "lastUsedAddress"
            ) as Address?
            storedResponse?.also {
                single = Single.just(CNSuccess(
                    it
                ))
            }

            if(single == null) single = Single.just(failure)
        }

        return single!!
    }

    override fun observeLastUsedAddress(): Observable<CNResultBase<Address, Address>> {
        return lastUsedAddressObservable
            .subscribeOn(ioScheduler)
    }

    /**
     * The search location update must complete before the address is cached, emitted and saved; if
     * it errors, none of those steps run. Everything runs on ioScheduler, so observers receive the
     * emission on that thread.
     */
    override fun setLastUsedAddress(lastUsedAddress: Address): Completable {
        return updateSearchLocationAndQueryMap(lastUsedAddress)
            .andThen(
                Completable.fromRunnable {
                    storeLastUsedAddress(lastUsedAddress)
                    LocalStorage.saveToFile(
                        appContext,
                        "lastUsedAddress",
                        lastUsedAddress
                    )
                })
            .subscribeOn(ioScheduler)
    }

    /**
     * Memory only: after the process restarts this yields a failure until setTempConfirmAddress
     * runs again.
     */
    override fun getTempConfirmAddress(): Single<CNResultBase<Address, Address>> {
        val storeResult: CNResultBase<Address, Address> =
            tempConfirmAddress?.let {
                CNSuccess(it)
            } ?: CNFailure(CNError.InternalError("No temp confirm address"))

        return Single.just(storeResult)
    }

    override fun setTempConfirmAddress(tempConfirmAddress: Address): Completable {
       return Completable.fromRunnable {
               this.tempConfirmAddress = tempConfirmAddress
           }
           .subscribeOn(ioScheduler)
    }

    override fun removeTempConfirmAddress(): Completable {
        return Completable.fromRunnable {
                tempConfirmAddress = null
            }
            .subscribeOn(ioScheduler)
    }

    /**
     * defer builds the chain per subscription. The stored temp address is cleared first, then the
     * passed value is emitted rather than the stored one, with null becoming a CNFailure. Because
     * removeTempConfirmAddress subscribes on ioScheduler, the emission also happens on that
     * thread.
     */
    override fun confirmTempConfirmAddress(tempConfirmAddress: Address?): Completable {
        return Completable.defer {
            removeTempConfirmAddress()
                .andThen(Completable.fromRunnable {
                    tempConfirmAddressObservable.onNext(
                        tempConfirmAddress?.let {
                            CNSuccess(it)
                        } ?: CNFailure(CNError.InternalError("No current location"))
                    )
                })
        }
    }

    override fun observeOnTempAddressConfirmed(): Observable<CNResultBase<Address, Address>> {
        return tempConfirmAddressObservable
            .subscribeOn(ioScheduler)
    }

    /**
     * Same memory-then-file lookup as getLastUsedAddress, using the selectedFulfillmentType field
     * and file.
     */
    override fun getSelectedFulfillmentType(): Single<CNResultBase<String, String>> {
        val failure = CNFailure<String>(
            CNError.InternalError("No current location")
        )
        var single: Single<CNResultBase<String, String>>? = null

        selectedFulfillmentType?.also {
            single = Single.just(CNSuccess(it))
        }

        if(single == null) {
            val storedResponse = LocalStorage.retrieveFromFile(
                appContext,
                "selectedFulfillmentType"
            ) as String?
            storedResponse?.also {
                single = Single.just(CNSuccess(
                    it
                ))
            }

            if(single == null) single = Single.just(failure)
        }

        return single!!
    }

    override fun observeSelectedFulfillmentType(): Observable<CNResultBase<String, String>> {
        return selectedFulfillmentTypeObservable
            .subscribeOn(ioScheduler)
    }

    /**
     * Unlike setLastUsedAddress, this has no subscribeOn, so the emission and the file write run
     * on whichever thread subscribes.
     */
    override fun setSelectedFulfillmentType(fulfillmentType: String): Completable {
        return Completable.fromRunnable {
                Timber.e("Set Fulfillment Type ${fulfillmentType}")
                storeSelectedFulfillmentType(fulfillmentType)
                LocalStorage.saveToFile(
                    appContext,
                    "selectedFulfillmentType",
                    fulfillmentType
                )
            }
    }

}

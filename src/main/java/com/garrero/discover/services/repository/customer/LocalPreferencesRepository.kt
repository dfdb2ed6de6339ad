/*
 * Contract for locally kept customer preferences: the last used address, a temporary address
 * awaiting confirmation, and the selected fulfillment type. Reads return a Single, writes return a
 * Completable, and observers get an Observable of CNResultBase values.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.Address
import com.zalrofen.models.CNResultBase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface LocalPreferencesRepository {
    fun getLastUsedAddress(): Single<CNResultBase<Address, Address>>
    fun observeLastUsedAddress(): Observable<CNResultBase<Address, Address>>
    fun setLastUsedAddress(lastUsedAddress: Address): Completable

    fun getTempConfirmAddress(): Single<CNResultBase<Address, Address>>
    fun setTempConfirmAddress(tempConfirmAddress: Address): Completable
    fun removeTempConfirmAddress(): Completable
    /**
     * Nullable so that a confirmation can report that no address was chosen; the implementation
     * emits a failure in that case.
     */
    fun confirmTempConfirmAddress(tempConfirmAddress: Address?): Completable
    fun observeOnTempAddressConfirmed(): Observable<CNResultBase<Address, Address>>

    fun getSelectedFulfillmentType(): Single<CNResultBase<String, String>>
    fun observeSelectedFulfillmentType(): Observable<CNResultBase<String, String>>
    fun setSelectedFulfillmentType(fulfillmentType: String): Completable
}

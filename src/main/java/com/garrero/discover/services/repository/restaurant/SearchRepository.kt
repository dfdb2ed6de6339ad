/*
 * Contract for three pieces of search state: the query map, the search location and the
 * fulfillment type. Each has a stream of changes, a one-shot read and a Completable write, with
 * results wrapped in CNResultBase.
 */
package com.garrero.discover.services.repository.restaurant

import com.garrero.discover.services.api.utils.APIQueryMap
import com.zalrofen.models.Address
import com.zalrofen.models.CNResultBase

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface SearchRepository {
  /**
   * Emits query maps set after subscribing; use getSearchQuery for the value already held.
   */
  fun observeSearchQuery(): Observable<CNResultBase<APIQueryMap, APIQueryMap>>

  fun getSearchQuery(): Single<CNResultBase<APIQueryMap, APIQueryMap>>

  /**
   * The returned Completable must be subscribed for the new query to take effect.
   */
  fun setSearchQuery(queryMap: APIQueryMap): Completable

  fun observeSearchLocation(): Observable<CNResultBase<Address, Address>>

  fun getSearchLocation(): Single<CNResultBase<Address, Address>>

  fun setSearchLocation(location: Address): Completable

  fun observeFulfillmentType(): Observable<CNResultBase<String, String>>

  fun getFulfillmentType(): Single<CNResultBase<String, String>>

  fun setFulfillmentType(fulfillmentType: String): Completable
}

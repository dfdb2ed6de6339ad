/*
 * Keeps search state in memory and republishes every write. The query and location sit in backing
 * properties whose setters push each assignment into a PublishSubject, so observers only see
 * writes made after they subscribe, while the get methods read the property directly. The
 * fulfillment type lives only in a BehaviorSubject seeded with "pickup", which serves both its
 * stream and its one-shot read. Every set method defers its write until the returned Completable
 * is subscribed.
 */
package com.garrero.discover.services.repository.restaurant

import android.content.Context

import com.garrero.discover.services.api.utils.APIQueryMap
import com.zalrofen.models.Address
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.services.extensions.toSingle

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class SearchRepositoryImpl(
  @ApplicationContext private val appContext: Context,
  private val ioScheduler: Scheduler
) : SearchRepository {

  /**
   * BehaviorSubject hands its latest value to each new subscriber; toSerialized lets onNext come
   * from several threads.
   */
  private val fulfillmentTypeObservable: Subject<CNResultBase<String, String>> =
      BehaviorSubject.createDefault<CNResultBase<String, String>>(CNSuccess("pickup")).toSerialized()

  /**
   * No replay, so a subscriber added after a write does not get that value.
   */
  private val apiQueryMapHomeObservable: PublishSubject<APIQueryMap> = PublishSubject.create()

  /**
   * The setter emits on every assignment, even when the same map is assigned again.
   */
  private var apiQueryMapHome: APIQueryMap = APIQueryMap()
  set(value) {
    field = value
    apiQueryMapHomeObservable.onNext(value)
  }

  private val searchLocationObservable: PublishSubject<CNResultBase<Address, Address>> = PublishSubject.create()

  // Every assignment is pushed to observers, a null location as a failure
  private var searchLocation: Address? = null
  set(value) {
    field = value
    value?.let {
      searchLocationObservable.onNext(CNSuccess(it))
    } ?: searchLocationObservable.onNext(CNFailure(CNError.InternalError("No current location")))
  }

  /**
   * subscribeOn moves only the subscription; values are delivered on whichever thread runs the
   * setSearchQuery Completable.
   */
  override fun observeSearchQuery(): Observable<CNResultBase<APIQueryMap, APIQueryMap>> =
      apiQueryMapHomeObservable
          .subscribeOn(ioScheduler)
          .map { CNSuccess(it) }

  /**
   * CNSuccess wraps the map held when this method is called, not when the Single is subscribed.
   */
  override fun getSearchQuery(): Single<CNResultBase<APIQueryMap, APIQueryMap>> = CNSuccess(apiQueryMapHome).toSingle(ioScheduler)

  /**
   * fromRunnable runs the assignment only on subscription, once per subscriber.
   */
  override fun setSearchQuery(queryMap: APIQueryMap): Completable = Completable.fromRunnable {
    apiQueryMapHome = queryMap
  }

  override fun observeSearchLocation(): Observable<CNResultBase<Address, Address>> {
    return searchLocationObservable.subscribeOn(ioScheduler)
  }

  override fun getSearchLocation(): Single<CNResultBase<Address, Address>> {
    // Before any setSearchLocation this yields a failure, whose message differs from the one the
    // stream emits.
    val result = searchLocation?.let { CNSuccess(it) } ?: run { CNFailure(CNError.InternalError("No search location")) }
    return result.toSingle(ioScheduler)
  }

  override fun setSearchLocation(location: Address): Completable {
    return Completable.fromRunnable {
      searchLocation = location
    }
  }

  override fun observeFulfillmentType(): Observable<CNResultBase<String, String>> = fulfillmentTypeObservable.subscribeOn(ioScheduler)

  /**
   * first() takes the subject's current value; the "pickup" default applies only if the subject
   * completes empty, which this class never triggers.
   */
  override fun getFulfillmentType(): Single<CNResultBase<String, String>> = fulfillmentTypeObservable.first(CNSuccess("pickup"))

  override fun setFulfillmentType(fulfillmentType: String): Completable {
    return Completable.fromRunnable {
      // Emits even when the type is unchanged, so observers may see repeats.
      fulfillmentTypeObservable.onNext(CNSuccess(fulfillmentType))
    }
  }
}

/*
 * Builds a list of checkbox filters from the current search query and the stored fulfillment type,
 * lets the UI toggle them, and writes the chosen values back into the search query. On creation it
 * reads both values together and marks each filter selected when the matching query parameter is
 * already set. applyFilters and clearFilters each read the query again, change a copy of it, save
 * it, and then post a dismiss state once the save completes. All subscriptions are held in one
 * CompositeDisposable, which is disposed when the ViewModel is cleared.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.annotation.IntDef
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPEventSelect
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.restaurant.SearchRepository
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.models.CNListSelectControlModel
import com.garrero.library.ui.models.CNListSelectControlStyle
import com.zalrofen.models.CNError
import com.zalrofen.models.CNResultBase
import com.zalrofen.services.extensions.valueOrNull
import com.mparticle.MParticle
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class FilterViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val schedulersProvider: SchedulersProvider,
    private val searchRepository: SearchRepository,
    private val localPreferencesRepository: LocalPreferencesRepository
) : ViewModel() {

    /**
     * Holds the fetch, apply and clear subscriptions, so that disposing it in onCleared stops any
     * chain still pending.
     */
    private val disposable = CompositeDisposable()
    /**
     * This code only ever posts DISMISS_MODAL here, after a save completes. The read-only state
     * property exposes it to observers.
     */
    private val mutableState: SingleLiveEvent<FilterVMData> = SingleLiveEvent()
    val state: LiveData<FilterVMData> = mutableState

    /**
     * A Compose snapshot list, so clearing it, refilling it or replacing an element makes readers
     * recompose. Entries are in the order promo, open now, then curbside (curbside is added only
     * when not delivering).
     */
    internal val filterList = mutableStateListOf<CNListSelectControlModel.CNSelectableControlModel>()

    init {
        // Runs once per ViewModel instance, so the list reflects the query as it was when the
        // screen opened.
        fetchAvailableFilters()
    }

    private fun fetchAvailableFilters() {
        // zip emits only when both reads succeed. If either read fails, the error handler just
        // logs it and filterList stays as it was, which is empty on the first run. Observing on
        // the main scheduler keeps the list mutations on the main thread.
        val availableFiltersSingle: Single<Pair<CNResultBase<APIQueryMap, APIQueryMap>, CNResultBase<String, String>>> = Single.zip(
            searchRepository.getSearchQuery(),
            localPreferencesRepository.getSelectedFulfillmentType(),
            { query, fulfillment -> Pair(query, fulfillment) }
        ).observeOn(schedulersProvider.mainScheduler)

        // If the query result carries no value, the list is left untouched. A fulfillment result
        // with no value makes isDelivery false, so the curbside filter is shown.
        disposable.add(availableFiltersSingle.subscribe(
            { (query, fulfillment) ->
                query.valueOrNull()?.let { queryMap ->
                    val isDelivery = fulfillment.valueOrNull() == "delivery"

                    // List of available filters
                    val filters = mutableListOf<CNListSelectControlModel.CNSelectableControlModel>()

                    // Query params are keyed by their class's simple name. This filter is selected
                    // only if a Tag entry exists and includes "has_autoapply_discount"; a missing
                    // entry or one of another type gives false.
                    filters += CNListSelectControlModel.CNSelectableControlModel(
                        style = CNListSelectControlStyle.CHECKBOX,
                        label = appContext.getString(R.string.filter_promo_available),
                        selected = (queryMap.queryParamsMap[QueryParams.Tag::class.java.simpleName] as? QueryParams.Tag)?.includeTags(
                            "has_autoapply_discount"
                        ) ?: false
                    )

                    filters += CNListSelectControlModel.CNSelectableControlModel(
                        style = CNListSelectControlStyle.CHECKBOX,
                        label = appContext.getString(R.string.filter_open_now),
                        selected = (queryMap.queryParamsMap[QueryParams.QueryBooleans.OpenNow::class.java.simpleName] as? QueryParams.QueryBooleans.OpenNow)?.value ?: false
                    )

                    // For example, a fulfillment value of "delivery" yields two filters, and any
                    // other value yields three.
                    if(!isDelivery) {
                        filters += CNListSelectControlModel.CNSelectableControlModel(
                            style = CNListSelectControlStyle.CHECKBOX,
                            label = appContext.getString(R.string.filter_curbside),
                            selected = (queryMap.queryParamsMap[QueryParams.QueryBooleans.CurbsideAvailable::class.java.simpleName] as? QueryParams.QueryBooleans.CurbsideAvailable)?.value ?: false
                        )
                    }

                    // The list is replaced wholesale, so a repeated fetch cannot duplicate
                    // entries.
                    filterList.clear()
                    filterList.addAll(filters)
                }
            },
            { e -> Timber.e(e) }
        ))
    }

    // Toggles the selection of the filter at the given index.
    fun onFilterItemClick(index: Int) {
        // Get selected item by index and update it
        filterList.getOrNull(index)?.let {
            // The element is swapped for a copy, not mutated in place, so the state list registers
            // the change. An out-of-range index is ignored by getOrNull.
            filterList[index] = it.copy(selected = !it.selected)
        }
    }

    // Writes the selected filters into the search query.
    fun applyFilters() {
        // The query is read fresh and copied, so parameters that this screen does not manage are
        // carried over unchanged.
        disposable.add(searchRepository.getSearchQuery()
            .flatMapCompletable { result ->
                result.valueOrNull()?.let { query ->
                    val filterQuery = APIQueryMap(query)
                    var openNow = false
                    var curbside = false
                    var promoAvailable = false

                    // Reapply all values in filter list to api query
                    filterList.forEach {
                        // Entries are matched by their localized label, so these strings must
                        // equal the labels built in fetchAvailableFilters; an entry with any other
                        // label is skipped. A filter that is absent, such as curbside when
                        // delivering, keeps its flag false.
                        when (it.label) {
                            appContext.getString(R.string.filter_open_now)         -> {
                                filterQuery.update(QueryParams.QueryBooleans.OpenNow(it.selected))
                                openNow = it.selected
                            }

                            appContext.getString(R.string.filter_curbside)         -> {
                                filterQuery.update(QueryParams.QueryBooleans.CurbsideAvailable(it.selected))
                                curbside = it.selected
                            }

                            // The new Tag starts from the existing tags, so other custom tags
                            // survive; only the discount tag is added or removed.
                            appContext.getString(R.string.filter_promo_available)  -> {
                                // Get existing custom tags
                                val tags = QueryParams.Tag()
                                (filterQuery.queryParamsMap[QueryParams.Tag::class.java.simpleName] as? QueryParams.Tag)?.let { existing ->
                                    tags.addTags(existing.getTags())
                                }
                                // Update tags
                                if (it.selected) {
                                    tags.addTags("has_autoapply_discount")
                                } else{
                                    tags.removeTags("has_autoapply_discount")
                                }
                                filterQuery.update(tags)
                                promoAvailable = it.selected

                            }
                        }
                    }
                    // The event is logged before the save. For example, with only Open Now checked
                    // it sends "Open Now: true, Curbside: false, Promo Available: false".
                    MPEventSelect(
                        eventName = "apply_filter",
                        eventType = MParticle.EventType.Navigation,
                        eventAttributes = mapOf(
                            "applied_filters" to "Open Now: $openNow, Curbside: $curbside, Promo Available: $promoAvailable"
                        )
                    ).logEvent()

                    // The Completable returned here is the one flatMapped. If the query has no
                    // value, the empty Completable below completes immediately, so the modal is
                    // still dismissed without any change being saved.
                    searchRepository.setSearchQuery(filterQuery)
                }
                ?: Completable.fromRunnable { }
            }
            .doOnComplete { mutableState.postValue(FilterVMData(FilterViewModelStates.DISMISS_MODAL)) }
            .subscribe({}, { e -> Timber.e(e) }))
    }

    /**
     * Follows the same read, copy, save, then dismiss flow as applyFilters, but calls clearAll on
     * the copy with the DeliversToMe class.
     */
    fun clearFilters() {
        disposable.add(searchRepository.getSearchQuery()
            .flatMapCompletable { result ->
                result.valueOrNull()?.let { query ->
                    val filterQuery = APIQueryMap(query)

                    // Clear all filters from query
                    filterQuery.clearAll(QueryParams.QueryBooleans.DeliversToMe::class)

                    searchRepository.setSearchQuery(filterQuery)
                }
                ?: Completable.fromRunnable { }
            }
            .doOnComplete { mutableState.postValue(FilterVMData(FilterViewModelStates.DISMISS_MODAL)) }
            .subscribe({}, { e -> Timber.e(e) }))
    }

    /**
     * The subscriptions are disposed before super.onCleared, so no callback can post state or
     * touch filterList after clearing.
     */
    override fun onCleared() {
        disposable.dispose()
        Timber.e("Cleared")
        super.onCleared()
    }

    /**
     * An annotation for the state integer in FilterVMData that restricts it to the listed
     * constants.
     */
    @IntDef(FilterViewModelStates.DISMISS_MODAL)
    @Target(AnnotationTarget.TYPE)
    annotation class FilterViewModelStates() {
        companion object {
            const val DEFAULT = -1
            const val DISMISS_MODAL = 0
        }
    }

    /**
     * This code only ever sets state, so error, isOpenNow and isCurbside keep their null defaults.
     */
    data class FilterVMData(
        val state: @FilterViewModelStates Int,
        val error: CNError<Any>? = null,
        val isOpenNow: Boolean? = null,
        val isCurbside: Boolean? = null
    )
}

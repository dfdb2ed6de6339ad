/*
 * Builds the list of menu categories for one screen and reports a loading, data or error state
 * alongside it. Construction starts the fetch at once: the current menu and the order-again items
 * are zipped, and the success path posts the DATA state followed by the list, while any failure
 * posts an empty list and the ERROR state. Both LiveData are written with postValue because
 * results are observed on a new-thread scheduler. The saved state supplies the restaurant id,
 * which only gates the fetch, and the header id that marks the selected category.
 */
package com.garrero.discover.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.utils.SchedulersProvider
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.services.extensions.valueOrNull
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.annotation.AnnotationTarget
import timber.log.Timber

class MenuCategoryViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val restaurantRepository: RestaurantRepository,
    private val userRepository: UserRepository,
    private val schedulersProvider: SchedulersProvider
    ) : ViewModel() {

    /**
     * Holds the zip subscription so onCleared can cancel a fetch that has not finished.
     */
    private var disposable = CompositeDisposable()

    private val mutableMenuCategoriesState = MutableLiveData<MenuCategoryVMData>()
    private val mutableMenuCategoriesList = MutableLiveData<List<MenuCategory>>()

    val menuCategoriesState: LiveData<MenuCategoryVMData> = mutableMenuCategoriesState
    val menuCategoriesList: LiveData<List<MenuCategory>> = mutableMenuCategoriesList

    init {
        fetchMenuCategories()
    }

    /**
     * Retrieve the current RestaurantMenu together with the order-again items in order to
     * build an up-to-date list of MenuCategories
     */
    private fun fetchMenuCategories() {
        // Without a restaurant id nothing is posted at all, so observers see neither a loading nor
        // an error state.
        retrieveRestaurantId()?.let {
            mutableMenuCategoriesState.postValue(MenuCategoryVMData(MenuCategoryViewModelState.DISPLAY_LOADING))

            disposable.add(
                Single.zip(
                    restaurantRepository.getCurrentMenu(),
                    userRepository.getCurrentOrderAgainMenuItems(),
                    { res1, res2 -> Pair(res1, res2) })
                    .observeOn(schedulersProvider.newThreadScheduler)
                    .subscribe ({ result ->
                        when (val data = result.first) {
                            is CNSuccess -> {
                                // Success depends only on the menu result; the order-again result
                                // is read with valueOrNull, so a failure there just leaves that
                                // entry out.
                                mutableMenuCategoriesState.postValue(MenuCategoryVMData(MenuCategoryViewModelState.DISPLAY_DATA))

                                // Display fav item & a list of MenuCategories
                                mutableMenuCategoriesList.postValue(
                                    ArrayList<MenuCategory>().apply {
                                        // Only the first order-again category is used, and only
                                        // when it has items; it is placed ahead of the menu's own
                                        // categories. Example: an order-again category with 2
                                        // items plus 5 sorted categories gives a list of 6.
                                        result.second.valueOrNull()?.menuCategories?.firstOrNull()?.let { menuCategory ->
                                            if(menuCategory.items.isNotEmpty()) {
                                                add(menuCategory)
                                            }
                                        }

                                        // Each category's selected flag is set in place, true only
                                        // where its id equals the saved POSKEY value; with no
                                        // saved header, a non-null id never matches.
                                        data.value.sortedMenuCategories.forEach { menuCategory ->
                                            menuCategory.selected = menuCategory.id == retrieveCurrentHeaderId()

                                            add(menuCategory)
                                        }
                                    }
                                )
                            }
                            is CNFailure -> {
                                onFetchMenuCategoriesError(data.error.toString())
                            }
                        }
                    }, {
                        onFetchMenuCategoriesError(it.toString())
                    })
            )
        } ?: run {
            Timber.d("No required restaurant Id")
        }
    }

    /**
     * Notify View observers if any errors occurred during the fetch.
     *
     * @param msg String
     */
    private fun onFetchMenuCategoriesError(msg: String) {
        Timber.e(msg)
        // Posting an empty list clears any categories shown from an earlier fetch.
        mutableMenuCategoriesList.postValue(listOf())
        mutableMenuCategoriesState.postValue(
            MenuCategoryVMData(
                MenuCategoryViewModelState.DISPLAY_ERROR
            ))
    }

    /**
     * Retrieve current active menu header id from the saved state
     *
     * @return String?
     */
    private fun retrieveCurrentHeaderId(): String? {
        return savedStateHandle.get<String>("POSKEY")
    }

    /**
     * Retrieve restaurant id from the saved state
     *
     * @return String?
     */
    private fun retrieveRestaurantId(): String? {
        return savedStateHandle.get<String>("RESIDKEY")
    }

    override fun onCleared() {
        disposable.dispose()
        disposable.clear()
        Timber.e("Cleared")
        super.onCleared()
    }

    /**
     * Wraps one of the MenuCategoryViewModelState constants; nothing in this class checks that the
     * int is one of them.
     */
    data class MenuCategoryVMData(@MenuCategoryViewModelState val state: Int)

    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
    annotation class MenuCategoryViewModelState {
        companion object {
            const val DISPLAY_LOADING = 0
            const val DISPLAY_DATA = 1
            const val DISPLAY_ERROR = 2
        }
    }
}

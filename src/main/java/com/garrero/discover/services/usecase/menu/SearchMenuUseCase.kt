/*
 * Filters a menu map down to the items whose name, description or category name contains the
 * search text, ignoring case. The work runs on the injected computation scheduler.
 */
package com.garrero.discover.services.usecase.menu

import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

class SearchMenuUseCase @Inject constructor(
    private val computationScheduler: Scheduler
) {

    operator fun invoke(
        searchValue: String,
        searchMenuMap: Map<MenuCategory, List<MenuItemUI>>
    ): Single<Map<MenuCategory, List<MenuItemUI>>> =
        Single.fromCallable {
            // A blank query (empty or whitespace) keeps every category with an empty list, while a
            // non-blank query drops the categories that have no matches.
            return@fromCallable if (searchValue.isBlank()) {
                searchMenuMap.mapValues { emptyList<MenuItemUI>() }
            }
            else {
                searchMenuMap.mapValues { (_, menuItems) ->
                    menuItems.filter {
                        // Searching "sal" matches an item named "Salad"; a null categoryName
                        // counts as no match.
                        it.name.contains(searchValue, true)
                                || it.description.contains(searchValue, true)
                                || it.categoryName?.contains(searchValue, true) ?: false
                    }
                }.filterValues { it.isNotEmpty() }
            }
        }
            .subscribeOn(computationScheduler)
}

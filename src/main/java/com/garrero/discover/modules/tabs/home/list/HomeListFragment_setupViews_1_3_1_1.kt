/*
 * Builds the sticky home header from view model state; toggle changes go back to the view model,
 * and a filter tap notifies it and then opens the filter dialog.
 */
package com.garrero.discover.modules.tabs.home.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import com.garrero.discover.R
import com.garrero.library.ui.components.templates.CNHomeHeaderSticky

internal class HomeListFragment_setupViews_1_3_1_1(
  private val fragment: HomeListFragment
) {
  @Composable
  public fun Content() {
    // Starts observation with the LiveData's current value, or 0 if that is null, so the first
    // frame shows the present toggle position.
    val headerFulfillmentTogglePosition =
        fragment.homeViewModel.headerFulfillmentTogglePosition.observeAsState(fragment.homeViewModel.headerFulfillmentTogglePosition.value?:0).value
    CNHomeHeaderSticky(
        fragment.homeViewModel.headerIsFilterActive.observeAsState(false).value,
        headerFulfillmentTogglePosition,
        onToggle = {
            fragment.homeViewModel.onFulfillmentToggleUpdate(it)
        },
        onFilter = {
            fragment.homeViewModel.onFilterClick()
            fragment.navigate(R.id.restaurantFilterDialogFragment)
        })
  }
}

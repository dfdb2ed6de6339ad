/*
 * Builds the dynamic home header from the fragment's home view model, observing three LiveData
 * values as Compose state so that changes recompose the header.
 */
package com.garrero.discover.modules.tabs.home.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import com.garrero.library.ui.components.templates.CNHomeHeaderDynamic

internal class HomeListFragment_setupViews_1_2_1_1(
  private val fragment: HomeListFragment
) {
  @Composable
  public fun Content() {
    // Until each LiveData emits, the header gets empty strings; a location tap runs
    // onLocationClick before navigateToLocationSearch.
    CNHomeHeaderDynamic(
        fragment.homeViewModel.headerImpactScore.observeAsState("").value,
        fragment.homeViewModel.headerGreetings.observeAsState("").value,
        fragment.homeViewModel.headerSearchLocation.observeAsState(Pair("", "")).value,
        fragment.homeViewModel.showImpactAndBrand,
        onImpact = {
            fragment.homeViewModel.onImpactModuleClick()
        },
        onLocation = {
            fragment.homeViewModel.onLocationClick()
            fragment.homeViewModel.navigateToLocationSearch()
        })
  }
}

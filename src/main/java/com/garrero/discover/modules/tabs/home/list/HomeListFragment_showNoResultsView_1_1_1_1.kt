/*
 * Shows a centered empty-results message from the fragment's string resources, whose button sends
 * the user to location search through the home view model.
 */
package com.garrero.discover.modules.tabs.home.list

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.discover.R
import com.garrero.library.ui.components.templates.CNNoResult

internal class HomeListFragment_showNoResultsView_1_1_1_1(
  private val fragment: HomeListFragment
) {
  @Composable
  public fun Content() {
    // With unbounded set to false, wrapContentSize keeps the message at its own size and centered,
    // without going past the incoming constraints.
    val modifier = Modifier.wrapContentSize(Alignment.Center, false)
    CNNoResult(
                  fragment.getString(R.string.empty_no_restaurants),
                  fragment.getString(R.string.empty_no_restaurants_button),
                  onActionClick = {
                      fragment.homeViewModel.navigateToLocationSearch()
                  },
                  modifier = modifier
              )
  }
}

/*
 * Shows a centered no-internet message with a try-again action, using texts from the fragment's
 * string resources.
 */
package com.garrero.discover.modules.tabs.home.list

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.discover.R
import com.garrero.library.ui.components.templates.CNNoResult

internal class HomeListFragment_showNoInternetView_1_1_1_1(
  private val fragment: HomeListFragment
) {
  @Composable
  public fun Content() {
    val modifier = Modifier.wrapContentSize(Alignment.Center, false)
    CNNoResult(
              fragment.getString(R.string.no_internet_restaurant),
              fragment.getString(R.string.try_again),
              onActionClick = {
                  fragment.hideNoResultsView()
                  fragment.showSkeletonLoading()
                  fragment.adapter.reset()
              },
              modifier = modifier
          )
  }
}

/*
 * Shows a cuisine picker bottom sheet: a header with a close action, a scrolling checkbox list and
 * a two-button dock. Row state is read from a SearchViewModel shared across the search flow graph,
 * and every tap is forwarded to it by list index. Closing and showing results both pop the back
 * stack, so the picks persist only through that shared view model.
 */
package com.garrero.discover.modules.tabs.search.topCuisine

import android.os.Bundle
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.garrero.discover.R
import com.garrero.discover.viewModels.SearchViewModel
import com.garrero.library.ui.components.dock.CNDockButtonOrientation
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNListSelectControl
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TopCuisineDialogFragment : Hilt_TopCuisineDialogFragment() {

    /**
     * Scoped to the search flow graph, so other screens in that graph share this instance and see
     * the same cuisine selections.
     */
    internal val viewModel by hiltNavGraphViewModels<SearchViewModel>(navGraphId = R.id.search_flow_graph_start)
    override val screenName = "TopCuisineBottomSheet"
    override val bottomSheetSize = CNBottomSheetModalSize.Large
    override val isDraggable = true

    /**
     * Each read of the getter builds a new empty Bundle, so callers never share one instance.
     */
    companion object {
        val bundle: Bundle
            get() = bundleOf()
    }

    /**
     * The interop connection lets the Compose list's scrolling cooperate with the sheet's drag
     * gestures, since the sheet is draggable.
     */
    @Composable
    override fun getRootModifier() = Modifier
        .nestedScroll(rememberNestedScrollInteropConnection())
        .scrollable(rememberScrollState(), Orientation.Vertical)

    /**
     * Show results calls the view model before popping the back stack, so the selection is applied
     * before the sheet leaves.
     */
    @Composable
    override fun CNSheetScope.setBodyContent() {
        // Selection list
        sheetHeader(
            title = getStringSafe(R.string.search_cuisine_sheet_title),
            onCloseClick = { navController?.popBackStack() },
            modifier = Modifier,
        )
        // The weight gives the list whatever height is left after the header and dock, keeping the
        // buttons on screen.
        CNLazyListNew(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // The index is the only key passed back, so it must match the row's position in
            // cuisinesList.
            itemsIndexed(viewModel.cuisinesList) { index, model ->
                CNListSelectControl.Checkbox(
                    label = model.label,
                    subLabel = model.subLabel,
                    selected = model.selected,
                    onClick = {
                        viewModel.onCuisineClick(index)
                    }
                )
            }
        }
        // Dialog buttons
        dockButton(
            orientation = CNDockButtonOrientation.Horizontal,
            secondaryButtonEnabled = true,
            secondaryButtonLabel = stringResource(R.string.search_cuisine_sheet_clearall),
            secondaryButtonOnClick = { viewModel.onTopCuisineClearAllClick() },
            primaryButtonEnabled = true,
            primaryButtonLabel = stringResource(R.string.search_cuisine_sheet_showresults),
            primaryButtonOnClick = {
                viewModel.onTopCuisineShowResultsClick()
                navController?.popBackStack()
            },
            modifier = Modifier,
        )
    }
}

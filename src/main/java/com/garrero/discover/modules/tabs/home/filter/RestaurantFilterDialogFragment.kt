/*
 * Shows FilterViewModel's filter list in a bottom sheet as checkboxes, with buttons to clear or
 * apply the filters. Each tap sends the row's list index to the view model, and the clear and
 * apply buttons call it directly. The fragment never edits selections itself; it only renders
 * filterList and reacts to the view model's state. The sheet closes through the navigation back
 * stack, either when the state emits 0 or when the header's close button is tapped.
 */
package com.garrero.discover.modules.tabs.home.filter

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.viewModels.FilterViewModel
import com.garrero.library.ui.components.dock.CNDockButtonOrientation
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNListSelectControl
import com.garrero.library.ui.models.CNListSelectControlModel
import com.garrero.library.ui.models.CNListSelectControlStyle
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RestaurantFilterDialogFragment: Hilt_RestaurantFilterDialogFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so the filter selections here last as
     * long as the fragment.
     */
    private val viewModel: FilterViewModel by viewModels()

    // properties
    // --------------------------------------------------------------------------------------------

    override var screenName: String = "filter"

    override val bottomSheetSize = CNBottomSheetModalSize.SmallFixed

    override val isDraggable = true

    // companion static object
    // --------------------------------------------------------------------------------------------

    companion object {

        /**
         * Returns an empty bundle because the dialog takes no arguments.
         */
        fun getBundle(): Bundle = bundleOf()

    }

    // fragment lifecycle
    // --------------------------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached after super so that viewLifecycleOwner exists; they stop with the
        // view's lifecycle rather than the fragment's.
        setupViewModelObservers()
    }

    override fun onStart() {
        super.onStart()

        // set animation style
        dialog?.window?.run {
            // The window is only available once the dialog exists, so this runs in onStart behind
            // safe calls; if there is no dialog, nothing happens.
            setWindowAnimations(R.style.dialog_animation_slideupdown)
        }
    }

    // data binding
    // --------------------------------------------------------------------------------------------

    private fun setupViewModelObservers() {
        // Only a state value of 0 has an effect, popping the back stack to close the sheet; any
        // other value is ignored.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it.state) {
                // dismiss fragment
                0 -> navController?.popBackStack()
            }
        }
    }

    // screen content
    // --------------------------------------------------------------------------------------------

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // Closing from the header takes the same back-stack path as the state-0 dismissal.
        sheetHeader(
            title = getStringSafe(R.string.filters),
            onCloseClick = {
                navController?.popBackStack()
            },
            modifier = Modifier
        )

        // filter list
        CNLazyListNew(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
        ) {
            // Rows are built by index so the same index can be passed to onFilterItemClick, and
            // the view model finds the toggled entry by its position.
            viewModel.filterList.let { list ->
                items(count = list.size) { index ->
                    val item = (list[index] as CNListSelectControlModel.CNSelectableControlModel)

                    // only checkbox items are rendered
                    when (item.style) {
                        // Entries with any other style render no row but still use up their index,
                        // so each index still matches a position in filterList.
                        CNListSelectControlStyle.CHECKBOX -> {
                            // The checkbox only shows item.selected; a tap just calls the view
                            // model, which owns the selected value.
                            CNListSelectControl.Checkbox(
                                label = item.label,
                                subLabel = item.subLabel,
                                selected = item.selected,
                                onClick = {
                                    viewModel.onFilterItemClick(index)
                                },
                            )
                        }
                        else -> {}
                    }
                }
            }
        }

        // apply/clear buttons
        dockButton(
            orientation = CNDockButtonOrientation.Horizontal,
            primaryButtonLabel = getStringSafe(R.string.clear_filter),
            primaryButtonOnClick = {
                viewModel.clearFilters()
            },
            secondaryButtonLabel = getStringSafe(R.string.apply_filter),
            secondaryButtonOnClick = {
                viewModel.applyFilters()
            },
            modifier = Modifier,
        )
    }

}

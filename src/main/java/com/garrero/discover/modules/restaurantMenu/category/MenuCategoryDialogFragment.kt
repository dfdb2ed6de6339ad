/*
 * Shows a draggable, small fixed-size bottom sheet that lists a restaurant menu's categories from
 * MenuCategoryViewModel, each with its item count. Tapping a row calls updatePreviousStackEntry
 * with this class's simple name and the category id, logs an analytics event with the category
 * name, then pops the back stack. The header's back action also pops the back stack.
 */
package com.garrero.discover.modules.restaurantMenu.category

import android.os.Bundle
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.services.analytics.events.MPSelectMenuCategory
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.viewModels.MenuCategoryViewModel
import com.garrero.library.ui.components.list.CNListSelect
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MenuCategoryDialogFragment : Hilt_MenuCategoryDialogFragment() {
    override val isDraggable: Boolean = true
    override val bottomSheetSize = CNBottomSheetModalSize.SmallFixed
    override var screenName = "menu_category"

    private val menuCategoryViewModel: MenuCategoryViewModel by viewModels()

    @Composable
    override fun getRootModifier(): Modifier {
        // The interop connection passes the composed content's nested scroll events to the
        // View-based parent, so scrolling inside the sheet can cooperate with its dragging.
        return Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .scrollable(rememberScrollState(), Orientation.Vertical)
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        sheetHeader(
            getStringSafe(R.string.categories),
            { navController?.popBackStack() },
            Modifier
        )

        MenuCategoryContent()
    }

    @Composable
    private fun MenuCategoryContent() {
        Surface {
            // The list is empty until the LiveData holds a value, so the sheet can first render
            // with no rows.
            val menuCategories by menuCategoryViewModel.menuCategoriesList.observeAsState(
                emptyList()
            )

            LazyColumn {
                // A category with no items shows "-" rather than "0"; one with three items shows
                // "3".
                items(menuCategories) { category ->
                    CNListSelect(
                        category.name,
                        if (category.items.isEmpty()) "-" else category.items.size.toString()
                    ) {
                        // Called before the pop below, while this fragment is still the current
                        // back stack entry.
                        updatePreviousStackEntry(
                            true,
                            this@MenuCategoryDialogFragment.javaClass.simpleName,
                            category.id
                        )
                        logEvent(MPSelectMenuCategory(category.name))
                        navController?.popBackStack()
                    }
                }
            }
        }
    }

    companion object {
        const val resIdKey = "RESIDKEY"
        const val posKey = "POSKEY"
        /**
         * When selectedPosition is omitted, posKey is still written, holding null.
         */
        fun getBundle(restaurantId: String, selectedPosition: String? = null): Bundle = bundleOf(
            resIdKey to restaurantId,
            posKey to selectedPosition
        )
    }
}

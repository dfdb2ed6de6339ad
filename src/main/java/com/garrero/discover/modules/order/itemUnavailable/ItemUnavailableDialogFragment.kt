/*
 * Shows a large, draggable bottom sheet listing the items of an order that can't be reordered, and
 * lets the user go ahead with the reorder. The data and the continue action both come from an
 * OrderDetailViewModel scoped to the order_detail_graph_start navigation graph. Other destinations
 * that request it with that graph id share the same instance. The sheet body is a close header, a
 * scrolling list and a docked button, and both the close icon and the button pop the back stack.
 */
package com.garrero.discover.modules.order.itemUnavailable

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.garrero.discover.R
import com.garrero.discover.viewModels.OrderDetailViewModel
import com.garrero.library.ui.components.cards.intro.CNCardIntro
import com.garrero.library.ui.components.cards.intro.CNCardIntroStyle
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNListOrder
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNListSubHead
import com.garrero.library.ui.components.ruleline.CNRuleLine
import com.garrero.library.ui.components.ruleline.CNRuleLineOrientation
import com.garrero.library.ui.components.ruleline.CNRuleLineThickness
import com.garrero.library.ui.modals.CNBottomSheetModalDialogFragment
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListSubHeadModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ItemUnavailableDialogFragment : Hilt_ItemUnavailableDialogFragment() {
    override var screenName: String = "modal_item_not_available"
    override val bottomSheetSize = CNBottomSheetModalSize.Large
    override val isDraggable = true

    /**
     * Resolved lazily from the back stack entry of that graph, so this sheet must be opened inside
     * that graph. Otherwise the first access fails.
     */
    private val viewModel: OrderDetailViewModel by hiltNavGraphViewModels(R.id.order_detail_graph_start)

    @Composable
    override fun getRootModifier(): Modifier {
        // The interop connection passes nested scroll events between this Compose content and the
        // View-based sheet around it, so scrolling the list and dragging the sheet can cooperate.
        return Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .scrollable(rememberScrollState(), Orientation.Vertical)
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // The title is left empty, so the collapsed header shows only the close icon. If
        // navController is null, tapping it does nothing.
        CNHeader(
            title = "",
            headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed),
            showRuleLine = CNHeaderRuleLine.Never,
            leadingIcon = CNIconModel(vectorId = R.drawable.v_icon_close_thin_medium, iconDescription = "Close"),
            onLeadingIconClick = { navController?.popBackStack() }
        )

        // weight(1f) gives the list only the height left over, so the docked button below stays on
        // screen.
        CNLazyListNew(modifier = Modifier.weight(1f)) {
            item { ItemUnavailableTitle() }
            item { divider() }
            item { ItemUnavailableListHeader() }
            val unavailableItems = viewModel.reorderUnavailableItems
            // Every row but the last draws its own rule line. For example, with three items, rows
            // 0 and 1 get a line, and row 2 relies on the divider that follows. An empty list adds
            // no rows.
            itemsIndexed(
                items = unavailableItems,
                itemContent = { index, itemModel ->
                    CNListOrder(
                        model = itemModel,
                        showRuleLine = index != unavailableItems.lastIndex
                    )
                }
            )
            item { divider() }
        }

        // The view model is called before popping. Because it is scoped to the graph, it outlives
        // this sheet and still handles the reorder after the sheet closes.
        dockButtonSingle(
            null,
            null,
            buttonLabel = stringResource(R.string.reorder),
            buttonEnabled = true,
            null,
            null,
            buttonOnClick = {
                viewModel.onContinueWithReorderClick()
                navController?.popBackStack()
            },
            Modifier
        )
    }

    /**
     * Held as a composable lambda so the same horizontal rule is drawn both above the item list
     * and after it.
     */
    private val divider: @Composable () -> Unit = {
        CNRuleLine(
            color = colorResource(R.color.border_trx_lg),
            thickness = CNRuleLineThickness.XS,
            orientation = CNRuleLineOrientation.Horizontal
        )
    }

}

/**
 * The intro card explaining that some items can't be reordered.
 */
@Composable
private fun ItemUnavailableTitle() {
    CNCardIntro(
        title = stringResource(R.string.reorder_unavailable_item_title),
        body = stringResource(R.string.reorder_unavailable_item_body),
        style = CNCardIntroStyle.Condensed
    )
}

/**
 * The sub-heading above the list of unavailable items.
 */
@Composable
private fun ItemUnavailableListHeader() {
    CNListSubHead(
        model = CNListSubHeadModel(stringResource(R.string.reorder_unavailable_item_cell_unavailable))
    )
}

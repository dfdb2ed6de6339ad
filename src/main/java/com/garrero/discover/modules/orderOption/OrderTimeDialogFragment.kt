/*
 * A screen where the user picks an order day and a time slot, drawn in Compose from the day and
 * hour lists held by OrderTimeViewModel. Taps on a day, an hour or the update button go straight
 * to the view model, and the list highlights follow its day and hour indexes. The view model
 * answers through its state LiveData: event 0 closes the screen, and event 1 passes the new order
 * options to RestaurantOrderingFlowViewModel and then closes. Whether the back key can dismiss the
 * screen comes from the arguments that getBundle builds.
 */
package com.garrero.discover.modules.orderOption

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.garrero.discover.R
import com.garrero.discover.viewModels.OrderTimeViewModel
import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNLazyListNewOrientation
import com.garrero.library.ui.components.list.CNListSelectControl
import com.garrero.library.ui.components.radio.CNRadioButton
import com.garrero.library.ui.components.radio.CNRadioButtonStyle
import com.garrero.library.ui.components.tag.CNTagNoticeStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.services.utils.TimeStamp
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OrderTimeDialogFragment : Hilt_OrderTimeDialogFragment() {
    override val screenName: String = "order_option_time_picker"

    /**
     * Only an explicit false disables dismissal. Null arguments or a missing key both count as
     * dismissable. The value is read once, in onCreate, when the arguments are attached.
     */
    override var isDismissable: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        isDismissable = arguments?.getBoolean(isDismissableKey, true) != false
        super.onCreate(savedInstanceState)
    }

    /**
     * Scoped to this fragment, so the day and hour selection lasts only as long as this screen.
     */
    internal val viewModel by viewModels<OrderTimeViewModel>()
    /**
     * Shared across the restaurant_ordering_graph_start navigation graph, so options handed to it
     * here stay available to the other screens in that graph after this one is popped.
     */
    private val restaurantOrderingFlowViewModel by hiltNavGraphViewModels<RestaurantOrderingFlowViewModel>(R.id.restaurant_ordering_graph_start)

    @Composable
    override fun shouldShowLoader(): Boolean = viewModel.isLoading

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered after the base view setup, with the fragment itself as the
        // lifecycle owner.
        setupViewModelObservers()
    }

    override fun setDialogOnBackKeyDismiss() {
        // When the screen is not dismissable, the back key does nothing here and the screen stays
        // open.
        if (isDismissable) {
            viewModel.onDismiss()
        }
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // The arrow only reports onDismiss; the screen closes later, when the view model emits
        // event 0.
        CNHeader(
            title = stringResource(R.string.order_time_title),
            showRuleLine = CNHeaderRuleLine.Always,
            onLeadingIconClick = {
                viewModel.onDismiss()
            },
            leadingIcon =
                CNIconModel(
                    vectorId = R.drawable.v_icon_arrow_left_thin_medium,
                    iconDescription = "Close Order Time Page",
                ),
            headerState = rememberCNHeaderState(position = CNHeaderPosition.Collapsed),
        )
        CNText(
            text = stringResource(R.string.order_time_select_day),
            textStyle = CNTheme.textStyle.title2,
            modifier =
                Modifier.padding(
                    start = CNTheme.dimensions.spacerWidth.S,
                    top = CNTheme.dimensions.spacerHeight.M,
                    end = CNTheme.dimensions.spacerWidth.S,
                    bottom = CNTheme.dimensions.spacerHeight.S,
                ),
            color = CNTheme.colors.contentPrimary,
        )

        val dayLazyListState = rememberLazyListState()
        val hourLazyListState = rememberLazyListState()
        val scope = rememberCoroutineScope()

        // Keyed on the flag, so the effect restarts each time it changes, and it scrolls only when
        // the flag is true.
        LaunchedEffect(viewModel.shouldScrollToPosition) {
            if (viewModel.shouldScrollToPosition) {
                launch {
                    // Shift the hour list up by five item heights so the selected time is not pinned to the top
                    val offset = hourLazyListState.layoutInfo.visibleItemsInfo.firstOrNull()
                    // For example, a first visible row 56 px tall gives an offset of -280. If no
                    // row is laid out yet, the offset is 0 and the selected hour lands at the top.
                    val centerTimeItemOffset = -(offset?.size ?: 0) * 5
                    // The day list scrolls first and then the hour list, because each scrollToItem
                    // suspends until it is done. coerceAtLeast keeps a negative index from
                    // reaching scrollToItem.
                    dayLazyListState.scrollToItem(viewModel.mutableDayIndex.value.coerceAtLeast(0))
                    hourLazyListState.scrollToItem(viewModel.mutableHourIndex.value.coerceAtLeast(0), centerTimeItemOffset)
                }
            }
        }

        CNLazyListNew(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = CNTheme.dimensions.spacerHeight.M),
            state = dayLazyListState,
            contentPadding = PaddingValues(horizontal = CNTheme.dimensions.spacerWidth.S),
            orientation =
                CNLazyListNewOrientation.Horizontal(
                    horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.XS),
                ),
        ) {
            // Today is labelled with the day unit alone. Every other day gets the day plus its
            // date.
            itemsIndexed(viewModel.mutableDayList) { index, timeStamp ->
                val value =
                    when (timeStamp.isToday) {
                        true ->
                            timeStamp.getTimeStampValue(
                                TimeStamp.Type.UnitDay(),
                            )

                        else ->
                            timeStamp.getTimeStampValue(
                                TimeStamp.Type.UnitDay(),
                                TimeStamp.Type.UnitDate,
                            )
                    }
                // A day's radio is checked only when its index equals mutableDayIndex, so the
                // button does not keep its own checked state.
                CNRadioButton(
                    label = value,
                    style = CNRadioButtonStyle.Standard,
                    isChecked = index == viewModel.mutableDayIndex.value,
                    onCheckedChange = {
                        if (it) {
                            // Only a change to checked is handled. After the new day is reported,
                            // the hour list jumps back to its first item through the remembered
                            // scope, because this callback is not a coroutine.
                            viewModel.onDaySelected(index, timeStamp)
                            scope.launch {
                                hourLazyListState.scrollToItem(0)
                            }
                        }
                    },
                    modifier =
                        Modifier
                            .width(CNTheme.dimensions.boundingWidth.XXXL),
                )
            }
        }

        CNText(
            text = stringResource(R.string.order_time_select_time),
            textStyle = CNTheme.textStyle.title2,
            modifier =
                Modifier.padding(
                    start = CNTheme.dimensions.spacerWidth.S,
                    top = CNTheme.dimensions.spacerHeight.S,
                    end = CNTheme.dimensions.spacerWidth.S,
                    bottom = CNTheme.dimensions.spacerHeight.XS,
                ),
            color = CNTheme.colors.contentPrimary,
        )

        CNLazyListNew(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = hourLazyListState,
        ) {
            // ASAP slots show the ASAP text, and add the prep time when it is present and not
            // empty. A null prepTime counts as empty. All other slots show the time unit.
            itemsIndexed(viewModel.mutableHourList) { index, timeStamp ->
                val labelText =
                    if (timeStamp.isASAP) {
                        (timeStamp.asap?.prepTime ?: "").let {
                            if (it.isNotEmpty()) {
                                stringResource(
                                    R.string.order_time_asap_with_preptime,
                                    it,
                                )
                            } else {
                                stringResource(R.string.order_time_asap)
                            }
                        }
                    } else {
                        timeStamp.getTimeStampValue(TimeStamp.Type.UnitTime)
                    }
                // Uses the same rule as the day list: day only for today, day plus date otherwise.
                val descriptionText =
                    when (timeStamp.isToday) {
                        true ->
                            timeStamp.getTimeStampValue(
                                TimeStamp.Type.UnitDay(),
                            )

                        else ->
                            timeStamp.getTimeStampValue(
                                TimeStamp.Type.UnitDay(),
                                TimeStamp.Type.UnitDate,
                            )
                    }
                // The highlight comes only from mutableHourIndex. The click just reports the index
                // and timestamp.
                CNListSelectControl.Radio(
                    label = labelText,
                    subLabel = descriptionText,
                    selected = index == viewModel.mutableHourIndex.value,
                    onClick = {
                        viewModel.onHourSelected(index, timeStamp)
                    },
                )
            }
        }

        // The button only asks the view model to apply the choice. The screen closes once event 1
        // arrives with order options.
        dockButtonSingle(
            tagMessage = stringResource(R.string.order_time_cta_disclaimer),
            tagStyle = CNTagNoticeStyle.NeutralSublabel2,
            buttonLabel = stringResource(R.string.order_time_cta_update),
            leadingIcon = null,
            trailingIcon = null,
            buttonOnClick = {
                viewModel.onOrderTimeUpdate()
            },
            modifier = Modifier,
        )
    }

    private fun setupViewModelObservers() {
        viewModel.state.observe(this@OrderTimeDialogFragment) {
            // Event codes from the view model: 0 closes the screen, 1 hands over the updated
            // options and closes, and any other event is ignored.
            when (it.event) {
                // dismiss
                0 ->
                    navController?.popBackStack()
                // order time updated
                1 -> {
                    // If event 1 arrives with null orderOptions, nothing is forwarded and the
                    // screen stays open. When navController is null, popBackStack is skipped.
                    it.orderOptions?.let { orderoption ->
                        restaurantOrderingFlowViewModel.onOrderOptionsUpdate(orderoption)
                        navController?.popBackStack()
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        const val restaurantIdKey = "restaurantIdKey"
        /**
         * onCreate reads this key with a default of true.
         */
        const val isDismissableKey = "isdismissKey"

        /**
         * Builds the arguments for this screen. isDismissable defaults to true, the same default
         * onCreate uses when the key is missing.
         */
        fun getBundle(
            restaurantId: String,
            isDismissable: Boolean = true,
        ): Bundle =
            bundleOf(
                restaurantIdKey to restaurantId,
                isDismissableKey to isDismissable,
            )
    }
}

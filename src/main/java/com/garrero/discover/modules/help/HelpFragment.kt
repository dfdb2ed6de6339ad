/*
 * Shows a help screen: a collapsed header whose title comes from the view model's helpTitle
 * LiveData, above a lazy list filled once from the view model's helpList. The header's back icon
 * and the system back press both call onBackClick. After the view is created, the fragment
 * observes the view model's state LiveData and turns each navigation state into a navigate call or
 * a back-stack pop. The companion object builds the arguments bundle from a help type and an order
 * id.
 */
package com.garrero.discover.modules.help

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.garrero.discover.R
import com.garrero.discover.services.navigation.BaseFragment
import com.garrero.discover.services.remoteConfig.FirebaseRemoteConfigUtil
import com.garrero.discover.viewModels.HelpViewModel
import com.garrero.discover.viewModels.HelpViewModel.HelpViewModelState
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.BoundedListItem
import com.garrero.library.ui.components.list.CNLazyList
import com.garrero.library.ui.models.CNIconModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class HelpFragment : Hilt_HelpFragment() {
    override var screenName = "cs_help_page"
    override var statusBarColor: Int? = 1
    /**
     * The view model is scoped to the navigation graph with this id, so every fragment in that
     * graph that asks for it shares one instance.
     */
    private val viewModel: HelpViewModel by hiltNavGraphViewModels(R.id.help_graph_start)

    @Composable
    override fun UIContent() {
        val lazyListState = rememberLazyListState()
        val headerState = rememberCNHeaderState(
            position = CNHeaderPosition.Collapsed,
        )
        val isViewModelListEmpty = derivedStateOf { viewModel.helpList.isEmpty() }
        val itemList = remember { mutableStateListOf<BoundedListItem>() }
        // The effect is keyed on the emptiness flag, and the collector copies items only when
        // helpList has items and the local list is still empty. For example, if helpList goes from
        // 0 to 3 items, itemList receives those 3. If helpList later grows to 5, itemList keeps 3
        // because it is no longer empty.
        LaunchedEffect(isViewModelListEmpty.value) {
            snapshotFlow { isViewModelListEmpty.value }
                .collect { isEmpty ->
                    if (!isEmpty && itemList.isEmpty()) {
                        itemList.addAll(viewModel.helpList)
                    }
                }
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Until the LiveData emits, the title is the empty initial value. A null emission is
            // turned into an empty string at the header.
            val helpTitle by viewModel.helpTitle.observeAsState("")

            CNHeader(
                title = helpTitle ?: "",
                headerState = headerState,
                showRuleLine = CNHeaderRuleLine.Never,
                leadingIcon = CNIconModel(
                    R.drawable.v_icon_arrow_left_thin_medium,
                    "Go Back"
                ),
                onLeadingIconClick = { viewModel.onBackClick() }
            )
            CNLazyList(
                listData = itemList,
                modifier = Modifier.fillMaxWidth(),
                state = lazyListState
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observation uses viewLifecycleOwner, so it is registered here, once a view lifecycle
        // exists, and ends when the view is destroyed.
        setupViewModel()
    }

    override fun onBackPressed() {
        // Back is not popped directly here. It goes through the view model, and the resulting
        // NAVIGATE_BACK state does the pop in setupViewModel.
        viewModel.onBackClick()
    }

    private fun setupViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { data ->
            // 0: error, 2: help main, 3: call restaurant, 4: text support, 5: back
            when (data.state) {
                HelpViewModelState.DISPLAY_ERROR -> {
                    // Nothing is logged when serverResponse is null. A null reason is logged as an
                    // empty message.
                    viewModel.serverResponse?.let { serverResponse ->
                        Timber.e(serverResponse.reason ?: "")
                    }
                }
                HelpViewModelState.NAVIGATE_TO_HELP_LIST -> {
                    // Every observer this view registered on state is detached before leaving, so
                    // no further states are acted on while the navigation is underway.
                    viewModel.state.removeObservers(viewLifecycleOwner)
                    navigate(R.id.helpFragment, null)
                }
                HelpViewModelState.NAVIGATE_TO_RESTAURANT_CALL -> {
                    viewModel.state.removeObservers(viewLifecycleOwner)
                    navigate(R.id.helpCallRestaurantFragment, null)
                }
                HelpViewModelState.NAVIGATE_TO_TEXT_SUPPORT -> {
                    viewModel.state.removeObservers(viewLifecycleOwner)
                    navigate(R.id.helpTextSupportFragment, null)
                }
                HelpViewModelState.NAVIGATE_BACK -> {
                    viewModel.state.removeObservers(viewLifecycleOwner)
                    val popResult = navController?.currentBackStackEntry?.destination?.label
                    // Pops whichever entry is currently on top of the back stack. Nothing happens
                    // if navController is null.
                    navController?.popBackStack()
                }
                else -> Unit
            }
        }
    }

    companion object {
        const val orderKey = "ok"
        const val helpTypeKey = "htk"

        /**
         * Both arguments default to null, so the bundle always holds both keys, possibly with null
         * values.
         */
        fun getBundle(
            @FirebaseRemoteConfigUtil.HelpType helpType: String? = null,
            orderId: String? = null
        ) : Bundle = bundleOf(
            helpTypeKey to helpType,
            orderKey to orderId
        )
    }
}

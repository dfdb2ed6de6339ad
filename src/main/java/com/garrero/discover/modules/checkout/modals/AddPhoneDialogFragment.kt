/*
 * Shows a draggable bottom sheet where the user types a phone number, built with Compose and
 * backed by AddPhoneViewModel. The body reads loading, phoneNumber and isCTAEnabled from the view
 * model to drive the loader, the input field and the dock button, and sends each edit and the
 * submit action back to it. The keyboard's Done key and the dock button share one guarded submit
 * lambda. The sheet closes from the header close button, or when the observed state LiveData emits
 * 4.
 */
package com.garrero.discover.modules.checkout.modals

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.viewModels.AddPhoneViewModel
import com.garrero.library.ui.components.list.CNListInfo
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.theme.CNTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@AndroidEntryPoint
class AddPhoneDialogFragment: Hilt_AddPhoneDialogFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so phone input and loading state
     * survive configuration changes.
     */
    private val viewModel: AddPhoneViewModel by viewModels()

    override val screenName = "enter_phone_number"
    override val bottomSheetSize = CNBottomSheetModalSize.SmallWrap
    override val isDraggable = true

    @Composable
    override fun shouldShowLoader(): Boolean = viewModel.loading

    @Composable
    override fun CNSheetScope.setBodyContent() {
        val focusManager: FocusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        // remember keeps one FocusRequester across recompositions, so the instance attached to the
        // input is the one the delayed effect focuses.
        val focusRequester: FocusRequester = remember { FocusRequester() }

        // Does nothing while isCTAEnabled is false, so pressing Done on an invalid number neither
        // hides the keyboard nor submits.
        val ctaClick: () -> Unit = {
            if (viewModel.isCTAEnabled) {
                // The keyboard is hidden and focus cleared before onCTAClick runs.
                keyboardController?.hide()
                focusManager.clearFocus()
                viewModel.onCTAClick()
            }
        }

        // Give the sheet a moment to show before focusing the phone input
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this runs once when the body enters composition, not on every
            // recomposition.
            delay(250L)
            focusRequester.requestFocus()
        }

        sheetHeader(
            title = stringResource(R.string.add_phone_title),
            onCloseClick = { navController?.popBackStack() },
            modifier = Modifier
        )

        Column(
            modifier = Modifier
                .verticalScroll(enabled = true, state = rememberScrollState())
                .padding(bottom = CNTheme.dimensions.spacerHeight.m),
            verticalArrangement = Arrangement.spacedBy(space = CNTheme.dimensions.spacerHeight.m),
            horizontalAlignment = Alignment.Start
        ) {
            CNListInfo(
                body = stringResource(R.string.add_phone_message)
            )

            // The field is controlled: it shows only viewModel.phoneNumber.number, so text appears
            // only after onPhoneUpdate stores it.
            CNTextInput.Phone.getComposable(
                value = viewModel.phoneNumber.number,
                onValueChange = { viewModel.onPhoneUpdate(it) },
                label = stringResource(R.string.add_phone_label),
                keyboardActions = KeyboardActions(
                    onDone = { ctaClick() }
                ),
                imeAction = ImeAction.Done,
                modifier = Modifier
                    .padding(horizontal = CNTheme.dimensions.spacerWidth.s)
                    .focusRequester(focusRequester)
            )
        }

        // Arguments are positional; isCTAEnabled and ctaClick are passed here, the same check and
        // action as the keyboard's Done.
        dockButtonSingle(
            null,
            null,
            stringResource(R.string.add_phone_cta),
            viewModel.isCTAEnabled,
            null,
            null,
            ctaClick,
            Modifier
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModelObservers()
    }

    /**
     * Called from onViewCreated because viewLifecycleOwner is only available once the view exists.
     */
    private fun setupViewModelObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Only state 4 is handled; every other value is ignored, and nothing happens if
                // navController is null.
                4 -> {
                    navController?.popBackStack()
                }

                else -> {}
            }
        }
    }
}

/*
 * A bottom sheet that asks the user for a card's CVV. The Compose body reads the loading flag,
 * whether the button is enabled, the card type and the current CVV from VerifyCVVViewModel. It
 * sends each edit and the confirm action back to that view model. After the view is created, the
 * fragment observes the view model's state, and when that state reaches 4 it updates the previous
 * back stack entry and pops itself. Callers build its arguments with getBundle.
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.services.utils.CreditCardUtils
import com.garrero.discover.viewModels.VerifyCVVViewModel
import com.garrero.library.ui.components.list.CNListInfo
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.theme.CNTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@AndroidEntryPoint
class VerifyCVVDialogFragment : Hilt_VerifyCVVDialogFragment() {

    override val screenName: String
        get() = "verify_cvv"
    override val bottomSheetSize: CNBottomSheetModalSize
        get() = CNBottomSheetModalSize.SmallWrap

    override val isDraggable: Boolean
        get() = true

    @Composable
    override fun shouldShowLoader(): Boolean {
        // The base sheet decides from this value whether to show its loader over the content.
        return viewModel.loading
    }

    /**
     * Scoped to this fragment and created lazily, on first access from composition or from
     * onViewCreated.
     */
    private val viewModel by viewModels<VerifyCVVViewModel>()

    @Composable
    override fun CNSheetScope.setBodyContent() {
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusRequester = remember { FocusRequester() }

        // The keyboard's Done action and the docked button both use this lambda, so both check
        // isCTAEnabled. The check matters for Done, which fires even while the button is disabled.
        // The keyboard is hidden and focus cleared before onCTAClick runs.
        val onCtaClickFn: () -> Unit = {
            if (viewModel.isCTAEnabled) {
                keyboardController?.hide()
                focusManager.clearFocus()
                viewModel.onCTAClick()
            }
        }

        // Keyed on Unit, so this runs once when the body enters composition. It waits 250 ms and
        // then focuses the CVV field.
        LaunchedEffect (Unit) {
            delay(250)
            focusRequester.requestFocus()
        }

        // Closing only pops the back stack and does not call updatePreviousStackEntry, unlike
        // state 4. If navController is null, the close does nothing.
        sheetHeader(
            title = stringResource(R.string.verify_cvv_title),
            onCloseClick = { navController?.popBackStack() },
            modifier = Modifier
        )

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = CNTheme.dimensions.spacerHeight.m),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
            horizontalAlignment = Alignment.Start
        ) {
            // When the view model has no info model, the info row is left out.
            viewModel.cvvListInfoModel?.let {
                CNListInfo(
                    title = it.title,
                    body = it.body,
                    leftIcon = it.leftIcon
                )
            }

            // The field shows cvvNumber.number and forwards every edit to onCVVUpdate, so the view
            // model holds the text. focusRequester links this field to the LaunchedEffect above.
            CNTextInput.CreditCard.CVC(
                value = viewModel.cvvNumber.number,
                onValueChange = {
                    viewModel.onCVVUpdate(it)
                },
                cardType = viewModel.cardType,
                label = stringResource(R.string.verify_cvv_label),
                keyboardActions = KeyboardActions(onDone = {
                    onCtaClickFn()
                }), imeAction = ImeAction.Done,
                modifier = Modifier
                    .padding(horizontal = CNTheme.dimensions.spacerWidth.s)
                    .focusRequester(focusRequester)
            )
        }

        // The positional nulls fill the sheet's other button parameters. The click goes through
        // the same guarded onCtaClickFn.
        dockButtonSingle(
            null,
            null,
            buttonLabel = stringResource(R.string.verify_cvv_cta),
            buttonEnabled = viewModel.isCTAEnabled,
            null,
            null,
            buttonOnClick = onCtaClickFn,
            modifier = Modifier
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts after super, once viewLifecycleOwner exists, and stops when the view
        // is destroyed.
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                // state 4 reports back to the previous entry and closes the sheet
                4 -> {
                    // Passes true and this class's simple name to the previous entry before
                    // popping.
                    updatePreviousStackEntry(true, this.javaClass.simpleName)
                    navController?.popBackStack()
                }
                else -> { /* No-op */
                }
            }
        }
    }

    companion object {
        const val restaurantIdKey = "resIdKey"

        /**
         * Wraps the restaurant id under restaurantIdKey for use as this destination's arguments.
         */
        fun getBundle(restaurantId: String): Bundle {
            return bundleOf(restaurantIdKey to restaurantId)
        }
    }
}

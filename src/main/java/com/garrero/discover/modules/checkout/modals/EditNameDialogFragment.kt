/*
 * Shows a sheet where the user edits their first and last name and reports the outcome to the
 * screen underneath. The Compose body reads field values, error flags, loading and button state
 * from the view model and sends text edits and the submit action back to it. Submitting hides the
 * keyboard, clears focus and calls the view model. The view model's state LiveData then writes a
 * true or false result to the previous back stack entry, tells the parent activity and pops the
 * sheet. Cancelling the sheet reports failure the same way but does not pop.
 */
package com.garrero.discover.modules.checkout.modals

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.viewModels.EditNameViewModel
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNListInfo
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@AndroidEntryPoint
class EditNameDialogFragment : Hilt_EditNameDialogFragment() {

    override val screenName: String = "edit_name"

    /**
     * Scoped to this fragment by viewModels(), so field values survive configuration changes while
     * the sheet stays on the back stack.
     */
    private val viewModel: EditNameViewModel by viewModels()

    @Composable
    override fun shouldShowLoader(): Boolean {
        return viewModel.loading
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
    @Composable
    override fun CNSheetScope.setBodyContent() {
        val keyboard = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // Remembered so the same requester is attached to the first-name field and used by the
        // effect below across recompositions.
        val focusRequester = remember { FocusRequester() }

        // Shared by the keyboard Done action and the docked button. The isCTAEnabled check stops
        // the Done key from submitting when the button itself would be disabled.
        fun onCTAClick() {
            if (viewModel.isCTAEnabled) {
                keyboard?.hide()
                focusManager.clearFocus()
                viewModel.onCTAClick()
            }
        }

        // The Unit key runs this once when the body enters composition. After 250 ms it moves
        // focus to the first-name field.
        LaunchedEffect(Unit) {
            delay(250L)
            focusRequester.requestFocus()
        }

        // The close icon only calls viewModel.onDismiss(), so what closing does is decided by the
        // view model, not by this fragment.
        CNHeader(
            title = stringResource(R.string.edit_name_title),
            headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed),
            showRuleLine = CNHeaderRuleLine.Always,
            firstTrailingIcon = CNIconModel(R.drawable.v_icon_close_thin_medium, "Close Edit Name page"),
            onFirstTrailingIconClick = { viewModel.onDismiss() }
        )
        Column(modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(
                bottom = CNTheme.dimensions.spacerHeight.m
            )) {
            CNListInfo(
                body = stringResource(R.string.edit_name_message),
            )

            // Helper text is empty unless the view model flags an error. The Next action moves
            // focus down to the last-name input.
            CNTextInput.Standard.getComposable(
                value = viewModel.firstName.name,
                onValueChange = { viewModel.onFirstNameUpdate(it) },
                label = stringResource(R.string.edit_name_firstname_label),
                helperText = if (viewModel.firstNameHasError) stringResource(R.string.special_characters_error) else "",
                isError = viewModel.firstNameHasError,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                modifier = Modifier
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.s,
                        vertical = CNTheme.dimensions.spacerHeight.m
                    )
                    .focusRequester(focusRequester)
            )

            // Done on this last field runs the same guarded submit as the docked button.
            CNTextInput.Standard.getComposable(
                value = viewModel.lastName.name,
                onValueChange = { viewModel.onLastNameUpdate(it) },
                label = stringResource(R.string.edit_name_lastname_label),
                helperText = if (viewModel.lastNameHasError) stringResource(R.string.special_characters_error) else "",
                isError = viewModel.lastNameHasError,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onCTAClick() }),
                modifier = Modifier
                    .padding(horizontal = CNTheme.dimensions.spacerWidth.s)
            )
        }

        // The enabled state follows viewModel.isCTAEnabled, so the button and the Done key always
        // agree on whether submitting is allowed.
        dockButtonSingle(
            buttonLabel = stringResource(R.string.add_phone_cta),
            buttonEnabled = viewModel.isCTAEnabled,
            buttonOnClick = { onCTAClick() },
            modifier = Modifier
        )
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed with the view and are not
     * added twice if the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObservers()
    }

    /**
     * A back press or tap outside the sheet cancels it, and the failure result is recorded before
     * the base class handles the cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        updateWithoutDismiss()
        super.onCancel(dialog)
    }

    /**
     * Writes false under this class's simple name to the previous back stack entry and notifies
     * the parent activity, if there is one, of failure. It does not pop, because a cancel already
     * closes the sheet.
     */
    private fun updateWithoutDismiss() {
        updatePreviousStackEntry(false, javaClass.simpleName)
        dialogParentActivity?.updateParentActivityWithFailure(javaClass.simpleName)
    }

    private fun setupViewModelObservers() {
        // 1: name saved, 2: update failed
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                1 -> {
                    // Success writes true to the previous entry (and tells the parent activity, as
                    // failure does) before popping, so the result is set by the time that screen
                    // resumes.
                    updatePreviousStackEntry(true, javaClass.simpleName)
                    dialogParentActivity?.updateParentActivityWithSuccess(javaClass.simpleName)
                    navController?.popBackStack()
                }
                // Failure reuses the cancel reporting. Since no cancel is closing the sheet here,
                // it pops explicitly.
                2 -> {
                    updateWithoutDismiss()
                    navController?.popBackStack()
                }
            }
        }
    }

    companion object {
        /**
         * The sheet takes no arguments, so its bundle is empty.
         */
        fun getBundle(): Bundle = bundleOf()
    }
}

/*
 * Shows a full-height sheet where the user enters an email and asks for a password-reset
 * verification code, then reacts to the outcome. The composable body writes each keystroke into a
 * view model scoped to the auth password navigation graph. The send button and the keyboard Done
 * action both run the same request sequence. The view model's sendVerificationState LiveData
 * drives the loader during composition and, through an observer registered in onViewCreated,
 * either navigation to the change-password screen or an error modal. A companion helper packs an
 * email into a Bundle under a fixed key.
 */
package com.garrero.discover.modules.authentication.resetPassword

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.core.os.bundleOf
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.garrero.discover.R
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.AuthPasswordViewModel
import com.garrero.library.ui.components.dock.CNDockButtonSingle
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNFullSheetAnimation
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * A fragment for resetting the user's password.
 */
@AndroidEntryPoint
class AuthResetPasswordDialogFragment: Hilt_AuthResetPasswordDialogFragment() {

    override val screenName = "authentication_reset_step_1"
    /**
     * The sheet slides in from the right rather than using the base class's default animation.
     */
    override var animationType = CNFullSheetAnimation.EnterFromRight

    /**
     * Scoping to the graph id returns one shared instance to any fragment that asks with the same
     * id, and it lives as long as that graph's back-stack entry, so the state outlives this
     * fragment's view.
     */
    private val viewModel: AuthPasswordViewModel by hiltNavGraphViewModels(R.id.auth_password_graph_start)

    @Composable
    override fun shouldShowLoader(): Boolean {
        // observeAsState recomposes this function on each new value; before the LiveData holds
        // anything the value is null, so the loader stays hidden.
        val loadingState by viewModel.sendVerificationState.observeAsState()
        // State 1 means the verification request is in progress
        return loadingState?.state == 1
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Composable
    override fun CNSheetScope.setBodyContent() {

        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        // Remembered across recompositions, so the header keeps its collapsed or expanded state
        // instead of being reset on every recomposition.
        val scrollState = rememberCNHeaderState(position = CNHeaderPosition.Collapsed)

        // One lambda serves both the button and the keyboard Done action, so both dismiss the
        // keyboard and drop focus from the text field before the request starts.
        val onResetPasswordClick = {
            keyboardController?.hide()
            focusManager.clearFocus()
            viewModel.resetPassword()
        }

        CNHeader(
            title = stringResource(id = R.string.auth_reset_password_title),
            headerState = scrollState,
            showRuleLine = CNHeaderRuleLine.Always,
            leadingIcon = CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, iconDescription = "Go Back"),
            onLeadingIconClick = { navController?.popBackStack() }
        )

        // weight(1f) gives the column only the space left over in the parent, which keeps the dock
        // button visible below the scrolling content.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .padding(vertical = CNTheme.dimensions.spacerHeight.m),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
            horizontalAlignment = Alignment.Start
        ) {

            /** Subtitle **/
            CNText(
                text = stringResource(id = R.string.auth_reset_password_body),
                style = CNTheme.textStyle.body2,
                color = CNTheme.colors.contentPrimary,
                modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s),
            )

            // Rule line
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = CNTheme.colors.surfaceSecondary,
                thickness = CNTheme.dimensions.spacerHeight.xs
            )
            /** Body (shows email input)**/
            CNTextInput.Standard.apply {
                // The field is controlled: it shows viewModel.email.email, so typed text appears
                // only if onEmailUpdate stores it back in the view model.
                getComposable(
                    modifier = Modifier
                        .padding(horizontal = CNTheme.dimensions.spacerWidth.s),
                    value = viewModel.email.email,
                    onValueChange = { viewModel.onEmailUpdate(it) },
                    label = stringResource(id = R.string.auth_email_label),
                    placeHolder = stringResource(id = R.string.auth_email_placeholder),
                    autofillTypes = listOf(AutofillType.EmailAddress),
                    singleLine = true,
                    maxLines = 1,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onResetPasswordClick() })
                )
            }
        }

        // The enabled flag is read from the view model during composition, so the button toggles
        // as that value changes.
        CNDockButtonSingle(
            tagMessage = null,
            buttonEnabled = viewModel.sendVerificationEnabled,
            buttonLabel = stringResource(id = R.string.auth_send_verification_cta),
            buttonOnClick = { onResetPasswordClick() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here rather than in onCreate because viewLifecycleOwner exists only once a
        // view has been created; each recreated view gets its own observer.
        setupViewModelObservers()
    }

    //------------------------------------------------------------------
    // -------------------Observers/Collectors-------------------------
    //------------------------------------------------------------------

    private fun setupViewModelObservers() {
        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed. LiveData also hands its latest value to each new observer.
        // The value held when this view is created was already handled by an earlier view, so
        // that first delivery is skipped.
        var replayedState = viewModel.sendVerificationState.value
        // Example: if the held value is the "sent" state and the view is recreated on returning to
        // this screen, the first delivery is that same object, so the identity check skips it and
        // the app does not navigate forward again. Any newly set state object is a different
        // instance and is handled normally.
        viewModel.sendVerificationState.observe(viewLifecycleOwner) { state ->
            val isReplay = replayedState != null && state === replayedState
            // Cleared after the first delivery, so every later emission is handled, even if the
            // same object is set again.
            replayedState = null
            if (isReplay) return@observe
            // 3 = verification sent, 2 = request failed
            when (state.state) {
                // Any other state value, including the in-progress one, has no effect here; that
                // state only drives the loader.
                3 -> {
                    navigate(R.id.authChangePasswordDialogFragment)
                }
                2 -> showGenericErrorModal()
            }
        }
    }

    //------------------------------------------------------------------
    // -----------------------Helper Methods---------------------------
    //------------------------------------------------------------------

    private fun showGenericErrorModal() {
        // requireContext is reached only from the observer, which LiveData calls only while the
        // view lifecycle is at least started, so the fragment is attached at that point.
        ModalUtils.displayInfoModal(
            requireContext(),
            getString(R.string.auth_error_generic_title),
            getString(R.string.auth_error_generic_verification_body),
            getString(R.string.auth_error_generic_cta)
        )
    }

    companion object {
        const val emailKey = "emailKey"

        /**
         * Returns a Bundle with a single string entry, the given email, stored under emailKey.
         */
        fun getBundle(email: String): Bundle {
            return bundleOf(emailKey to email)
        }
    }
}

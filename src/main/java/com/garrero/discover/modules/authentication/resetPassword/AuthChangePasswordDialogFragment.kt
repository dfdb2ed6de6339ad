/*
 * Shows a full-sheet Compose form where the user enters an email, a verification code and a new
 * password, then submits a password change. Each field writes back through an update method on
 * AuthPasswordViewModel, and the fragment reads that view model's values on every recomposition.
 * Submitting, from the dock button or the password field's Done key, hides the keyboard, clears
 * focus and calls changePassword. The view model's changePasswordState LiveData then drives both
 * the loader (state 1) and, through the observer set up in onViewCreated, the error modal, the
 * verification step or leaving the auth flow.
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.garrero.discover.R
import com.garrero.discover.modules.authentication.verification.AuthVerificationDialogFragment
import com.garrero.discover.services.navigation.BaseFullSheetDialogFragment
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

@AndroidEntryPoint
class AuthChangePasswordDialogFragment : Hilt_AuthChangePasswordDialogFragment() {
    /**
     * Scoped to the auth_password_graph_start navigation graph, so the same instance is shared by
     * every fragment in that graph and outlives this fragment's view as long as the graph stays on
     * the back stack.
     */
    private val viewModel: AuthPasswordViewModel by hiltNavGraphViewModels(R.id.auth_password_graph_start)

    override val screenName: String = "authentication_reset_step_2"

    override var animationType: CNFullSheetAnimation = CNFullSheetAnimation.EnterFromRight

    // state 1: password change request in progress
    @Composable
    override fun shouldShowLoader(): Boolean =
        viewModel.changePasswordState.observeAsState().value?.state == 1

    /**
     * Builds the header, a scrolling column of helper text and three inputs, and a docked submit
     * button, in that vertical order.
     */
    @Composable
    override fun CNSheetScope.setBodyContent() {
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val headerState = rememberCNHeaderState(position = CNHeaderPosition.Collapsed)

        // One shared submit action, so the dock button and the keyboard's Done action both dismiss
        // the keyboard and drop focus before starting the request.
        val onChangePasswordClick = {
            keyboardController?.hide()
            focusManager.clearFocus()
            viewModel.changePassword()
        }

        // The back arrow pops a single entry; because navController is nullable, the tap does
        // nothing if no controller is available.
        CNHeader(
            title = stringResource(R.string.auth_change_password_title),
            headerState = headerState,
            swipeable = false,
            showRuleLine = CNHeaderRuleLine.Always,
            leadingIcon = CNIconModel(vectorId = R.drawable.v_icon_arrow_left_thin_medium, iconDescription = "Go Back"),
            onLeadingIconClick = { navController?.popBackStack() }
        )

        // weight(1f) gives the scrolling form only the height left after the header and the dock
        // button, so the button stays on screen while the fields scroll.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(state = rememberScrollState())
                .weight(weight = 1f)
                .padding(vertical = CNTheme.dimensions.spacerHeight.m),
            verticalArrangement = Arrangement.spacedBy(space = CNTheme.dimensions.spacerHeight.m),
            horizontalAlignment = Alignment.Start,
        ) {
            //region Helper Text
            CNText(
                text = stringResource(R.string.auth_change_password_body),
                textStyle = CNTheme.textStyle.body2,
                modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s),
                color = CNTheme.colors.contentPrimary
            )

            // A full-width band using the spacer height as its thickness separates the helper text
            // from the input fields.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = CNTheme.colors.surfaceSecondary,
                thickness = CNTheme.dimensions.spacerHeight.xs
            )
            //endregion

            //region Email Entry
            CNTextInput.Standard.getComposable(
                value = viewModel.email.email,
                onValueChange = { viewModel.onEmailUpdate(it) },
                label = stringResource(R.string.auth_email_label),
                placeHolder = stringResource(R.string.auth_email_placeholder),
                isError = false,
                enabled = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                autofillTypes = listOf(AutofillType.EmailAddress),
                singleLine = true,
                maxLines = 1,
                modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s)
            )

            // The verification code field uses the default keyboard type; its Next action moves
            // focus down to the password field.
            CNTextInput.Standard.getComposable(
                value = viewModel.verification.verification,
                onValueChange = { viewModel.onVerificationUpdate(it) },
                label = stringResource(R.string.auth_verification_code_label),
                placeHolder = stringResource(R.string.auth_verification_code_placeholder),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                singleLine = true,
                maxLines = 1,
                modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s)
            )

            // The password field ends the chain with ImeAction.Done, which runs the same submit
            // action as the dock button.
            CNTextInput.Password.getComposable(
                value = viewModel.password.password,
                onValueChange = { viewModel.onPasswordUpdate(it) },
                label = stringResource(R.string.auth_new_password_label),
                helperText = stringResource(R.string.auth_password_helpertext),
                keyboardActions = KeyboardActions(
                    onDone = { onChangePasswordClick() }
                ),
                imeAction = ImeAction.Done,
                modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s)
            )
            //endregion
        }

        // Read from the view model on each recomposition, so the button's enabled state follows
        // whatever the view model computes from the current field values.
        val resetPasswordEnabled = viewModel.resetPasswordEnabled
        CNDockButtonSingle(
            leadingIcon = null,
            buttonLabel = stringResource(R.string.auth_reset_password_cta),
            buttonEnabled = resetPasswordEnabled,
            buttonOnClick = { onChangePasswordClick() },
        )
    }

    /**
     * Observers are attached here rather than in the composable so they bind to viewLifecycleOwner
     * and are removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModelObservers()
    }

    /**
     * The reset runs before observe is attached. LiveData delivers its latest value to a new
     * observer, and this view model outlives the fragment, so ordering the reset first affects
     * which value that observer sees first.
     */
    private fun setupViewModelObservers() {
        viewModel.resetChangePasswordData()

        viewModel.changePasswordState.observe(viewLifecycleOwner) {
            // Only states 2, 4 and 5 trigger an action here. State 1 is handled by
            // shouldShowLoader, and any other value leaves the sheet unchanged.
            when (it.state) {
                // generic error
                2 -> {
                    showGenericErrorModal()
                }
                // verification code required
                4 -> {
                    // Navigation needs all three values, so if any is null the event is dropped
                    // and the user stays on this sheet with no message.
                    if (it.email == null || it.otpSentTo == null || it.otpChannel == null) return@observe

                    // Opens the verification sheet with a bundle built by getBundleForLogin from
                    // the email, the destination the code was sent to and the channel used.
                    navigate(
                        resId = R.id.authVerificationDialogFragment,
                        bundle = AuthVerificationDialogFragment.getBundleForLogin(
                            email = it.email,
                            otpSentTo = it.otpSentTo,
                            otpChannel = it.otpChannel
                        )
                    )
                }
                // password changed
                5 -> {
                    // Passing inclusive = true pops auth_graph_start itself as well as everything
                    // above it, so the whole authentication flow closes once the password is
                    // changed.
                    navController?.popBackStack(R.id.auth_graph_start, true)
                }
            }
        }
    }

    /**
     * Shows an info modal with a title, a body and one button, all taken from string resources and
     * built with the fragment's context.
     */
    private fun showGenericErrorModal() {
        ModalUtils.displayInfoModal(
            context = requireContext(),
            title = getString(R.string.auth_error_generic_title),
            message = getString(R.string.auth_error_generic_reset_password_body),
            button_1_text = getString(R.string.auth_error_generic_cta)
        )
    }
}

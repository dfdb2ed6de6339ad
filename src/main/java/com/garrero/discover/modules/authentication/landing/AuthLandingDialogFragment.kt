/*
 * Shows the authentication landing sheet, which offers Google or email sign-in and opens links in
 * a web view dialog. onViewCreated sets up the Google sign-in client and result launcher, but only
 * when the view model enables Google login, and then starts observing the view model's state. That
 * state drives the loader, a generic error modal, or leaving the whole auth flow. A successful
 * Google result passes its ID token to the view model, while a failed one is logged through the
 * view model.
 */
package com.garrero.discover.modules.authentication.landing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garrero.discover.R
import com.garrero.discover.models.WebviewSettings
import com.garrero.discover.modules.webViewDialog.WebViewDialogFragment
import com.garrero.discover.services.analytics.events.MPEventSelect
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.AuthLandingViewModel
import com.garrero.discover.viewModels.AuthLandingViewModel.AuthLandingModelUIStates
import com.garrero.library.ui.modals.CNSheetScope
import com.zalrofen.models.Authentication
import com.zalrofen.models.AuthenticationType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.mparticle.MParticle
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class AuthLandingDialogFragment : Hilt_AuthLandingDialogFragment() {

    /**
     * Also used as the source of the email select event in onContinueWithEmail.
     */
    override val screenName: String = "authentication_landing"
    private val viewModel: AuthLandingViewModel by viewModels()

    /**
     * Both this and the launcher stay null when Google login is disabled, which turns
     * onContinueWithGoogle into a logging-only call.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    private var googleSignInLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * observeAsState recomposes this check whenever the view model's state changes; before the
     * first emission the value is null, so the loader is hidden.
     */
    @Composable
    override fun shouldShowLoader(): Boolean {
        // State 0 is loading
        return viewModel.state.observeAsState().value?.state == AuthLandingModelUIStates.DISPLAY_LOADING
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        AuthLandingUI(
            shouldShowGoogle = viewModel.shouldShowGoogleLogin,
            onClose = viewModel::onClose,
            onContinueWithGoogle = ::onContinueWithGoogle,
            onContinueWithEmail = ::onContinueWithEmail,
            onViewLink = { dialogTitle: String, url: String ->
                navigate(
                    resId = R.id.webViewDialogFragment,
                    bundle = WebViewDialogFragment.getBundle(
                        WebviewSettings(
                            title = dialogTitle,
                            urlPath = url,
                        )
                    )
                )
            },
        )
    }

    /**
     * The back key goes through the same view model close path as the close button instead of
     * dismissing the dialog directly.
     */
    override fun setDialogOnBackKeyDismiss() {
        viewModel.onClose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run here, before the fragment reaches STARTED, because registerForActivityResult
        // throws if it is called after that point.
        setupThirdPartyLogins()
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        viewModel.state.observe(viewLifecycleOwner, object : Observer<AuthLandingViewModel.AuthLandingVMData> {
            override fun onChanged(data: AuthLandingViewModel.AuthLandingVMData) {
                // State 1 is an error, state 2 is a completed login
                when (data.state) {
                    AuthLandingModelUIStates.DISPLAY_ERROR -> { showGenericErrorModal() }
                    // Passing true also pops auth_graph_start itself, so every authentication
                    // screen above and including it is closed.
                    AuthLandingModelUIStates.DISMISS -> { navController?.popBackStack(R.id.auth_graph_start, true) }
                    else -> Unit
                }
            }
        })
    }

    private fun setupThirdPartyLogins() {
        // Only show if enabled
        if (viewModel.shouldShowGoogleLogin) {
            setupGoogleLogin()
        }
    }

    private fun setupGoogleLogin() {
        // Configure account lookup for google sign in.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.google_auth_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

        googleSignInLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                GoogleSignIn.getSignedInAccountFromIntent(result.data).apply {
                    try {
                        // A null account or a null token skips the login call silently, with no
                        // failure logged.
                        this.getResult(ApiException::class.java)?.idToken?.let {
                            viewModel.googleLogin(
                                Authentication(
                                    type = AuthenticationType.GOOGLE,
                                    token = it,
                                )
                            )
                        }
                    } catch (e: ApiException) {
                        // The fallback text is used when the exception carries no message.
                        viewModel.logAuthenticationAttempt(
                            authenticationType = AuthenticationType.GOOGLE,
                            isSuccess = false,
                            errorReason = e.message ?: "Unable to login via Google.",
                        )
                        Timber.e(e)
                    }
                }
            }
        }
    }

    internal fun onContinueWithGoogle() {
        logEvent(
            MPEventSelect(
                eventName = "social",
                eventType = MParticle.EventType.Other,
                eventAttributes = mapOf(
                    "authentication_method" to "google",
                ),
            )
        )
        // Both fields are assigned together in setupGoogleLogin, so this check is false only when
        // Google login was never set up; the select event is still logged in that case.
        if (googleSignInClient != null && googleSignInLauncher != null) {
            googleSignInLauncher?.launch(googleSignInClient!!.signInIntent)
        }
    }

    internal fun onContinueWithEmail() {
        logEvent(MPGenericSelectEvent(
            source = screenName,
            name = "login_email",
        ))
        // Nothing happens if navController is null, although the select event has already been
        // logged.
        navController?.navigate(R.id.authLoginSignupDialogFragment)
    }

    /**
     * Called on every DISPLAY_ERROR emission, so each new error state opens another modal.
     */
    private fun showGenericErrorModal() {
        ModalUtils.displayInfoModal(
            context = requireContext(),
            title = getString(R.string.auth_error_generic_title),
            message = getString(R.string.auth_error_generic_login_body),
            button_1_text = getString(R.string.auth_error_generic_cta),
        )
    }
}

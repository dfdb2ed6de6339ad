/*
 * Hosts the account settings screen, linking a view model to a Compose UI. Once the view exists,
 * it observes the view model's uiEvent LiveData for one-off actions (error modal, going back,
 * opening the phone dialog) and collects its event flow for browser intents, both tied to the
 * view's lifecycle. UIContent passes each field of the observed uiState to AccountSettingsUI and
 * hands over view model methods as callbacks, so input goes to the view model and results come
 * back as new state.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garrero.discover.R
import com.garrero.discover.modules.tabs.profile.accountSettings.updatePhone.UpdatePhoneDialogFragment
import com.garrero.discover.services.navigation.BaseFragment
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.AccountSettingsViewModel
import com.zalrofen.services.utils.ApplicationUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AccountSettingsFragment : Hilt_AccountSettingsFragment() {

    /**
     * Scoped to this fragment, so the same view model instance outlives view recreation while the
     * fragment lives.
     */
    private val viewModel by viewModels<AccountSettingsViewModel>()
    override var shouldClearViewModelOnDestroyView: Boolean = false
    override var screenName: String = "account_settings"
    override var statusBarColor: Int? = 1
    override var isTabParentPage: Boolean = true

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so viewLifecycleOwner exists; observers are registered again each time
        // the view is created.
        setupViewModel()
    }

    private fun setupViewModel() = with(viewModel) {

        // The integer event code picks the action; codes other than 0, 1 and 2 do nothing, and a
        // null error message shows an empty modal.
        uiEvent.observe(viewLifecycleOwner) { uiEvent ->
            when (uiEvent.event) {
                // Show error
                0 -> ModalUtils.displayInfoModal(
                    context = requireContext(),
                    message = uiEvent.errorMessage ?: "",
                    button_1_text = getString(R.string.okay)
                )

                // Go back to the profile tab
                1 -> {
                    // Closes the soft keyboard before the screen is popped so it does not stay
                    // open over the previous page.
                    hideKeyboard()
                    navController?.popBackStack()
                }

                // Show the update phone modal
                2 -> navigate(
                    id = R.id.updatePhoneDialogFragment,
                    args = UpdatePhoneDialogFragment.bundle,
                )
            }
        }

        // Collection runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed; only Browser intents are acted on.
        viewLifecycleOwner.lifecycleScope.launch {
            event.collect { intents ->
                when (intents) {
                    is NavigationRoutes.AppIntent.Browser ->
                        ApplicationUtils.openBrowser(requireContext(), intents.urlPath)
                    else -> {}
                }
            }
        }
    }

    @Composable
    override fun UIContent() {
        // Until the LiveData holds a value, a state built with true as its first argument is
        // shown.
        val uiState by viewModel.uiState.observeAsState(AccountSettingsViewModel.AccountSettingsUiState(true))
        return AccountSettingsUI(
            isLoading = uiState.isLoading,
            showInfo = uiState.showInfo,
            email = uiState.email,
            firstName = uiState.firstName,
            showFirstNameError = uiState.showFirstNameError,
            lastName = uiState.lastName,
            showLastNameError = uiState.showLastNameError,
            phoneNumber = uiState.phoneNumber,
            isEmailNotificationsEnabled = uiState.isEmailNotificationsEnabled,
            isPushNotificationsEnabled = uiState.isPushNotificationsEnabled,
            isSaveEnabled = uiState.isSaveEnabled,
            maxNameLength = uiState.maxNameLength,
            onBackClick = viewModel::onBackClick,
            onFirstNameChanged = viewModel::onFirstNameChanged,
            onLastNameChanged = viewModel::onLastNameChanged,
            onPhoneNumberClick = viewModel::onPhoneClick,
            onNotificationBodyClick = viewModel::onNotificationBodyClick,
            onEmailNotificationsChanged = viewModel::onEmailNotificationsChanged,
            onPushNotificationsChanged = viewModel::onPushNotificationsChanged,
            onSaveClick = viewModel::onSaveClick,
        )
    }
}

/*
 * Shows a text-support help screen in Compose, with a collapsed header, a centred pictogram and
 * body text, and a docked button. The title, body, button label, disclaimer and enabled flag all
 * come from LiveData on the shared help view model. Taps on the button and on back go to the view
 * model, which answers through its state LiveData. The fragment observes that state once its view
 * exists, and either opens an SMS composer with a message built from the help destination and
 * required values, or pops the back stack. If no app can take the SMS intent, an info modal shows
 * the remote-config support number instead.
 */
package com.garrero.discover.modules.help

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.garrero.discover.R
import com.garrero.discover.services.navigation.BaseComposeFragment
import com.garrero.discover.services.remoteConfig.FirebaseRemoteConfigUtil
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.services.utils.HelpSMSUtils
import com.garrero.discover.viewModels.HelpViewModel
import com.garrero.discover.viewModels.HelpViewModel.HelpViewModelState
import com.garrero.library.ui.components.dock.CNDockButtonSingle
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.HelpDestination
import com.zalrofen.services.utils.PhoneUtils
import com.zalrofen.services.utils.SMSUtils
import timber.log.Timber

class HelpTextSupportFragment : BaseComposeFragment() {
    override var screenName: String = "cs_details_page_sms"
    override var statusBarColor: Int? = 1

    /**
     * Scoped to the help navigation graph, so this instance and its state are shared with the
     * other destinations of that graph rather than created fresh for this screen.
     */
    private val viewModel: HelpViewModel by hiltNavGraphViewModels(R.id.help_graph_start)

    @Composable
    override fun UIContent() {
        val headerState = rememberCNHeaderState(position = CNHeaderPosition.Collapsed)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // observeAsState only supplies the initial empty string before the first emission, so
            // the elvis still covers a LiveData that holds null.
            CNHeader(
                title = viewModel.helpTitle.observeAsState("").value ?: "",
                headerState = headerState,
                leadingIcon = CNIconModel(
                    vectorId = R.drawable.v_icon_arrow_left_thin_medium,
                    iconDescription = "Go Back",
                ),
                onLeadingIconClick = {
                    viewModel.onBackClick()
                }
            )
            // weight(1f) gives this column all the height left between the header and the dock, so
            // the icon and text are centred in that gap and the dock stays at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Color.Unspecified leaves the pictogram's own colours untinted.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.pictogram_support_fill_small),
                    contentDescription = "Support logo",
                    tint = Color.Unspecified,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(CNTheme.dimensions.boundingBox.s),
                )
                CNText(
                    text = viewModel.supportBodyText.observeAsState("").value,
                    style = CNTheme.textStyle.body2,
                    color = CNTheme.colors.contentPrimary,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(CNTheme.dimensions.spacerWidth.l, CNTheme.dimensions.spacerHeight.s),
                )
            }
            // Enabled starts as false until the view model emits a value, so the button cannot
            // fire before the view model has set it up.
            CNDockButtonSingle(
                tagMessage = viewModel.supportButtonDisclaimer.observeAsState("").value,
                buttonLabel = viewModel.supportButtonText.observeAsState("").value,
                buttonEnabled = viewModel.supportButtonEnabled.observeAsState(false).value,
                buttonOnClick = {
                    viewModel.onTextSupportButtonClick()
                },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not stacked when the view is recreated.
        setupViewModel()
    }

    /**
     * System back takes the same route as the header arrow, so both end in the NAVIGATE_BACK
     * branch below.
     */
    override fun onBackPressed() {
        viewModel.onBackClick()
    }

    private fun setupViewModel() {
        viewModel.state.observe(viewLifecycleOwner) {
            when (it.state) {
                HelpViewModelState.SEND_SMS -> {
                    // The SMS is sent only when both the destination and the values map are
                    // present; otherwise this emission does nothing. This check is what the
                    // non-null assertions below rely on.
                    if (it.helpItem?.destination != null && it.requiredValuesMap != null) {
                        sendSMSMessage(
                            helpDestination = it.helpItem?.destination!!,
                            requiredValuesMap = it.requiredValuesMap!!
                        )
                    }
                }
                HelpViewModelState.NAVIGATE_BACK -> {
                    // navController is nullable; when it is null, the back request is silently
                    // dropped.
                    navController?.popBackStack()
                }
            }
        }
    }

    private fun sendSMSMessage(helpDestination: HelpDestination, requiredValuesMap: Map<String, String>) {
        // The message text is built from the destination and the map, then wrapped in a send-SMS
        // intent.
        val buildSMSMessage = HelpSMSUtils.buildSMSMessage(requireContext(), helpDestination, requiredValuesMap)
        val smsMessage = SMSUtils.buildSendSMSMessageIntent(buildSMSMessage)
        try {
            startActivity(smsMessage)
        } catch (e: ActivityNotFoundException) {
            Timber.e("No activity found to handle SMS message")
            // The fallback modal puts the formatted support phone number into the message, so the
            // user still has a way to reach support.
            ModalUtils.displayInfoModal(
                requireContext(),
                title = getStringSafe(R.string.text_support_texting_unavailable_title),
                message = getStringSafe(
                    R.string.text_support_texting_unavailable_message,
                    PhoneUtils.getFormattedPhoneNuber(FirebaseRemoteConfigUtil.getCustomerSupportNumber())
                ),
                button_1_text = getStringSafe(R.string.sounds_good)
            )
        }

    }
}

/*
 * Shows a full-sheet web page, or a supplied HTML body, under a header with a back arrow, using
 * settings read from the view model's state. The web view's client sends tel: links to the dialer.
 * When external URLs are not allowed, it also opens links outside the dineorder.example domain in
 * the browser. Loading and error flags come from the Accompanist web view state and pick which
 * overlay covers the page: an error panel whose retry button reloads through the shared navigator,
 * or a loader. The companion builds the argument bundle that carries the settings under a fixed
 * key.
 */
package com.garrero.discover.modules.webViewDialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.zIndex
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.models.WebviewSettings
import com.garrero.discover.viewModels.WebviewViewModel
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.loader.CNLoaderOverlay
import com.garrero.library.ui.components.loader.CNLoaderSize
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.components.webview.CNWebview
import com.garrero.library.ui.modals.CNFullSheetAnimation
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.services.utils.ApplicationUtils
import com.garrero.discover.services.utils.AppUtils
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@AndroidEntryPoint
class WebViewDialogFragment : Hilt_WebViewDialogFragment() {
    override val screenName = ""

    private val viewModel: WebviewViewModel by viewModels()
    /**
     * The prefix is matched against the whole URL string with a case-sensitive startsWith.
     */
    private val TEL_PREFIX = "tel:"
    override var animationType: CNFullSheetAnimation = CNFullSheetAnimation.EnterFromRight

    @Composable
    override fun shouldShowLoader(): Boolean = false

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun CNSheetScope.setBodyContent() {
        // The client lambda below reads webSetting.value when each URL loads, so it sees the
        // settings current at that moment, not those at creation.
        val webSetting = viewModel.webSettings
        val headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed)
        // The state is remembered per urlPath, and its initial content is that URL.
        val state = rememberWebViewState(webSetting.value.urlPath)

        // When a body is present, this runs on every recomposition and swaps the content for
        // inline data whose base URL is urlPath, so relative links in the HTML resolve against
        // that path.
        webSetting.value.body?.let {
            state.content = WebContent.Data(it, webSetting.value.urlPath)
        }

        val navigator = rememberWebViewNavigator()
        val isError = remember { mutableStateOf(false) }
        // derivedStateOf makes readers recompose only when the boolean flips, not on every change
        // to the web view state.
        val isLoading = remember { derivedStateOf { state.isLoading } }
        // True as soon as any error is recorded for the current request, including errors from
        // subresources of that request.
        val showError = remember { derivedStateOf { state.errorsForCurrentRequest.isNotEmpty() } }

        LaunchedEffect(key1 = Unit, block = {
            delay(250)
        })

        // navController is nullable, so the back arrow does nothing when it is absent.
        CNHeader(
            title = webSetting.value.title,
            headerState = headerState,
            showRuleLine = CNHeaderRuleLine.Always,
            leadingIcon = CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Go Back"),
            onLeadingIconClick = { navController?.popBackStack() }
        )

        // weight(1f) gives the web view all the height left below the header in the sheet's
        // column.
        Box(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            CNWebview(
                state = state,
                navigator = navigator,
                onCreated = { webView ->
                    webView.settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = webSetting.value.enableDomStorage
                        // A custom user agent built from the context replaces the WebView default.
                        userAgentString = AppUtils.getUserAgent(requireContext())
                        builtInZoomControls = false
                    }
                    webView.overScrollMode = View.OVER_SCROLL_NEVER
                },
                // Phone links open the dialer; unless external URLs are allowed,
                // links outside the app's domain open in the browser instead.
                client = object : AccompanistWebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // The safe-call chain compares to true, so a null request or URL skips
                        // dialer handling and falls through to the host check.
                        if (request?.url?.toString()?.startsWith(TEL_PREFIX) == true) {
                            // ACTION_DIAL only opens the dialer with the number filled in; it
                            // never places the call.
                            Intent(Intent.ACTION_DIAL, request.url).apply {
                                try {
                                    startActivity(this)
                                } catch (e: ActivityNotFoundException) {
                                    // No dialer is available on this device.
                                }
                            }
                            // Returning true stops the WebView from trying to load the tel: URL
                            // itself.
                            return true
                        }
                        // A URL with no host, such as a mailto: link, yields null here and is sent
                        // to the browser below.
                        val host = request?.url?.host
                        if (!webSetting.value.allowExternalUrls) {
                            // Matching ignores case. For example, dineorder.example and
                            // menu.DineOrder.example stay in the web view, while
                            // otherdineorder.example fails both checks because it lacks the
                            // leading dot, and it opens in the browser.
                            return if (host == null || !(host.equals("dineorder.example", true) || host.endsWith(
                                    ".dineorder.example",
                                    true
                                ))
                            ) {
                                request?.url?.run {
                                    ApplicationUtils.openBrowser(requireContext(), this.toString())
                                }
                                // true cancels the in-app navigation, so only the browser shows
                                // that page.
                                true
                            } else {
                                // Allowed hosts and, when external URLs are allowed, every URL get
                                // the default client handling.
                                super.shouldOverrideUrlLoading(view, request)
                            }
                        }
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                },
                factory = {
                    WebView(it).apply {
                        // Renders the web view on a hardware layer.
                        setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
            // The error overlay waits until loading stops, so a retry that starts loading shows
            // the loader instead. pointerInteropFilter returning true consumes every touch so the
            // page underneath can't be used, and zIndex 10 draws the overlay above the web view.
            if (showError.value && !isLoading.value) {
                ErrorUI(
                    navigator,
                    Modifier
                        .fillMaxSize()
                        .pointerInteropFilter { true }
                        .zIndex(10f)
                )
            } else if (isLoading.value) {
                LoaderUI(
                    Modifier
                        .fillMaxSize()
                        .pointerInteropFilter { true }
                        .zIndex(10f)
                )
            }
        }
    }

    @Composable
    private fun LoaderUI(modifier: Modifier) {
        CNLoaderOverlay(CNLoaderSize.Large, modifier)
    }

    @Composable
    private fun ErrorUI(navigator: WebViewNavigator, modifier: Modifier) {
        // The weighted inner column fills the space above, which pushes the retry button to the
        // bottom of the overlay.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(color = CNTheme.colors.surfacePrimary),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.v_plate),
                    contentDescription = "Error logo",
                    modifier = Modifier.padding(bottom = CNTheme.dimensions.spacerHeight.m)
                )
                CNText(
                    text = stringResource(R.string.genericerror_title),
                    style = CNTheme.textStyle.title1,
                    modifier = Modifier.padding(
                        top = CNTheme.dimensions.spacerHeight.m,
                        start = CNTheme.dimensions.spacerWidth.s,
                        end = CNTheme.dimensions.spacerWidth.s
                    )
                )
                CNText(
                    text = stringResource(R.string.webview_unavailable_body),
                    style = CNTheme.textStyle.title1,
                    modifier = Modifier.padding(
                        horizontal = CNTheme.dimensions.spacerWidth.s,
                        vertical = CNTheme.dimensions.spacerHeight.s
                    )
                )
            }
            CNPillButton(
                label = stringResource(R.string.try_again),
                size = CNPillButtonSize.Large,
                style = CNButtonStyle.FilledInverse,
                onClick = { navigator.reload() })
        }
    }

    companion object {
        /**
         * Key under which getBundle stores the settings.
         */
        const val dsKey = "dskey"
        /**
         * bundleOf throws IllegalArgumentException unless WebviewSettings is a type a Bundle can
         * hold, such as Parcelable or Serializable.
         */
        fun getBundle(webviewSettings: WebviewSettings) = bundleOf(dsKey to webviewSettings)
    }
}

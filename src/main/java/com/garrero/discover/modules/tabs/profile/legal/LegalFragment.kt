/*
 * Shows the legal screen: a collapsed header whose back arrow pops the navigation stack, above a
 * lazy list of links taken from the view model. Tapping a link opens the web view dialog with that
 * link's title and URL.
 */
package com.garrero.discover.modules.tabs.profile.legal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.models.WebviewSettings
import com.garrero.discover.modules.webViewDialog.WebViewDialogFragment
import com.garrero.discover.services.navigation.BaseFragment
import com.garrero.discover.viewModels.LegalViewModel
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.models.CNIconModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_LegalFragment superclass, which lets the view model below be created
 * through Hilt.
 */
@AndroidEntryPoint
class LegalFragment : Hilt_LegalFragment() {

    override var screenName: String = "legal_options"
    override var statusBarColor: Int? = 1

    /**
     * viewModels() scopes the view model to this fragment, so the legal list outlives
     * recompositions and configuration changes.
     */
    private val viewModel: LegalViewModel by viewModels()

    @Composable
    override fun UIContent() {
        // Remembered so the list keeps its scroll position across recompositions of UIContent.
        val legalListScrollState = rememberLazyListState()
        // The header starts in the collapsed position and is not linked to the list's scroll state
        // here.
        val headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed)

        Column(modifier = Modifier.fillMaxSize()) {
            // navController is nullable, so a back tap does nothing when no controller is
            // available.
            CNHeader(
                title = stringResource(R.string.legal),
                headerState = headerState,
                leadingIcon = CNIconModel(
                    vectorId = R.drawable.v_icon_arrow_left_thin_medium,
                    "Go Back"
                ),
                onLeadingIconClick = { navController?.popBackStack() },
            )

            CNLazyListNew(
                modifier = Modifier.fillMaxWidth(),
                state = legalListScrollState,
            ) {
                // Rows are composed lazily as they scroll into view. The index is ignored, and
                // each entry only needs a title and a url.
                itemsIndexed(viewModel.legalList) { _, linkInfo ->
                    CNListLink(
                        title = linkInfo.title,
                        rightIcon = CNIconModel(
                            imageVector = ImageVector.vectorResource(R.drawable.v_icon_arrow_out_thin_small),
                            iconDescription = "Legal Arrow Icon"
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            navigate(
                                R.id.webViewDialogFragment,
                                WebViewDialogFragment.getBundle(
                                    WebviewSettings(
                                        title = linkInfo.title,
                                        urlPath = linkInfo.url
                                    )
                                )
                            )
                        }
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Returns an empty bundle because this screen takes no navigation arguments.
         */
        fun getBundle() = bundleOf()
    }
}

/*
 * Hosts a Compose screen supplied by a subclass inside a fragment, returned as a ComposeView from
 * onCreateView. The content is wrapped in CNTheme and a Box whose modifiers mark system-bar insets
 * as already consumed. For tab parent pages they also mark a stored bottom height as consumed, so
 * inset-aware descendants inside UIContent do not pad for them again. Subclasses supply only
 * UIContent.
 */
package com.garrero.discover.services.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.services.storage.SpStorage

abstract class BaseComposeFragment : BaseFragment(0) {

    override var shouldClearViewModelOnDestroyView: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the lifecycle owner of the view tree, so the
            // composition is disposed when that lifecycle is destroyed rather than when the view
            // is merely detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CNTheme {
                    Box(
                        modifier = Modifier
                            .then(
                                if (isFullScreen) {
                                    // When isFullScreen is true, only the horizontal and bottom
                                    // system-bar insets are consumed, which leaves the top inset
                                    // for the content to handle; otherwise all system-bar insets
                                    // are consumed.
                                    Modifier.consumeWindowInsets(
                                        WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
                                    )
                                } else {
                                    Modifier.consumeWindowInsets(WindowInsets.systemBars)
                                }
                            )
                            .then(
                                if (isTabParentPage) {
                                    // The bottom value is the int stored under the "navBarH" key,
                                    // converted from pixels to dp with the current density; for
                                    // example, 168 px at density 2.625 gives 64 dp.
                                    Modifier.consumeWindowInsets(
                                        PaddingValues(
                                            bottom = with(LocalDensity.current) {
                                                SpStorage.getIntKey(this@apply.context, "navBarH").toDp()
                                            }
                                        )
                                    )
                                } else {
                                    // An empty Modifier leaves the chain unchanged when this is
                                    // not a tab parent page.
                                    Modifier
                                }
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        UIContent()
                    }
                }
            }
        }
    }

    /**
     * Rendered inside the themed Box with top-start alignment, after the inset consumption above
     * has been applied.
     */
    @Composable
    abstract fun UIContent()
}

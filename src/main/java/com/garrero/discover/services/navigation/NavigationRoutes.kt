/*
 * Lists every navigation request as a closed set: screens with a destination id and optional
 * argument bundle, back-stack dismissals, and hand-offs to a browser, dialler or map. Because the
 * hierarchy is sealed, any exhaustive when over it fails to compile until a new route is handled.
 */
package com.garrero.discover.services.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import com.garrero.discover.R
import com.garrero.discover.models.WebviewSettings

/**
 * Sealed hierarchy describing every valid navigation destination within the application.
 */
sealed interface NavigationRoutes {
    /** Represents screens that require a destination graph and optional arguments. */
    sealed class Screen(
        val graphId: Int,
        val bundle: Bundle? = null,
        navOptions: NavOptions? = null,
    ) : NavigationRoutes {
        data object AuthFlow : Screen(R.id.auth_graph_start)

        /**
         * The settings are stored under the key dskey, which the receiving screen must read back,
         * and bundleOf throws at runtime if their type cannot go into a Bundle.
         */
        data class WebView(val webviewSettings: WebviewSettings) : Screen(
            graphId = R.id.webViewDialogFragment,
            bundle = bundleOf("dskey" to webviewSettings),
        )
    }

    /** dismiss/pop backstack events */
    sealed class Dismiss : NavigationRoutes {
        data class PopupTo(
            val popUpTo: String,
            val isInclusive: Boolean = false,
        ) : Dismiss()

        data object GoBack : Dismiss()

        data object GoBackToRoot : Dismiss()
    }

    sealed class AppIntent : NavigationRoutes {
        data class Browser(val urlPath: String): AppIntent()

        data class Call(val phoneNumber: String): AppIntent()

        data class Maps(val label: String, val latitude: Double, val longitude: Double): AppIntent()
    }
}

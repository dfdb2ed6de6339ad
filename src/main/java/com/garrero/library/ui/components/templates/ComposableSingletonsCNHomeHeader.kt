/*
 * Holds four fixed composable lambdas, each an extension on LazyItemScope so it can serve as
 * lazy-list item content. Each draws the home header with hard-coded sample text and no-op
 * callbacks: two draw the dynamic header with the impact hidden or shown, and two draw the sticky
 * header with the filter off or on.
 */
package com.garrero.library.ui.components.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Impact hidden, with a long address as the location's second part.
 */
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    CNHomeHeaderDynamic(
        title = "Make an Impact",
        subHeader = "Hey Sam!\nLet's grab a bite.",
        location = Pair("Restaurants near", "Acme Co example of a really long address"),
        showImpact = false,
        onImpact = {},
        onLocation = {}
    )
}

internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    CNHomeHeaderSticky(
        isFilterActive = false,
        togglePosition = 0,
        onToggle = {},
        onFilter = {}
    )
}

/**
 * Impact shown, with the amount written into the title and a short address.
 */
internal val lambda3: @Composable LazyItemScope.() -> Unit = {
    CNHomeHeaderDynamic(
        title = "Your Impact: $1,108.48",
        subHeader = "Hey Sam!\nLet's grab a bite.",
        location = Pair("Restaurants near", "Acme Co"),
        showImpact = true,
        onImpact = {},
        onLocation = {}
    )
}

/**
 * Differs from lambda2 only in the filter being on.
 */
internal val lambda4: @Composable LazyItemScope.() -> Unit = {
    CNHomeHeaderSticky(
        isFilterActive = true,
        togglePosition = 0,
        onToggle = {},
        onFilter = {}
    )
}

package com.garrero.library.ui.components.cards.intro

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview tall enough for a scrolling column of samples.
 */
@Preview(name = "Samples", showBackground = true, heightDp = 1200)
annotation class CNSampleScroll

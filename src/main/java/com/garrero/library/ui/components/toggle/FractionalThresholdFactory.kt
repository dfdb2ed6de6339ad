/*
 * Supplies a swipe threshold factory that ignores both indices, so every move between toggle
 * positions uses the same fractional threshold.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.garrero.library.ui.components.toggle

import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

internal typealias ThresholdConfigFactory = (from: Int, to: Int) -> ThresholdConfig

/**
 * 50% of the next selection
 */
internal object FractionalThresholdFactory : ThresholdConfigFactory {

    override fun invoke(
        from: Int,
        to: Int
    ): ThresholdConfig = FractionalThreshold(fraction = 0.5f)
}

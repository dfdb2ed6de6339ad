/*
 * Placement step for the carousel card; the suppressions let it call ConstraintLayout members that
 * are internal to that library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class CarouselCardMeasureBlock(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Places every child using the measurables captured during measure.
        with(measurer) { scope.performLayout(measurables) }
    }
}

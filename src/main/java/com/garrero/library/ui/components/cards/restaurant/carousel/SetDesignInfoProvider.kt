/*
 * A semantics block that stores a ConstraintLayout Measurer as the node's design-info provider,
 * usable wherever a (SemanticsPropertyReceiver) -> Unit is expected, such as a semantics modifier.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class SetDesignInfoProvider(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) { receiver.designInfoProvider = measurer }
}

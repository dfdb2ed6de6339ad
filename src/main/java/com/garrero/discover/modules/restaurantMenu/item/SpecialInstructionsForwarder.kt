package com.garrero.discover.modules.restaurantMenu.item

/**
 * Wraps a zero-argument callback and calls it each time it is invoked.
 */
private class SpecialInstructionsForwarder(
    private val onSpecialInstructionsClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onSpecialInstructionsClick()
}

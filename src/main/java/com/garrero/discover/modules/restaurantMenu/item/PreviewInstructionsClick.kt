package com.garrero.discover.modules.restaurantMenu.item

/**
 * A zero-argument callback whose invoke does nothing at all.
 */
private object PreviewInstructionsClick : () -> Unit {
    override fun invoke() {}
}

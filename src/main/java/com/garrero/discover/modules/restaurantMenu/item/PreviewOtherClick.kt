package com.garrero.discover.modules.restaurantMenu.item

/**
 * A zero-argument callback whose invoke has an empty body.
 */
private object PreviewOtherClick : () -> Unit {
    override fun invoke() {}
}

/*
 * A shared callback that does nothing when called, passed with the close header icon.
 */
package com.garrero.discover.modules.restaurantMenu.item

internal object SetBodyContentCloseNoOpStart : () -> Unit {

    override fun invoke() {
        // no-op
    }
}

/*
 * A shared callback that does nothing when called, passed with the back header icon.
 */
package com.garrero.discover.modules.restaurantMenu.item

internal object SetBodyContentBackNoOpEnd : () -> Unit {

    override fun invoke() {
        // no-op
    }
}

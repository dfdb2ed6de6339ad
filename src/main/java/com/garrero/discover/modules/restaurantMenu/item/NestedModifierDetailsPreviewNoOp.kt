/*
 * A zero-argument function object whose invocation does nothing at all.
 */
package com.garrero.discover.modules.restaurantMenu.item

internal object NestedModifierDetailsPreviewNoOp : () -> Unit {
    override fun invoke() {

    }
}

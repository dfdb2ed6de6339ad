package com.garrero.library.ui.components.header

/**
 * A no-op callback used by [CNHeaderMenu].
 */
private object CNHeaderMenuNoOp1 : () -> Unit {
    /**
     * Does nothing when called; being an object, every use shares one instance.
     */
    override fun invoke() = Unit
}

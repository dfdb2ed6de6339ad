package com.garrero.library.ui.components.toggle

/**
 * Gesture callback that does nothing
 */
internal object NoOpGestureCallback : () -> Unit {

    /**
     * Does nothing; one shared instance serves wherever a callback is required.
     */
    override fun invoke() {}
}

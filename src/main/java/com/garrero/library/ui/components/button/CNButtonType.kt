package com.garrero.library.ui.components.button

/**
 * How a text button lays out its icons around the label.
 */
enum class CNButtonType {
    /** The leading icon and the label at the start, the trailing icon pushed to the end. */
    IconToRight
}

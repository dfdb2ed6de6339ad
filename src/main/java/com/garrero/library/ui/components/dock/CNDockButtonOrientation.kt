package com.garrero.library.ui.components.dock

/**
 * How [CNDockButton] lays out its two buttons: side by side at half width each, or stacked at
 * full width.
 */
enum class CNDockButtonOrientation {
    Horizontal,
    Vertical
}

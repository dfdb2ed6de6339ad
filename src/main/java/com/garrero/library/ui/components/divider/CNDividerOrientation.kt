package com.garrero.library.ui.components.divider

/**
 * Themed Divider orientations
 *
 * @property Horizontal horizontal orientation (default)
 * @property Vertical vertical orientation
 */
enum class CNDividerOrientation {
    /**
     * Default orientation; thickness sets height and the caller sets width.
     */
    Horizontal,
    Vertical
}

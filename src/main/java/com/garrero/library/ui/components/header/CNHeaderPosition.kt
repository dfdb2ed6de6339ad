package com.garrero.library.ui.components.header

/**
 * The position the header should take.
 */
enum class CNHeaderPosition {

    /**
     * The header should be collapsed.
     */
    Collapsed,

    /**
     * The header should be fully expanded.
     */
    Expanded,
}

package com.garrero.library.ui.modals

/**
 * Basic animation behaviors for full screen modals.
 */
enum class CNFullSheetAnimation {
    /**
     * Slides from the bottom of the screen.
     */
    EnterFromBottom,

    /**
     * Slides from the right
     */
    EnterFromRight
}

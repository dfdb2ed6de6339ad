/*
 * Holds the theme's animation settings, which contain a single CNDuration value.
 */
package com.garrero.library.ui.theme.animations

data class CNAnimations(
    val duration: CNDuration
)

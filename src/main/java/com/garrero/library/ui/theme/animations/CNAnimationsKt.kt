/*
 * Supplies the default animation settings, with a short duration of 250 and a long one of 500.
 */
@file:JvmName("CNAnimationsKt")

package com.garrero.library.ui.theme.animations

val CNAnimationsDefault = CNAnimations(
    duration = CNDuration(short = 250, long = 500)
)

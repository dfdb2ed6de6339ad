package com.garrero.library.ui.extensions

/**
 * Returns a custom image url for the links containing the parameters
 */
fun String.getCustomImageUrl(
    width: Int,
    height: Int,
    quality: Int
) = "$this&width=$width&height=$height&quality=$quality"

package com.garrero.library.ui.components.button

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview on the light background.
 */
@Preview(name = "Light", showBackground = true)
annotation class CNPreviews

/**
 * Preview on the dark background, for the inverse styles.
 */
@Preview(name = "Inverse", showBackground = true, backgroundColor = 0xFF142138, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class CNPreviewsInverse

/**
 * Preview on a phone-sized screen.
 */
@Preview(name = "Phone", showBackground = true, device = Devices.PIXEL_4)
annotation class CNDevicePreview

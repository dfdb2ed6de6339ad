package com.garrero.library.ui.components.cards.restaurant

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews on a small and a large phone.
 */
@Preview(name = "Small phone", showBackground = true, device = Devices.NEXUS_5)
@Preview(name = "Large phone", showBackground = true, device = Devices.PIXEL_4_XL)
annotation class DevicePreviews

/*
 * Turns a marker drawable into a map BitmapDescriptor, choosing the selected or default artwork
 * from the model's isSelected flag. Each drawable is rasterized once at its dp size and kept in
 * markerCache, so later calls with the same selection state reuse it.
 */
package com.garrero.library.ui.components.map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.garrero.R
import com.garrero.library.ui.models.CNMarkerModel
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

class CNMarker {

    /**
     * Keyed by drawable resource id; entries are added only on a cache miss and are never removed.
     */
    val markerCache = hashMapOf<Int, BitmapDescriptor>()
    /**
     * Width to height in dp; at density 2.0, 36.dp becomes 72 px, so the default bitmap is 72 by
     * 72.
     */
    val defaultSize = 36.dp to 36.dp
    val selectedSize = 44.dp to 50.dp

    // Returns a raw BitmapDescriptor for use in displaying restaurant markers on various maps
    @Composable
    fun getMarker(
        context: Context,
        model: CNMarkerModel
    ): BitmapDescriptor? {
        val markerRes = if (model.isSelected)
            R.drawable.marker_restaurant_open_selected
        else
            R.drawable.marker_restaurant_open_default

        var markerDescriptor = markerCache[markerRes]
        if (markerDescriptor == null) {
            // If the drawable can't be loaded, null is returned and nothing is cached, so the next
            // call tries again.
            val drawable = ContextCompat.getDrawable(context, markerRes) ?: return null
            val size = if (model.isSelected) selectedSize else defaultSize
            val density = LocalDensity.current
            val width = with(density) { size.first.roundToPx() }
            val height = with(density) { size.second.roundToPx() }
            drawable.setBounds(0, 0, width, height)
            val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            drawable.draw(Canvas(bitmap))

            markerDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
            markerCache[markerRes] = markerDescriptor!!
        }

        return markerDescriptor
    }
}

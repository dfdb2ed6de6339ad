package com.zalrofen.services.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import timber.log.Timber
import java.util.Locale

/**
 * The device's location through the platform's LocationManager, and addresses for coordinates
 * through the platform's Geocoder. Callbacks get (success, location) on the main thread; without a
 * location permission they get (false, null).
 */
object LocationProvider {

    private val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)

    /**
     * The newest location any provider already has; when none has one, a fresh fix is requested.
     */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(context: Context, callback: (Boolean, Location?) -> Unit) {
        val manager = locationManager(context)
        if (manager == null || !hasPermission(context)) {
            callback(false, null)
            return
        }
        val last = providers
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
        if (last != null) callback(true, last) else requestSingleUpdate(context, callback)
    }

    /**
     * One fresh fix from the best enabled provider (network first, then GPS).
     */
    @SuppressLint("MissingPermission")
    fun requestSingleUpdate(context: Context, callback: (Boolean, Location?) -> Unit) {
        val manager = locationManager(context)
        if (manager == null || !hasPermission(context)) {
            callback(false, null)
            return
        }
        val provider = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
            .firstOrNull { runCatching { manager.isProviderEnabled(it) }.getOrDefault(false) }
        if (provider == null) {
            callback(false, null)
            return
        }
        LocationManagerCompat.getCurrentLocation(
            manager,
            provider,
            CancellationSignal(),
            ContextCompat.getMainExecutor(context)
        ) { location -> callback(location != null, location) }
    }

    /**
     * The first address the Geocoder finds at the coordinates, or null (no Geocoder, no result or
     * an error, which is logged).
     */
    @Suppress("DEPRECATION")
    fun getGeocodedAddress(context: Context, latitude: Double, longitude: Double): Address? {
        if (!Geocoder.isPresent()) return null
        return try {
            Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private fun locationManager(context: Context) =
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    private fun hasPermission(context: Context) =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
}

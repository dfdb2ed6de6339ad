// Stands in for the Places SDK for Android API this app calls (com.google.android.libraries.places:places
// up to 3.x); the only Places served here, 6.x, removed it. Only the members the app calls.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction

class FindAutocompletePredictionsResponse internal constructor(
    val autocompletePredictions: List<AutocompletePrediction>
)

// Stands in for the API this app calls of the Places SDK for Android (com.google.android.libraries.places:places
// before 6.x); the only versions served here, 6.x, removed it. Only the members the app calls.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle

class AutocompletePrediction internal constructor(
    val placeId: String,
    val placeTypes: List<Place.Type>,
    private val fullText: String,
    private val query: String
) {

    /** The whole description; a given style marks where the query matched it. */
    fun getFullText(matchStyle: CharacterStyle?): SpannableString {
        val text = SpannableString(fullText)
        val start = fullText.indexOf(query, ignoreCase = true)
        if (matchStyle != null && query.isNotEmpty() && start >= 0) {
            text.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}

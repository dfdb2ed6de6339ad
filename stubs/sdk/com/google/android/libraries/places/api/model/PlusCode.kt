// Stands in for the Places SDK for Android API this app calls (com.google.android.libraries.places:places
// up to 3.x); the only Places served here, 6.x, removed it. Only the members the app calls.
package com.google.android.libraries.places.api.model

/** globalCode is the Open Location Code of the place ("849VCWC8+R9"); compoundCode drops its area and names the locality ("CWC8+R9 Mountain View, CA"). */
class PlusCode internal constructor(
    val compoundCode: String?,
    val globalCode: String?
)

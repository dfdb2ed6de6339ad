// Stands in for the API this app calls of the Places SDK for Android (com.google.android.libraries.places:places
// before 6.x); the only versions served here, 6.x, removed it. Only the members the app calls.
package com.google.android.libraries.places.api.model

/** globalCode is the Open Location Code of the place ("849VCWC8+R9"); compoundCode drops its first four digits and names the area instead ("CWC8+R9 Mountain View, CA, USA"). */
class PlusCode internal constructor(
    val compoundCode: String?,
    val globalCode: String?
)

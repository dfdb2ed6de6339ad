/*
 * Marker type for menu cards, Serializable and carrying the caller's payload type R.
 */
package com.garrero.library.ui.models

import java.io.Serializable

interface CNMenuCardModel<R> : Serializable

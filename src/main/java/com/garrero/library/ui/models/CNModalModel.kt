/*
 * Sealed root for modals, so its subclasses must stay in this package and module.
 */
package com.garrero.library.ui.models

import java.io.Serializable

sealed class CNModalModel : Serializable

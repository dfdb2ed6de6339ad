/*
 * Wraps one Int type code, defaulting to zero, as a serializable inline value.
 */
package com.garrero.discover.modules.tabs.home.list

import java.io.Serializable

@JvmInline
value class CNMapEntryPoint(val type: Int = 0) : Serializable

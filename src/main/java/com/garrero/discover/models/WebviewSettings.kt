/*
 * Bundles a webview's title, URL path and optional body with two flags that default to off.
 */
package com.garrero.discover.models

import java.io.Serializable

data class WebviewSettings(
    val title: String,
    val urlPath: String,
    val body: String? = null,
    val allowExternalUrls: Boolean = false,
    val enableDomStorage: Boolean = false
) : Serializable

/*
 * Holds an app's name and version, both empty by default.
 */
package com.zalrofen.models

data class AppInfo(
    var name: String = "",
    var version: String = ""
) : BaseModel()

package com.zalrofen.models

/**
 * A legal document the profile lists: its title and where it is read.
 */
data class LegalInfo(
    var title: String = "",
    var url: String = ""
) : BaseModel()

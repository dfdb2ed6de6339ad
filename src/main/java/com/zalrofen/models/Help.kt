package com.zalrofen.models

/**
 * A help topic: a title, and either sub-topics (children) or a destination.
 */
data class Help(
    var title: String = "",
    var destination: HelpDestination? = null,
    var children: List<Help>? = null
) : BaseModel()

package com.garrero.library.ui.models

/**
 * How urgent a notice is. INITIATIVE marks a notice the restaurant chose to post, such as a
 * temporary closure or a payment note.
 */
enum class CNNoticePriority {
    INITIATIVE
}

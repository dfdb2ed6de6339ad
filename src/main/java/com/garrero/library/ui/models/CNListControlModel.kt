/*
 * Models one selectable entry in a list of controls, with optional text, clickable body pieces, an
 * icon and a caller payload of type T. Hand-written equals and hashCode use the same properties.
 */
package com.garrero.library.ui.models

import java.util.Arrays

/**
 * Generic model to be used within a list of controls including a title, body, icon, etc...
 */
data class CNListControlModel<T>(
    val selected: Boolean,
    val title: String? = null,
    val body: String? = null,
    val bodyClickableTextModels: Array<CNClickableTextModel>? = null,
    val leftIcon: CNIconModel? = null,
    val data: T
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or a different runtime class returns false here, so the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as CNListControlModel<*>

        if (selected != other.selected) return false
        if (title != other.title) return false
        if (body != other.body) return false
        if (!Arrays.equals(bodyClickableTextModels, other.bodyClickableTextModels)) return false
        if (leftIcon != other.leftIcon) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selected.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        // A null array hashes to 0, which fits Arrays.equals treating two null arrays as equal.
        result = 31 * result + (bodyClickableTextModels?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (leftIcon?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }
}

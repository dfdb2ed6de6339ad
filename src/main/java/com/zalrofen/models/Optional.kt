package com.zalrofen.models

/**
 * Carries a value that may be absent through streams that refuse nulls.
 */
data class Optional<T>(val data: T? = null) : java.io.Serializable

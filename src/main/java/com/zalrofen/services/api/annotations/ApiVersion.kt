package com.zalrofen.services.api.annotations

/**
 * The API version an endpoint is served under. ApiManager puts it in front of the request's path
 * ("order" becomes "v5/order"); endpoints without it go to the base URL as they are.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiVersion(val value: ApiVersionType)

@Suppress("EnumEntryName")
enum class ApiVersionType {
    v4,
    v5;

    /** The path segment, "v4" or "v5". */
    val segment: String get() = name
}

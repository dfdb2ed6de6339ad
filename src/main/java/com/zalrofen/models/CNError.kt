package com.zalrofen.models

sealed class CNError<out E> {

    /**
     * A failed HTTP call: what the server sent back (its errors, or the object it answered with)
     * and the HTTP status code.
     */
    class NetworkError<out E>(requestBase: E? = null, val httpCode: Int = 0) : CNError<E>() {
        val value: E? = requestBase

        constructor(apiErrors: E?) : this(apiErrors, 0)

        override fun toString(): String = "NetworkError(httpCode=$httpCode, value=$value)"
    }

    /**
     * A failure inside the app, with a reason and a code.
     */
    data class InternalError(val reason: String, val code: Int = 0) : CNError<Nothing>() {
        constructor(message: String) : this(message, 0)
    }
}

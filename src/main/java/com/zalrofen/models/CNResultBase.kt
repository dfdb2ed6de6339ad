package com.zalrofen.models

/**
 * The result of a call: a CNSuccess holding the value, or a CNFailure holding the error (error is
 * null on a success).
 */
sealed class CNResultBase<out V, out E> {
    open val error: CNError<E>?
        get() = null
}

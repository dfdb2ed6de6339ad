package com.zalrofen.models

/**
 * The result of a call: a CNSuccess holding the value, or a CNFailure holding the error.
 */
sealed class CNResultBase<out V, out E>

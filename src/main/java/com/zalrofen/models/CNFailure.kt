/*
 * The failed case of a result, which carries only an error.
 */
package com.zalrofen.models

class CNFailure<out E>(override val error: CNError<E>) : CNResultBase<Nothing, E>()

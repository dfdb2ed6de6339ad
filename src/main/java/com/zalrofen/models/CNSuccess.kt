/*
 * The successful case of a result, which carries only the value.
 */
package com.zalrofen.models

class CNSuccess<out V>(val value: V) : CNResultBase<V, Nothing>()

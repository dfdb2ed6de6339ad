package com.zalrofen.services.api.jsonAdapters

import com.squareup.moshi.JsonReader

/**
 * reader.startObject(fieldReader) for the field-reader classes of this package. It is declared
 * here, not beside the lambda version in JsonExtensions, so that a lambda argument has only one
 * startObject to resolve to: the imported one is tried first, and this one is reached only when
 * the argument is not a lambda with a receiver.
 */
internal fun JsonReader.startObject(block: (JsonReader) -> Unit) =
    com.zalrofen.services.extensions.startObject(this, block)

package com.zalrofen.models

import java.io.Serializable
import java.util.UUID

/**
 * Base of every API model: the server id, the errors the server attached to the object, and a
 * local uuid that tells apart objects that have no id yet (list keys, cart items).
 */
open class BaseModel : Serializable {
    var id: String? = null
    var errors: MutableList<Error>? = null
    var internalUuid: String = UUID.randomUUID().toString()

    // Which request a screen is told about when this object comes back (a local code, never sent).
    var serverResponse: Int? = null
}

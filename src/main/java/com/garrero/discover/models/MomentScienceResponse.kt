/*
 * Wraps the response data, which defaults to an empty instance rather than null.
 */
package com.garrero.discover.models

data class MomentScienceResponse(
    var data: MomentScienceResponseData = MomentScienceResponseData()
)

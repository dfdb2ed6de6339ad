package com.zalrofen.models

/**
 * The outcome of a call as a screen sees it: success, the message to show, which request it
 * answers (responseScenario) and the HTTP status code.
 */
class ServerResponse(
    success: Boolean? = null,
    message: String? = null,
    responseScenario: Int = 0,
    code: Int? = null,
    statusCode: Int? = code
) : BaseModel() {
    val isSuccessful: Boolean? = success
    val message: String? = message
    val reason: String? = message
    val type: Int = responseScenario
    val statusCode: Int? = statusCode
}

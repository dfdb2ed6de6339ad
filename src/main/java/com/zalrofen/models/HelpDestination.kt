package com.zalrofen.models

/**
 * Where a help topic leads: its type (e.g. sms, call) with the text that opens an sms and the
 * values (DestinationValueType) the message must carry.
 */
data class HelpDestination(
    var type: String? = null,
    var smsPrefix: String? = null,
    var requiredValues: List<String> = emptyList()
) : BaseModel()

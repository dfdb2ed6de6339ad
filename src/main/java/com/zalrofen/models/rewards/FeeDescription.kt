/*
 * A fee's label and the line that explains it; both default to empty.
 */
package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

data class FeeDescription(
    var label: String = "",
    var description: String = ""
) : BaseModel()

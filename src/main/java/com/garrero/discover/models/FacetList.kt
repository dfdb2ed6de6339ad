/*
 * Wraps a list of Facet objects, which is empty by default, as a BaseModel.
 */
package com.garrero.discover.models

import com.zalrofen.models.BaseModel

data class FacetList(
    var facets: List<Facet> = emptyList(),
) : BaseModel()

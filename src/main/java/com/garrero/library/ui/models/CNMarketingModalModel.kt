/*
 * Holds the text for one marketing modal; type selects the variant, and any text field left out
 * stays null.
 */
package com.garrero.library.ui.models

data class CNMarketingModalModel(@CNMarketingModalType val type: Int,
                                 val label: String? = null,
                                 val title: String? = null,
                                 val body: String? = null,
                                 val primaryButtonText: String? = null,
                                 val secondaryButtonText: String? = null
) : CNModalModel()

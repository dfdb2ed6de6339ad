package com.garrero.discover.services.extensions

import com.zalrofen.services.extensions.convertToCurrency as formatCurrency

/**
 * The shared library's currency text for an amount that may be missing (the order and cart totals,
 * fees and a menu item's last selection total): null reads as 0.0, "$0.00".
 */
fun Double?.convertToCurrency(): String = (this ?: 0.0).formatCurrency()

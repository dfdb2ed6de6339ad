/*
 * Payment card data where title, icon and label are all required and non-null.
 */
package com.garrero.library.ui.models

data class CNCardPaymentInfoModel(
    val title: String,
    val paymentIcon: CNIconModel,
    val paymentLabel: String,
)

/*
 * Renders a payment-method section: a subhead with the model's title, followed by a single
 * CNListInfo row that shows the payment label with the payment icon on its left. The icon's
 * bounding box comes from paymentIconBoxSize, which defaults to S. Callers can pass another size
 * without changing the model. Neither row takes a click handler here.
 */
package com.garrero.library.ui.components.cards.order.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.garrero.R
import com.garrero.library.ui.components.list.CNListIconBoxSize
import com.garrero.library.ui.components.list.CNListInfo
import com.garrero.library.ui.components.list.CNListSubHead
import com.garrero.library.ui.models.CNCardPaymentInfoModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListSubHeadModel

/**
 * A subhead followed by an info row showing the order's payment label and icon.
 */
@Composable
fun CNCardPaymentInfo(
    model: CNCardPaymentInfoModel,
    modifier: Modifier = Modifier,
    paymentIconBoxSize: CNListIconBoxSize = CNListIconBoxSize.S
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        CNListSubHead(
            model = CNListSubHeadModel(
                title = model.title,
            ),
        )
        // Only this info row receives paymentIconBoxSize. The subhead above it is built from the
        // title alone, so changing the size affects just the icon box.
        CNListInfo(
            title = model.paymentLabel,
            leftIcon = model.paymentIcon,
            leftIconBoundingBoxSize = paymentIconBoxSize,
        )
    }
}

@Preview
@Composable
private fun CNCardPaymentInfoPreview() {
    // The preview loads the icon with ImageVector.vectorResource, which must run inside a
    // composable. That is why the model is built within this preview function.
    CNCardPaymentInfo(
        model = CNCardPaymentInfoModel(
            title = "Payment Method",
            paymentIcon = CNIconModel(
                imageVector = ImageVector.vectorResource(R.drawable.v_icon_pay_google_color_medium),
                iconDescription = "Google Pay"
            ),
            paymentLabel = "Google Pay",
        )
    )
}

/*
 * Shows info modals through the inherited CNAlertModal behavior and records each one as an
 * analytics screen view named from the modal's title.
 */
package com.garrero.discover.services.utils

import android.content.Context

import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.library.ui.modals.CNAlertModal
import com.garrero.library.ui.models.CNAlertModel
import com.zalrofen.services.extensions.snakeCase

object AlertUtils : CNAlertModal() {

    override fun <T> displayInfoModal(
        context: Context,
        model: CNAlertModel<T>,
        onPrimaryButtonClick: () -> Unit,
        onSecondaryButtonClick: () -> Unit,
        onDismiss: () -> Unit,
        onShow: () -> Unit,
        cancel_method: () -> Unit
    ) {
        super.displayInfoModal(context, model, onPrimaryButtonClick, onSecondaryButtonClick, onDismiss, onShow, cancel_method)
        // Runs after the modal is displayed; a null title still logs, with the bare name "modal_".
        MParticleAnalytics.openScreen("modal_${model.title?.snakeCase() ?: ""}")
    }
}

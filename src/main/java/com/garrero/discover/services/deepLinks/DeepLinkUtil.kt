package com.garrero.discover.services.deepLinks

import android.content.Context
import android.content.Intent
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.extensions.getDeepLink
import com.garrero.discover.services.extensions.isBranchLink
import com.garrero.discover.services.extensions.isBranchPartnerStackLink
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.utils.AppUtils
import io.branch.referral.Branch
import io.branch.referral.util.BranchEvent
import javax.inject.Inject
import timber.log.Timber

class DeepLinkUtil @Inject constructor(
    private val userRepository: UserRepository
) {

    /**
     * Branch params win; the intent is read only when Branch yields no link. Returns null when
     * neither does.
     */
    fun checkForDeeplink(context: Context, intent: Intent): DeepLink? {
        val deeplinkData = Branch.getInstance().latestReferringParams
        // The elvis covers the whole expression, so a Branch link that getDeepLink cannot turn
        // into a DeepLink also falls back to the intent.
        val deeplink: DeepLink? = (if (deeplinkData != null) {
            if (deeplinkData.isBranchLink()) {
                // Partnerstack link: store the unique device id and log a signup event
                if (deeplinkData.isBranchPartnerStackLink()) {
                    AppUtils.getUniqueDeviceID(context) {
                        // Store the unique id as the partnerstack id
                        userRepository.setPartnerStackId(it)
                            .blockingAwait()
                        // Log
                        Timber.e("Branch Unique ID ==> $it")
                        BranchEvent("signup")
                            .addCustomDataProperty("key", it)
                            .logEvent(context)
                    }
                }
                deeplinkData.getDeepLink()
            } else {
                // Not a Branch link; fall back to the deep link carried by the intent
                null
            }
        } else null) ?: intent.getDeepLink()

        // Report the deep link to analytics
        deeplink?.also {
            MParticleAnalytics.assessDeeplink(it)
        }
        return deeplink
    }
}

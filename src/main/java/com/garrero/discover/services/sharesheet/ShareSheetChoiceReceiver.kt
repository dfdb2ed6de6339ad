package com.garrero.discover.services.sharesheet

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.garrero.discover.services.analytics.MParticleEventAttribute
import com.garrero.discover.services.analytics.MParticleEventName
import com.garrero.discover.services.analytics.logEvent
import com.mparticle.MPEvent
import com.mparticle.MParticle

/**
 * Gets the chooser's callback from ShareSheetUtils once the user has picked a share target, and
 * logs which app the link went to (its package name).
 */
class ShareSheetChoiceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val chosen = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        MPEvent.Builder(MParticleEventName.SHARE_SHEET_CALLBACK, MParticle.EventType.Other)
            .customAttributes(mapOf(MParticleEventAttribute.SHARE_DESTINATION to (chosen?.packageName ?: "")))
            .build()
            .logEvent()
    }
}

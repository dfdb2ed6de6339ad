// LOCAL SCRATCH ONLY (scr1) - never committed
package com.garrero.discover.services.analytics
fun com.mparticle.BaseEvent.logEvent() {}
fun logEvent(e: com.mparticle.BaseEvent) {}
object MParticleAnalytics { fun viewCustomerSupportHelp(t: String) {} }

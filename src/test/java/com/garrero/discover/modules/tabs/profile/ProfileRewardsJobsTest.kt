package com.garrero.discover.modules.tabs.profile

import org.junit.Assert.assertTrue
import org.junit.Test

/** Rewards lists the customer's programs; opting out, confirmed, tells the server and the card goes. */
class ProfileRewardsJobsTest : ProfileJobs() {
    @Test
    fun rewardsListTheProgramAndOptOutRemovesIt() {
        profile().tap("Rewards").waitFor("Luigi's Trattoria")
        device.tap("Opt out").waitFor("Opt out of rewards?")
        device.tap("Opt out").waitFor("You have no rewards yet.")
        assertTrue("101" in device.server.api.profile(ada.id!!).optedOut)
    }
}

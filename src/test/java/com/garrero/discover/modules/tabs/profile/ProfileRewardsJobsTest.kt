package com.garrero.discover.modules.tabs.profile

import org.junit.Assert.assertTrue
import org.junit.Test

/** J60: Rewards lists the customer's programs (S20); opting out, confirmed, tells the server (S21) and the card goes. */
class ProfileRewardsJobsTest : ProfileJobs() {
    @Test
    fun rewardsListTheProgramAndOptOutRemovesIt() {
        profile().tap("Rewards").waitFor("Luigi's Trattoria")
        device.tap("Opt out").waitFor("Opt out of rewards?")
        device.tap("Opt out").waitFor("You have no rewards yet.")
        assertTrue("101" in device.server.api.profile(ada.id!!).optedOut)
    }
}

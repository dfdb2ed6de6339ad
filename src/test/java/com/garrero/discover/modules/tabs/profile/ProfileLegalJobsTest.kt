package com.garrero.discover.modules.tabs.profile

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Legal documents, and the in-app web page a row opens: titled by the row, the row's URL loaded, closed by Go Back. */
class ProfileLegalJobsTest : ProfileJobs() {
    @Test
    fun legalRowOpensItsPageInTheAppsWebView() {
        device.launch().waitFor("Luigi's")
        device.tap("Profile").waitFor("Legal").tap("Legal").waitFor("Privacy policy")
        // the manifest's links (kept by the splash) add the privacy-choice and account-deletion pages
        assertTrue(device.shows("Terms of use") && device.shows("Do not sell my personal information"))
        device.tap("Delete my account")
        assertEquals("https://www.company.example/account/delete", shadowOf(webView()).lastLoadedUrl)
        assertTrue(device.screen().lines().count { it == "Delete my account" } > 1) // the row, and the page's title
        device.tap("Go Back")
        assertTrue(device.roots().none { find(it) { v -> v is WebView } != null })
    }

    private fun webView(millis: Long = 10000): WebView {
        val end = System.currentTimeMillis() + millis
        while (true) {
            device.roots().firstNotNullOfOrNull { find(it) { v -> v is WebView } as WebView? }?.let { return it }
            check(System.currentTimeMillis() < end) { "no web page shown; the screen shows:\n${device.screen()}" }
            device.settle(200)
        }
    }
}

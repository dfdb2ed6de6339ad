/*
 * Checks which navigation state the marketing modal view model posts for each modal type when its
 * primary or secondary button is clicked. Only the type is set on the model; every other field is
 * null.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.garrero.discover.viewModels.MarketingModalViewModel.MarketingModalViewModelStates
import com.garrero.library.ui.models.CNMarketingModalModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Which modal types lead to sign-in and which go back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketingModalViewModelTest {

    /**
     * Builds a fresh view model for each case and idles the main looper so the posted state can be
     * read. A null result means the click posted nothing.
     */
    private fun states(type: Int, primary: Boolean): Int? {
        val model = MarketingModalViewModel(SavedStateHandle(mapOf("modelKey" to CNMarketingModalModel(type, null, null, null, null, null))))
        if (primary) model.onPrimaryButtonClick() else model.onSecondaryButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        return model.state.value
    }

    @Test
    fun primaryAndSecondaryButtonsByType() {
        assertEquals(MarketingModalViewModelStates.NAVIGATE_TO_LOGINSIGNUP, states(0, primary = true))
        assertEquals(MarketingModalViewModelStates.NAVIGATE_TO_LOGINSIGNUP, states(3, primary = true))
        assertEquals(MarketingModalViewModelStates.NAVIGATE_BACK, states(4, primary = true))
        // Type 1 with the primary button, and type 0 with the secondary one, post no state.
        assertEquals(null, states(1, primary = true))
        assertEquals(MarketingModalViewModelStates.NAVIGATE_BACK, states(3, primary = false))
        assertEquals(null, states(0, primary = false))
    }
}

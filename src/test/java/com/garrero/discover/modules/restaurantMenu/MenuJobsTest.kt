package com.garrero.discover.modules.restaurantMenu

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.garrero.discover.modules.restaurantMenu.category.MenuCategoryDialogFragment
import com.garrero.discover.viewModels.MenuCategoryViewModel
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The menu's jobs from the launcher: Home, tap "Luigi's", then what the menu offers. One job a class: each class
 * runs in a fresh JVM, as a second launch in one JVM meets the first's leftover static state (the menu stays on its
 * placeholders: the restaurant and cart never arrive).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
abstract class MenuJobs {

    protected val device = Device().links()
    protected val links get() = device.linkService!!

    init {
        System.setProperty("launchdarkly.flag.share-sheet-on-menu", "true")
    }

    @After
    fun stop() {
        device.stop()
    }

    protected fun openMenu() = device.launch().waitFor("Luigi's").tap("Luigi's").waitFor("Garlic Knots")
}

@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured: the disclaimer overflows its two lines
class MenuJobsTest : MenuJobs() {
    /** The menu lists the restaurant's items with the order's fulfillment, and stays on top; a long disclaimer
     *  (Sakura's) shows View more, which opens the titled modal with the whole text. */
    @Test
    fun menuShowsItsItemsAndFulfillment() {
        openMenu()
        assertTrue(device.screen(), device.shows("Spaghetti Pomodoro") && device.shows("Pickup · 100 2nd Ave"))
        device.settle(1000)
        assertTrue(device.screen(), device.shows("Margherita Pizza") && device.shows("Fees"))
        device.back().tap("Sakura").waitFor("View more").tap("View more").waitFor("Menu disclaimer")
        assertEquals(device.screen(), 2, device.screen().lines().count { it.endsWith("if you have an allergy.") })
        assertFalse(device.tap("Close").screen(), device.shows("Menu disclaimer"))
    }

}

class MenuShareJobsTest : MenuJobs() {
    /** The share icon opens the share sheet with the restaurant's text and the link service's link. */
    @Test
    fun shareOpensTheShareSheetWithTheLink() {
        openMenu()
        val chooser = device.tapForIntent("Share Icon", Intent.ACTION_CHOOSER)
        @Suppress("DEPRECATION")
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("Order from Luigi's\n${links.base}luigis_101", text)
    }

}

class MenuFeesJobsTest : MenuJobs() {
    /** The fees link lists the restaurant's fees and closes. */
    @Test
    fun feesListTheRestaurantsFees() {
        openMenu().tap("Fees").waitFor("About fees")
        assertTrue(device.screen(), device.shows("Service fee"))
        device.tap("Close")
        assertFalse(device.shows("About fees"))
    }

}

class MenuInfoJobsTest : MenuJobs() {
    /** Restaurant info shows the address, phone and hours; directions open a map. */
    @Test
    fun restaurantInfoShowsAddressHoursAndDirections() {
        openMenu().tap("Info").waitFor("Get directions")
        assertTrue(device.screen(), device.shows("New York, NY 10003") && device.shows("(212) 555-0101") && device.shows("Sunday"))
        assertEquals("geo", device.tapForIntent("Get directions", Intent.ACTION_VIEW).data?.scheme)
    }
}

class MenuSearchJobsTest : MenuJobs() {
    /** The header's search icon opens a field; a query lists its matches or a no-results view; a match opens its sheet. */
    @Test
    fun searchListsMatchesOrNoneAndAMatchOpensItsSheet() {
        openMenu().tap("Search Menu").waitFor("Search menu")
        device.type("Search menu", "zzz").waitFor("No menu items found")
        device.type("zzz", "knots").waitFor("Garlic Knots")
        assertFalse(device.screen(), device.shows("Margherita Pizza"))
        device.tap("Garlic Knots").waitFor("Increase")
        assertTrue(device.screen(), device.shows("Six knots, garlic butter."))
    }
}

class MenuItemJobsTest : MenuJobs() {
    /** Size, topping, quantity and instructions price the item, "Add" counts it on the review-order button; from
     *  checkout's order summary the same sheet updates it. */
    @Test
    fun aCustomizedItemIsAddedThenUpdatedFromCheckout() {
        openMenu().tap("Margherita Pizza").waitFor("Choose a size")
        device.tap("Large").tap("Mushrooms").tap("Increase").waitFor("$39.00")
        device.tap("Special instructions").type("Special instructions", "No basil").tap("Done").waitFor("No basil")
        device.tap("Add").waitFor("Review order (2)")
        device.tap("Review order").waitFor("Place order")
        device.tap("Margherita Pizza").waitFor("Update")
        device.tap("Decrease").tap("Update").waitFor("Place order").waitFor("$19.50")
        assertFalse(device.screen(), device.shows("Update") || device.shows("$39.00"))
    }
}

class MenuOrderAgainJobsTest : MenuJobs() {
    /** A signed-in customer's past items here: a card opens its sheet as ordered, "+" adds one more to the cart
     *  (Soda, one size), which checkout prices with no "Menu updated". */
    @Test
    fun pastItemsOpenTheirSheetOrQuickAdd() {
        device.launch().waitFor("Luigi's")
        device.signIn()
        device.tap("Luigi's").waitFor("Order again").waitFor("Large, Mushrooms")
        device.tap("Quick Add").waitFor("Review order (1)")
        device.tap("Review order").waitFor("$2.86")
        assertFalse(device.screen(), device.shows("Menu updated"))
        device.back().waitFor("Large, Mushrooms").tap("Large, Mushrooms").waitFor("Increase")
        assertTrue(device.screen(), device.shows("Choose a size") && device.shows("$19.50"))
    }
}

@Config(qualifiers = "w360dp-h640dp")
class MenuCategoryJobsTest : MenuJobs() {
    /** The search's category rows (an empty query) scroll the menu to their category, and so does the picker
     *  that a finger on a category header's icon opens: each category's item count, that header's category selected. */
    @Test
    fun aCategoryInTheSearchScrollsTheMenuToIt() {
        device.launch().waitFor("Luigi's").tap("Luigi's").waitFor("Margherita Pizza")
        assertFalse(device.screen(), device.shows("Soda"))
        device.tap("Search Menu").tap("Drinks").waitFor("Soda")
    }

    @Test
    fun aCategoryInThePickerScrollsTheMenuToIt() {
        device.launch().waitFor("Luigi's").tap("Luigi's").waitFor("Margherita Pizza").touch("Categories").waitFor("Drinks")
        assertTrue(device.screen(), device.screen().endsWith("Categories\nClose\nPizza\n3\nPasta\n1\nDrinks\n1"))
        // the sheet draws no selection; its view model marks the header's category
        fun FragmentManager.sheet(): Fragment? =
            fragments.firstNotNullOfOrNull { it as? MenuCategoryDialogFragment ?: it.childFragmentManager.sheet() }
        val sheet = (device.activity as FragmentActivity).supportFragmentManager.sheet()!!
        val selected = ViewModelProvider(sheet)[MenuCategoryViewModel::class.java].menuCategoriesList.value!!.filter { it.selected }
        assertEquals(listOf("Pizza"), selected.map { it.name })
        device.tap("Drinks").waitFor("Soda")
        assertFalse(device.screen(), device.shows("Close") || device.shows("Margherita Pizza"))
    }
}

class MenuRewardJobsTest : MenuJobs() {
    /** A customer's reward banner shows their progress and opens the learn-more sheet with its stickers, the
     *  progress as its title and how orders collect toward the reward and redeem it; its terms open the web page. */
    @Test
    fun theRewardBannerOpensLearnMoreAndItsTerms() {
        device.launch().waitFor("Luigi's")
        device.signIn()
        device.tap("Luigi's").waitFor("2 of 5 orders toward \$5 off").tap("Learn more").waitFor("How it works")
        // the banner's message and the sheet's title
        assertEquals(device.screen(), 2, device.screen().lines().count { it == "2 of 5 orders toward \$5 off" })
        assertTrue(device.screen(), device.shows("Collect a sticker with every order at Luigi's.") &&
            device.shows("Your 5th sticker takes \$5 off your next order.") && device.shows("Got it"))
        device.tap("Terms apply").waitFor("Reward Terms")
    }
}

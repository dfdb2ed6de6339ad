package com.garrero.discover.modules.orderOption

import com.garrero.discover.modules.locationSearch.LocationJobs
import org.junit.Test
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class OrderTimeJobsTest : LocationJobs() {

    /** A slot on the next day, then ASAP today, and the menu shows each. */
    @Test
    fun nextDaySlotThenAsap() {
        openMenu()
        device.tap("Today, ").waitFor("Select a time")
        val day = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("EEE, MMM d"))
        device.tap(day)
        device.tap("12:30am").tap("Update").waitFor("$day at 12:30am")
        device.tap("$day at 12:30am").waitFor("Select a time").tap("Today")
        device.tap("Update").waitFor("ASAP (20-30 min)")
    }
}

/*
 * Launches the main screen and checks that the stations it shows are the first names of the
 * bundled raw JSON catalogue in sorted order. Only as many names as are on screen are compared, so
 * the test holds however many rows the list lays out.
 */
package com.obsanex.onairradio.ui

import com.google.gson.JsonParser
import com.obsanex.onairradio.AppHost
import com.obsanex.onairradio.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun resumedActivityListsTheCatalogue() {
        val activity = AppHost.launch().get()
        AppHost.waitUntil { AppHost.stationsOnScreen(activity).isNotEmpty() }

        val catalogue = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.radios)
            .bufferedReader().use { JsonParser.parseString(it.readText()).asJsonArray.map { r -> r.asJsonObject["name"].asString } }
        val shown = AppHost.stationsOnScreen(activity)
        assertEquals(catalogue.sorted().take(shown.size), shown)
    }
}

/*
 * Robolectric tests of MainActivity's station list, drawer, row menu and back handling, run
 * against stations that replace the shipped catalogue. Helpers build stations with stream and
 * website URLs on a local address, find a row by its shown name, and open a row's more menu to
 * pick an item. The tests check that favourites sort first and that row icons follow favourites,
 * the alarm station and playback. They also check that menu choices update App.prefs, the player
 * bar and started intents. Back from any screen must return to the list, and leaving takes two
 * further presses.
 */
package alarm

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.radio.CountryFlag
import com.android.internal.view.menu.ContextMenuBuilder
import com.google.android.exoplayer2.Player
import com.obsanex.onairradio.App
import com.obsanex.onairradio.AppHost
import com.obsanex.onairradio.LoopbackServer
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RadioListTest {

    /**
     * Every station gets country US, colour #FF8800, and stream and website URLs built from its
     * name, the website one ending in /web/ and the name. Names must differ, since rows are found
     * by name.
     */
    private fun station(name: String, favorite: Boolean = false, logo: String = "") =
        Radio(name, "US", "http://127.0.0.1:9/$name", logo, "#FF8800", "http://127.0.0.1:9/web/$name", "audio/mpeg", favorite)

    /**
     * Searches only the children the RecyclerView has laid out, so the row must be on screen.
     * first throws NoSuchElementException when no row shows that name.
     */
    private fun row(activity: MainActivity, name: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.radioList)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.name).text == name }
    }

    /**
     * Waits for the shipped catalogue to appear before replacing it, then waits until exactly as
     * many rows show as stations were given.
     */
    private fun launchWith(vararg stations: Radio): MainActivity {
        val activity = AppHost.launch().get()
        AppHost.waitUntil { AppHost.stationsOnScreen(activity).isNotEmpty() }
        AppHost.replaceStations(*stations)
        AppHost.waitUntil { AppHost.stationsOnScreen(activity).size == stations.size }
        return activity
    }

    /** Builds a row's "more" menu as the window does and picks the item with the given title. */
    private fun pick(activity: MainActivity, name: String, item: Int) {
        // findItem matches item ids, so this relies on the row menu giving each item the id of its
        // title string.
        val menu = ContextMenuBuilder(activity)
        row(activity, name).findViewById<View>(R.id.more).createContextMenu(menu)
        activity.onContextItemSelected(menu.findItem(item))
    }

    @Test
    fun rowsShowFavouritesFirstWithLogoStarAlarmAndThePlayingAnimation() {
        LoopbackServer().use { server ->
            val png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", Base64.DEFAULT)
            // The string that serve returns becomes Bravo's logo.
            val logo = server.serve("/logo.png", "image/png", png)
            // Set before launch, so rows are bound with Bravo already as the alarm station. This
            // copy has no logo, yet Bravo's row must still show the alarm icon.
            App.prefs.alarmRadio = station("Bravo")
            // Given in the order Charlie, Bravo, Alpha, Delta, with only Delta a favourite.
            val activity = launchWith(station("Charlie"), station("Bravo", logo = logo), station("Alpha"), station("Delta", favorite = true))

            // Expected order: the favourite Delta first, then the rest by name as Alpha, Bravo,
            // Charlie.
            assertEquals(listOf("Delta", "Alpha", "Bravo", "Charlie"), AppHost.stationsOnScreen(activity))
            assertEquals(View.VISIBLE, row(activity, "Delta").findViewById<View>(R.id.favorite).visibility)
            assertEquals(View.GONE, row(activity, "Alpha").findViewById<View>(R.id.favorite).visibility)
            assertEquals(View.VISIBLE, row(activity, "Bravo").findViewById<View>(R.id.alarm).visibility)
            // A row not chosen for the alarm hides its icon as INVISIBLE, while a non-favourite
            // hides its star as GONE.
            assertEquals(View.INVISIBLE, row(activity, "Alpha").findViewById<View>(R.id.alarm).visibility)
            assertNotNull(row(activity, "Bravo").findViewById<ImageView>(R.id.logo).background.colorFilter)
            // The served image loads later, so the test waits for the logo drawable to be set.
            AppHost.waitUntil { row(activity, "Bravo").findViewById<ImageView>(R.id.logo).drawable != null }

            // The station plays: its logo turns; it pauses: the turn pauses.
            val service = app.playback.RadioCastManager.service
            // Sets the service's current station to Bravo by hand. The ready state while playing
            // must then start Bravo's logo turning.
            service.currentRadio = station("Bravo")
            service.onPlayerStateChanged(true, Player.STATE_READY)
            AppHost.waitUntil { (row(activity, "Bravo").findViewById<View>(R.id.logo).rotation) != 0f }
            // The same ready state while not playing must pause the turn.
            service.onPlayerStateChanged(false, Player.STATE_READY)
            AppHost.waitUntil { AppHost.stationsOnScreen(activity).isNotEmpty() }
            // The angle is read, a further wait runs, and the angle must be unchanged, so the
            // paused logo stays where it stopped.
            val turned = row(activity, "Bravo").findViewById<View>(R.id.logo).rotation
            AppHost.waitUntil { true }
            assertEquals(turned, row(activity, "Bravo").findViewById<View>(R.id.logo).rotation)
        }
    }

    @Test
    fun drawerShowsFavouritesStationsAndSettings() {
        val activity = launchWith(station("Alpha"), station("Bravo", favorite = true))
        val navigation = activity.binding.navigationView

        // Favourites must show only Bravo, set the action bar title and check its drawer item.
        navigation.menu.performIdentifierAction(R.id.navigation_favorites, 0)
        AppHost.waitUntil { AppHost.stationsOnScreen(activity) == listOf("Bravo") }
        assertEquals(activity.getString(R.string.favorites), activity.supportActionBar!!.title)
        assertTrue(navigation.menu.findItem(R.id.navigation_favorites).isChecked)

        navigation.menu.performIdentifierAction(R.id.navigation_radio, 0)
        // The full list puts the favourite Bravo before Alpha.
        AppHost.waitUntil { AppHost.stationsOnScreen(activity) == listOf("Bravo", "Alpha") }
        assertEquals(activity.getString(R.string.radios), activity.supportActionBar!!.title)

        navigation.menu.performIdentifierAction(R.id.navigation_settings, 0)
        // Settings is a fragment tagged settings, and the test waits until it is resumed before
        // reading the title.
        AppHost.waitUntil { activity.supportFragmentManager.findFragmentByTag("settings")?.isResumed == true }
        assertEquals(activity.getString(R.string.settings), activity.supportActionBar!!.title)
        assertTrue(navigation.menu.findItem(R.id.navigation_settings).isChecked)
    }

    @Test
    fun moreMenuChangesFavouritesAndTheAlarmStation() {
        val activity = launchWith(station("Alpha"), station("Bravo"), station("Charlie"))
        // A tap plays the row's station, which becomes the player bar's.
        row(activity, "Charlie").performClick()
        // Playing Charlie must reach App.radioPlayer before the menu steps run.
        AppHost.waitUntil { App.radioPlayer.currentRadio?.name == "Charlie" }

        // Adding Charlie to favourites moves it to the top and shows its star. The player bar
        // title gains a star before the name, since Charlie is the station playing.
        pick(activity, "Charlie", R.string.add_to_favorites)
        AppHost.waitUntil { AppHost.stationsOnScreen(activity).first() == "Charlie" }
        assertEquals(View.VISIBLE, row(activity, "Charlie").findViewById<View>(R.id.favorite).visibility)
        assertTrue(activity.findViewById<TextView>(R.id.radioTitle).text.contains("★ Charlie"))

        // Removing it sends Charlie back to last place by name, after Alpha and Bravo, and the
        // star leaves the title.
        pick(activity, "Charlie", R.string.remove_from_favorites)
        AppHost.waitUntil { AppHost.stationsOnScreen(activity).last() == "Charlie" }
        assertFalse(activity.findViewById<TextView>(R.id.radioTitle).text.contains("★"))

        // Setting Alpha for the alarm stores a copy in App.prefs, with #FF8800 parsed to a colour
        // int and country US turned into CountryFlag.US.
        pick(activity, "Alpha", R.string.set_for_alarm)
        assertEquals("Alpha", App.prefs.alarmRadio?.name)
        assertEquals(Color.parseColor("#FF8800"), App.prefs.alarmRadio?.background)
        assertEquals(CountryFlag.US, App.prefs.alarmRadio?.flag)
        // The icon appears on Alpha's row only later, so the test waits for it.
        AppHost.waitUntil { row(activity, "Alpha").findViewById<View>(R.id.alarm).visibility == View.VISIBLE }
        // Removing Alpha from the alarm stores null, and its row icon goes back to INVISIBLE.
        pick(activity, "Alpha", R.string.remove_for_alarm)
        assertEquals(null, App.prefs.alarmRadio)
        AppHost.waitUntil { row(activity, "Alpha").findViewById<View>(R.id.alarm).visibility == View.INVISIBLE }

        // Go to website starts an ACTION_VIEW intent with the station's website URL, read back
        // from the shadow activity.
        pick(activity, "Bravo", R.string.go_to_website)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("http://127.0.0.1:9/web/Bravo", web.dataString)

        // Play from the menu must switch the player to Bravo.
        pick(activity, "Bravo", R.string.play)
        AppHost.waitUntil { App.radioPlayer.currentRadio?.name == "Bravo" }
    }

    @Test
    fun backReturnsToTheListAndLeavesOnASecondPress() {
        val activity = launchWith(station("Alpha"))
        // Opens settings directly rather than through the drawer, then waits until it is resumed.
        activity.showSettings()
        AppHost.waitUntil { activity.supportFragmentManager.findFragmentByTag("settings")?.isResumed == true }

        // The first back returns from settings to the list.
        activity.onBackPressed()
        AppHost.waitUntil { AppHost.stationsOnScreen(activity) == listOf("Alpha") }
        // The second back only shows the press-again toast and keeps the activity open; the third
        // finishes it.
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backFromAScreenOpenedInSettingsReturnsToTheListAndTwoPressesLeave() {
        val activity = launchWith(station("Alpha"))
        activity.showSettings()
        AppHost.waitUntil { activity.supportFragmentManager.findFragmentByTag("settings")?.isResumed == true }
        val settings = activity.supportFragmentManager.findFragmentByTag("settings") as SettingsFragment
        // About is opened from within settings by its preference key.
        settings.onPreferenceTreeClick(settings.findPreference("about")!!)
        AppHost.waitUntil { activity.supportFragmentManager.fragments.any { it is AboutFragment && it.isResumed } }

        // Back from About skips settings and returns straight to the list.
        activity.onBackPressed()
        AppHost.waitUntil { AppHost.stationsOnScreen(activity) == listOf("Alpha") }
        // Two more presses leave: the first shows the toast and the second finishes.
        activity.onBackPressed()
        activity.onBackPressed()
        AppHost.waitUntil { activity.isFinishing }
        // After leaving, only the list fragment remains, so About and settings were removed rather
        // than kept on the stack.
        assertEquals(listOf(RadioListFragment::class.java), activity.supportFragmentManager.fragments.map { it.javaClass })
    }
}

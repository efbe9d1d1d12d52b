/*
 * Robolectric tests of the settings screen reached from MainActivity's navigation drawer. Each
 * test opens the screen through openSettings, which launches the app via AppHost and waits until
 * the fragment tagged "settings" is resumed. Preferences are then driven by handing them to
 * onPreferenceTreeClick, as a tap would. The tests check the stored theme and how a recreated
 * activity uses it, the feedback chooser and market intents with their toast fallbacks, the way
 * into the about, add-radio and alarm screens, and how the web view activity is set up.
 */
package alarm

import android.content.Intent
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.obsanex.onairradio.App
import com.obsanex.onairradio.AppHost
import com.obsanex.onairradio.R
import com.obsanex.onairradio.ui.MainActivity
import com.obsanex.onairradio.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Returns the activity together with the fragment. The cast on the last line fails if no
     * fragment has the tag, so the wait before it must hold first.
     */
    private fun openSettings(): Pair<MainActivity, SettingsFragment> {
        val activity = AppHost.launch().get()
        activity.binding.navigationView.menu.performIdentifierAction(R.id.navigation_settings, 0)
        // The drawer action only commits a fragment transaction, so waiting for isResumed ensures
        // the preferences exist before findPreference is used.
        AppHost.waitUntil { activity.supportFragmentManager.findFragmentByTag("settings")?.isResumed == true }
        return activity to activity.supportFragmentManager.findFragmentByTag("settings") as SettingsFragment
    }

    private fun click(settings: SettingsFragment, key: String) {
        // Calls the fragment's handler directly instead of clicking a view, so no row for the
        // preference has to be laid out. The !! fails the test on an unknown key.
        settings.onPreferenceTreeClick(settings.findPreference<Preference>(key)!!)
    }

    /**
     * Resolves colorPrimary against the activity's current theme. Comparing the colour before and
     * after recreation shows whether the stored theme was applied.
     */
    private fun colorPrimary(activity: MainActivity) =
        TypedValue().also { activity.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, it, true) }.data

    @Test
    fun choosingAThemeStoresItAndRecreatesOnSettings() {
        var (activity, settings) = openSettings()
        val theme = settings.findPreference<ListPreference>("current_theme")!!
        // Only two themes are offered, and the telemetry entry stays hidden.
        assertEquals(listOf("light", "dark"), theme.entryValues.map { it.toString() })
        assertFalse(settings.findPreference<Preference>("telemetry")!!.isVisible)
        val light = colorPrimary(activity)

        // As the list dialog does: the value is stored when the change listener accepts it.
        assertTrue(theme.callChangeListener("dark"))
        // Setting value writes current_theme to the default SharedPreferences. By this point the
        // accepted change must have raised theme_changed.
        theme.value = "dark"
        assertTrue(App.prefs.prefs.getBoolean("theme_changed", false))
        // Builds a fresh MainActivity as a recreation would. It must come back to the settings
        // screen on its own, since nothing here opens it.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.waitUntil { activity.supportFragmentManager.findFragmentByTag("settings")?.isResumed == true }
        assertEquals("dark", PreferenceManager.getDefaultSharedPreferences(activity).getString("current_theme", null))
        assertTrue(colorPrimary(activity) != light)
        // The recreated activity clears the flag after reopening settings.
        assertFalse(App.prefs.prefs.getBoolean("theme_changed", true))
    }

    @Test
    fun feedbackAndRatingOpenTheirAppsOrWarn() {
        val (activity, settings) = openSettings()
        click(settings, "feedback")
        // nextStartedActivity pops the oldest recorded start, so the feedback chooser is read
        // before the rating intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the mail intent in EXTRA_INTENT, and the intent's address array is
        // compared as a one-element list.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(activity.getString(R.string.feedbackEmail)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(activity.getString(R.string.feedbackSubject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        click(settings, "rating")
        assertEquals("market://details?id=com.obsanex.onairradio", shadowOf(activity).nextStartedActivity.dataString)

        // With checkActivities on, startActivity throws ActivityNotFoundException for any intent
        // that no declared activity resolves, so both entries take their warning-toast paths.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        click(settings, "feedback")
        assertEquals(activity.getString(R.string.no_email_clients_warning), ShadowToast.getTextOfLatestToast())
        click(settings, "rating")
        assertEquals(activity.getString(R.string.no_market_warning), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun entriesOpenAlarmAboutAndAddNewRadio() {
        val (activity, settings) = openSettings()
        click(settings, "about")
        // AboutFragment is not looked up by tag, so the wait scans all fragments for a resumed
        // instance.
        AppHost.waitUntil { activity.supportFragmentManager.fragments.any { it is AboutFragment && it.isResumed } }
        val version = activity.findViewById<TextView>(R.id.appVersion)
        assertEquals(activity.getString(R.string.appVersion, "3.2.8"), version.text.toString())
        val policy = activity.findViewById<TextView>(R.id.privacyPolicy)
        // A LinkMovementMethod together with at least one URLSpan is what makes the privacy policy
        // text open its link when tapped.
        assertTrue(policy.movementMethod is LinkMovementMethod)
        assertTrue((policy.text as Spanned).getSpans(0, policy.text.length, URLSpan::class.java).isNotEmpty())
        assertEquals(activity.getString(R.string.copyright), activity.findViewById<TextView>(R.id.copyright).text.toString())

        // Back from the about screen returns to the station list. Settings is then reopened
        // through showSettings, and the fragment is looked up again rather than reusing the
        // earlier reference.
        activity.onBackPressed()
        AppHost.waitUntil { AppHost.stationsOnScreen(activity).isNotEmpty() }
        activity.showSettings()
        AppHost.waitUntil { activity.supportFragmentManager.findFragmentByTag("settings")?.isResumed == true }
        val again = activity.supportFragmentManager.findFragmentByTag("settings") as SettingsFragment
        click(again, "add_new_radio")
        AppHost.waitUntil { activity.supportFragmentManager.fragments.any { it is AddNewRadioFragment && it.isResumed } }
        val added = activity.supportFragmentManager.fragments.first { it is AddNewRadioFragment }
        // The add-radio screen's root view is itself a TextView.
        assertEquals(activity.getString(R.string.add_new_radio_text), (added.view as TextView).text.toString())

        activity.showSettings()
        AppHost.waitUntil { activity.supportFragmentManager.findFragmentByTag("settings")?.isResumed == true }
        click(activity.supportFragmentManager.findFragmentByTag("settings") as SettingsFragment, "alarm")
        AppHost.waitUntil { activity.supportFragmentManager.fragments.any { it is AlarmFragment && it.isResumed } }
    }

    @Test
    fun webViewLoadsTheGivenUrlWithJavaScript() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_WEB_URL, "http://127.0.0.1:9/page")
        // setup drives create, start and resume, so the URL from the extra has already been loaded
        // when the assertions run.
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.binding.webView
        assertEquals("http://127.0.0.1:9/page", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(shadowOf(webView).webViewClient is WebViewActivity.WebClient)
        assertTrue(shadowOf(webView).webChromeClient is WebViewActivity.ChromeClient)
        // resolveActivity returns null unless the activity is declared in the manifest.
        assertTrue(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0) != null)
    }
}

/*
 * Settings screen built from the settings XML. onCreatePreferences loads it and hides the
 * telemetry switch. onActivityCreated, which runs later, attaches a change listener to the theme
 * preference. onPreferenceTreeClick opens an email chooser for feedback or the store page for
 * rating. A missing screen or preference makes each lookup skip its step, and every click, handled
 * or not, still reaches the superclass.
 */
package alarm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.obsanex.onairradio.R;
import com.obsanex.onairradio.ui.preference.ThemePreference;

import kotlin.jvm.internal.Intrinsics;

import callbacks.TaggedListener;

public final class SettingsFragment extends PreferenceFragmentCompat
{
    public static final SettingsFragment Companion = null;
    
    static {
        final String string = SettingsFragment.class.toString();
        Intrinsics.checkNotNullExpressionValue(string, "SettingsFragment::class.java.toString()");
    }
    
    /**
     * By this point onCreatePreferences has already run during onCreate, so the screen holding
     * current_theme is loaded.
     */
    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        final PreferenceGroup screen = this.getPreferenceScreen();
        Preference found;
        if (screen == null) {
            found = null;
        }
        else {
            found = screen.findPreference("current_theme");
        }
        // If current_theme is missing or the screen is null, no listener is attached.
        final ThemePreference themePreference = (ThemePreference)found;
        if (themePreference != null) {
            themePreference.setOnPreferenceChangeListener(new TaggedListener(this));
        }
    }
    
    @Override
    public void onCreatePreferences(final Bundle bundle, final String rootKey) {
        // This needs the preference manager, so it must follow super.onCreate.
        // With a rootKey, the shown screen is that nested preference, which must itself be a
        // PreferenceScreen.
        this.setPreferencesFromResource(R.xml.settings, rootKey);
        final PreferenceGroup screen = this.getPreferenceScreen();
        Preference telemetry;
        if (screen == null) {
            telemetry = null;
        }
        else {
            telemetry = screen.findPreference("telemetry");
        }
        final SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat)telemetry;
        // hide the telemetry switch and let the adapter refresh the list
        if (switchPreferenceCompat != null) {
            switchPreferenceCompat.setVisible(false);
        }
    }
    
    @Override
    public boolean onPreferenceTreeClick(final Preference preference) {
        // getKey() can be null for preferences without a key; areEqual handles null, so such
        // clicks go straight to the superclass.
        final String key = preference.getKey();
        while (true) {
            if (Intrinsics.areEqual(key, "feedback")) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // EXTRA_EMAIL expects an array of addresses; here it holds the single address from
                // the feedbackEmail resource.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { this.getString(R.string.feedbackEmail) });
                intent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.feedbackSubject));
                try {
                    this.startActivity(Intent.createChooser(intent, this.getString(R.string.giveFeedbackTitle)));
                    return super.onPreferenceTreeClick(preference);
                }
                catch (ActivityNotFoundException ex) {
                    // When no activity can take the intent, a toast reports it and control falls
                    // through to the final return.
                    Toast.makeText(preference.getContext(), this.getString(R.string.no_email_clients_warning), Toast.LENGTH_SHORT).show();
                }
            }
            else if (Intrinsics.areEqual(key, "rating")) {
                try {
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + preference.getContext().getApplicationContext().getPackageName())));
                }
                catch (Exception ex2) {
                    // Any exception here, not only a missing store app, is turned into this toast.
                    Toast.makeText(preference.getContext(), this.getString(R.string.no_market_warning), Toast.LENGTH_SHORT).show();
                }
            }
            // Every path returns on its first pass, so the loop body runs once and the result is
            // whatever the superclass returns.
            return super.onPreferenceTreeClick(preference);
        }
    }
}

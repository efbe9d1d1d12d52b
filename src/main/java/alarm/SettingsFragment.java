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
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.obsanex.onairradio.R;
import com.obsanex.onairradio.ui.preference.ThemePreference;

import id.Intrinsics;

import callbacks.TaggedListener;

import text.Strings;

public final class SettingsFragment extends PreferenceFragmentCompat
{
    public static final SettingsFragment Companion = null;
    
    static {
        final String string = SettingsFragment.class.toString();
        Intrinsics.d(string, "SettingsFragment::class.java.toString()");
    }
    
    @Override
    public void Q(final Bundle bundle) {
        this.U = true;
        final PreferenceGroup g = this.n0.g;
        Preference found;
        if (g == null) {
            found = null;
        }
        else {
            found = g.findPreference("current_theme");
        }
        final ThemePreference themePreference = (ThemePreference)found;
        if (themePreference != null) {
            themePreference.v = new TaggedListener(this);
        }
    }
    
    @Override
    public void onCreatePreferences(final Bundle bundle, final String rootKey) {
        final PreferenceManager manager = this.n0;
        if (manager == null) {
            // This needs the preference manager, so it must follow super.onCreate.
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        final Context context = this.s();
        // The flag is raised only for inflation and attaching, and lowered after pending edits are
        // applied.
        manager.e = true;
        final PreferenceInflater inflater = new PreferenceInflater(context, manager);
        final XmlResourceParser xml = context.getResources().getXml(R.xml.settings);
        final Preference inflated;
        try {
            inflated = inflater.inflate(xml, null);
        }
        finally {
            // Closed in finally so the parser is released even when inflation throws.
            xml.close();
        }
        final PreferenceScreen screen = (PreferenceScreen)inflated;
        Preference preference = screen;
        preference.onAttachedToHierarchy(manager);
        final SharedPreferences.Editor editor = manager.d;
        if (editor != null) {
            editor.apply();
        }
        manager.e = false;
        // With a rootKey, the shown screen is that nested preference, which must itself be a
        // PreferenceScreen.
        if (rootKey != null) {
            preference = screen.findPreference(rootKey);
            if (!(preference instanceof PreferenceScreen)) {
                final String message = Strings.concat("Preference object with key ", rootKey, " is not a PreferenceScreen");
                throw new IllegalArgumentException(message);
            }
        }
        final PreferenceScreen newScreen = (PreferenceScreen)preference;
        final PreferenceManager manager2 = this.n0;
        final PreferenceGroup g = manager2.g;
        boolean changed;
        if (newScreen != g) {
            // The old screen gets B() before it is replaced. Setting the same screen again changes
            // nothing.
            if (g != null) {
                g.B();
            }
            manager2.g = newScreen;
            changed = true;
        }
        else {
            changed = false;
        }
        if (changed && newScreen != null) {
            this.p0 = true;
            // Message 1 is sent only if none is queued, so several swaps queue it once.
            if (this.q0 && !s0.hasMessages(1)) {
                s0.obtainMessage(1).sendToTarget();
            }
        }
        final PreferenceGroup g2 = this.n0.g;
        Preference telemetry;
        if (g2 == null) {
            telemetry = null;
        }
        else {
            telemetry = g2.findPreference("telemetry");
        }
        final SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat)telemetry;
        // hide the telemetry switch and let the adapter refresh the list
        if (switchPreferenceCompat != null && switchPreferenceCompat.N) {
            switchPreferenceCompat.N = false;
            final Preference.OnPreferenceChangeInternalListener listener = switchPreferenceCompat.X;
            if (listener != null) {
                final PreferenceGroupAdapter adapter = (PreferenceGroupAdapter)listener;
                // Removing z before posting it keeps at most one copy queued.
                adapter.y.removeCallbacks(adapter.z);
                adapter.y.post(adapter.z);
            }
        }
    }
    
    @Override
    public boolean onPreferenceTreeClick(final Preference preference) {
        final String key = preference.C;
        while (true) {
            if (Intrinsics.a((Object)key, (Object)"feedback")) {
                final Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // EXTRA_EMAIL takes an array of addresses, not a single string.
                intent.putExtra("android.intent.extra.EMAIL", new String[] { this.getString(R.string.feedbackEmail) });
                intent.putExtra("android.intent.extra.SUBJECT", this.getString(R.string.feedbackSubject));
                try {
                    this.startActivity(Intent.createChooser(intent, (CharSequence)this.getString(R.string.giveFeedbackTitle)));
                    return super.onPreferenceTreeClick(preference);
                }
                catch (ActivityNotFoundException ex) {
                    // When no app can send the email, this shows a short toast and then falls
                    // through to the default handling.
                    Toast.makeText(preference.r, (CharSequence)this.getString(R.string.no_email_clients_warning), 0).show();
                }
            }
            else if (Intrinsics.a((Object)key, (Object)"rating")) {
                try {
                    // Opens the store page for this app's own package. Any failure, not only a
                    // missing store app, shows a toast.
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + preference.r.getApplicationContext().getPackageName())));
                }
                catch (Exception ex2) {
                    Toast.makeText(preference.r, (CharSequence)this.getString(R.string.no_market_warning), 0).show();
                }
            }
            return super.onPreferenceTreeClick(preference);
        }
    }
}

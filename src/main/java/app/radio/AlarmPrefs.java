/*
 * Keeps alarm settings and saved radios in the app's default SharedPreferences, fetched once at
 * construction. Primitive values sit under fixed keys, while radios are saved as JSON strings and
 * rebuilt through Radio's string constructor. Every setter uses commit, so each write finishes
 * before it returns.
 */
package app.radio;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obsanex.onairradio.App;
import com.obsanex.onairradio.data.db.model.Radio;

import base.BaseManager;

public final class AlarmPrefs extends BaseManager {

    public final static String TAG = AlarmPrefs.class.toString();
    public final SharedPreferences prefs;


    public AlarmPrefs() {
        super(1);
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance().getApplicationContext());

    }


    public final long getAlarmTime() {
        return prefs.getLong("alarm_time", 0);
    }


    public final boolean isAlarmOn() {
        return prefs.getBoolean("alarm_on", false);
    }


    /**
     * Alarm repeat flag
     **/
    public final int getRepeatFlag() {
        return prefs.getInt("alarm_repeat_flag", 0);
    }


    public final void setRepeatFlag(int flag) {
        prefs.edit().putInt("alarm_repeat_flag", flag).commit();
        // Masking to an unsigned long logs the flag as 32-bit binary with no minus sign; for
        // example, -1 logs as thirty-two ones.
        Log.d(TAG, "@alarm: set repeatFlag: " + Long.toString(flag & 0xFFFFFFFFL, 2));
    }


    public final Radio getAlarmRadio() {
        String value = prefs.getString("alarm_radio_data", null);
        if (value == null) {
            return null;
        }
        return new Radio(value);
    }


    public final void setAlarmRadio(Radio radio) {
        // A null radio removes the key, so getAlarmRadio then returns null.
        prefs.edit().putString("alarm_radio_data", radio == null ? null : radio.toJsonStr()).commit();
    }


    // 最后播放的频道
    public final void setLastRadio(Radio radio) {
        prefs.edit().putString("last_radio_data", radio == null ? null : radio.toJsonStr()).commit();
    }

}

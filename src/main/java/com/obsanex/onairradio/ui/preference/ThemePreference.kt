/*
 * A ListPreference whose choices are set in init, after the superclass has read any XML entries,
 * so these arrays replace them. theme_names and theme_values must line up by position.
 */
package com.obsanex.onairradio.ui.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference
import com.obsanex.onairradio.R

/**
 * The theme choice: a list of the app's themes, stored under its key.
 */
class ThemePreference(context: Context, attrs: AttributeSet?) : ListPreference(context, attrs) {
    init {
        setEntries(R.array.theme_names)
        setEntryValues(R.array.theme_values)
    }
}

/*
 * A base activity that picks its theme from the default shared preferences, once per onCreate,
 * before calling the superclass.
 */
package com.obsanex.onairradio.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.obsanex.onairradio.R

/**
 * Applies the theme chosen in the current_theme preference before the views are made.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any value other than dark, or no value at all, gives AppTheme.
        val theme = PreferenceManager.getDefaultSharedPreferences(this).getString("current_theme", null)
        setTheme(if (theme == "dark") R.style.AppTheme_Dark else R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

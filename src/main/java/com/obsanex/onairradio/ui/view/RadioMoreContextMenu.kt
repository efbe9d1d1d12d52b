/*
 * An image view whose context menu info carries the radio and list position stored in its tags, so
 * the menu handler can tell which radio the menu was opened for.
 */
package com.obsanex.onairradio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextMenu
import androidx.appcompat.widget.AppCompatImageView
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio

class RadioMoreContextMenu(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    override fun getContextMenuInfo(): ContextMenu.ContextMenuInfo {
        // Both tags must be set beforehand, R.id.radioListPosition to an Int and R.id.radio to a
        // Radio, or these casts throw.
        return RadioContextInfo(getTag(R.id.radioListPosition) as Int, getTag(R.id.radio) as Radio)
    }

    // The list position is accepted but only the radio is kept
    class RadioContextInfo(position: Int, @JvmField var radio: Radio) : ContextMenu.ContextMenuInfo
}

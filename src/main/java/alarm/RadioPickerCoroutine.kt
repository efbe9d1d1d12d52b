/*
 * Adds a wake-up radio picker to AlarmFragment. pickRadio suspends while AlarmScheduler.asyncAwait
 * loads every stored radio, puts randomRadio in front and shows the list in a dialog. It must run
 * after onActivityCreated, which sets randomRadio.
 */
package alarm

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import com.obsanex.onairradio.App
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio
import app.alarm.AlarmScheduler

suspend fun AlarmFragment.pickRadio() {
    val radios = AlarmScheduler.asyncAwait { App.db.radioDao().getAllRadiosSync().toMutableList() }
    // The "random" entry always comes first in the list
    radios.add(0, randomRadio)

    // Without an activity no dialog appears and the loaded list is dropped.
    activity?.let { activity ->
        val builder = AlertDialog.Builder(activity)
        builder.setIcon(
            DrawableCompat.wrap(activity.getDrawable(R.drawable.ic_radio_black_24dp) as Drawable)
                .apply { setTint(Color.WHITE) })
        builder.setTitle(activity.getString(R.string.select_wake_up_radio))
        val adapter = ArrayAdapter<Radio>(activity, android.R.layout.select_dialog_item)
        adapter.addAll(radios)
        builder.setNegativeButton(android.R.string.cancel, DismissListener.INSTANCE)
        // A tapped item is handled by RadioSelectListener, which gets both the adapter and the
        // fragment.
        builder.setAdapter(adapter, RadioSelectListener(adapter, this))
        builder.create().show()
    }
}

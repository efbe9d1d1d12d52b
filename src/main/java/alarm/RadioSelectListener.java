/*
 * Handles a pick from the alarm radio dialog. It maps the position to a Radio, saves it as the
 * alarm radio, passes it to the hosting MainActivity, refreshes the fragment's radio text and
 * closes the dialog.
 */
package alarm;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.obsanex.onairradio.App;
import com.obsanex.onairradio.data.db.model.Radio;
import com.obsanex.onairradio.ui.MainActivity;

import androidx.fragment.app.FragmentActivity;

public final class RadioSelectListener implements DialogInterface.OnClickListener
{
    public final ArrayAdapter adapter;
    public final AlarmFragment fragment;
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int position) {
        final ArrayAdapter adapter = this.adapter;
        final AlarmFragment fragment = this.fragment;
        // Position 0 is the "random" entry: it stands for no alarm radio, so the job picks one.
        final Radio radio = position == 0 ? null : (Radio)adapter.getItem(position);
        // Saving comes first, so the activity and updateRadioText see the new choice; for position
        // 0, null is saved.
        App.getPrefs().setAlarmRadio(radio);
        final FragmentActivity host = fragment.getActivity();
        // Without a host activity, only the saved value and the fragment text change.
        if (host != null) {
            ((MainActivity)host).updateAlarmRadio(radio);
        }
        fragment.updateRadioText();
        dialogInterface.dismiss();
    }
    
    public RadioSelectListener(final ArrayAdapter adapter, final AlarmFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }
}

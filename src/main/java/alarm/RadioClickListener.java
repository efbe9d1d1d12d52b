/*
 * Click listener bound to one Radio at construction, which reports that radio back to its
 * RadioListAdapter when the view is clicked.
 */
package alarm;

import android.view.View;

import com.obsanex.onairradio.data.db.model.Radio;

import kotlin.jvm.internal.Intrinsics;

public final class RadioClickListener implements View.OnClickListener
{
    public final RadioListAdapter owner;
    public final Radio radio;
    
    @Override
    public final void onClick(final View view) {
        final RadioListAdapter owner = this.owner;
        final Radio radio = this.radio;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Both fields are checked non-null at click time rather than at construction.
        Intrinsics.checkNotNullParameter(radio, "$radio");
        owner.onRadioSelected(radio);
    }
    
    public RadioClickListener(final RadioListAdapter owner, final Radio radio) {
        this.owner = owner;
        this.radio = radio;
    }
}

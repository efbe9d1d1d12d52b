/*
 * Fragment that only displays the add-new-radio layout and adds no behaviour to the standard
 * lifecycle; onActivityCreated just defers to the superclass.
 */
package alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obsanex.onairradio.R;

import kotlin.jvm.internal.Intrinsics;

public final class AddNewRadioFragment extends Fragment
{
    public static final AddNewRadioFragment Companion = null;
    
    static {
        final String string = AddNewRadioFragment.class.toString();
        Intrinsics.checkNotNullExpressionValue(string, "AddNewRadioFragment::class.java.toString()");
    }
    
    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // With a null root, layout_ attributes on the layout's top element are not applied, and
        // the view is returned unattached for the fragment manager to add.
        return layoutInflater.inflate(R.layout.fragment_add_new_radio, null);
    }
}

/*
 * Shows the about screen. onCreateView inflates the layout through data binding and keeps the
 * binding. onViewCreated, which the fragment framework calls afterwards, fills in the version line
 * and turns on link handling for the privacy policy text. The binding field is the only state the
 * two methods share, so onViewCreated depends on onCreateView having run first.
 */
package alarm;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.databinding.AboutBinding;

import com.obsanex.onairradio.R;

import androidx.databinding.DataBindingUtil;

import kotlin.jvm.internal.Intrinsics;

public final class AboutFragment extends Fragment
{
    public static final AboutFragment Companion = null;
    public AboutBinding binding;
    
    static {
        final String string = AboutFragment.class.toString();
        Intrinsics.checkNotNullExpressionValue(string, "AboutFragment::class.java.toString()");
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        final ViewDataBinding dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_about, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(dataBinding, "inflate(inflater, R.layout.fragment_about, container, false)");
        final View root = (this.binding = (AboutBinding)dataBinding).getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        final Activity activity = this.getActivity();
        if (activity != null) {
            final AboutBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The appVersion string resource is a format, and "3.2.8" fills its argument. When
            // getActivity() returns null, neither the text nor the link handling is set.
            binding.appVersion.setText(activity.getString(R.string.appVersion, new Object[] { "3.2.8" }));
            final AboutBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // LinkMovementMethod makes links inside the privacy policy text respond to taps;
            // without it a TextView does not follow them.
            binding2.privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

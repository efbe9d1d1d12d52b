/*
 * Abstract binding for the about screen that holds typed references to the app version and privacy
 * policy text views, each set once in the constructor from views a subclass finds in the inflated
 * layout.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AboutBinding extends NoVariablesBinding {
  public final AppCompatTextView appVersion;

  public final AppCompatTextView privacyPolicy;

  public AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appVersion, AppCompatTextView copyright, AppCompatTextView privacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.privacyPolicy = privacyPolicy;
  }
}

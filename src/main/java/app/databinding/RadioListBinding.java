/*
 * Abstract binding for the station list screen. It holds its RecyclerView as one final field set
 * by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RadioListBinding extends NoVariablesBinding {
  public final RecyclerView radioList;

  public RadioListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView radioList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioList = radioList;
  }
}

/*
 * A binding base for layouts without variables. setVariable accepts any id by returning true
 * without storing anything, and onFieldChange reports no change, so nothing here triggers a
 * rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The app's layouts bind views only: no variables and no observable fields.
 */
public abstract class NoVariablesBinding extends ViewDataBinding {
  protected NoVariablesBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

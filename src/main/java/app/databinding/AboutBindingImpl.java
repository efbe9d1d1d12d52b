/*
 * Concrete about-screen binding. A static id-to-slot table lets mapBindings collect the layout's
 * views into an array, and the private constructor casts the slots to typed views for the parent.
 * The layout has no variables, so binding comes down to one dirty flag: construction and
 * invalidateAll set it and schedule a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.obsanex.onairradio.R;

public class AboutBindingImpl extends AboutBinding  {

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root layout, so the ids
   * take 1 to 3 and the array size passed to mapBindings is 4.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appVersion, 1);
    sViewsWithIds.put(R.id.copyright, 2);
    sViewsWithIds.put(R.id.privacyPolicy, 3);
  }

  public AboutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // collect the layout's views, indexed as in sViewsWithIds
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view so the library can find it from the view later.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}

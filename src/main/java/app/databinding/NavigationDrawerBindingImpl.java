/*
 * Concrete navigation-drawer binding. An id table gives five views slots 1 to 5, mapBindings fills
 * a six-slot array whose slot 0 is the root DrawerLayout, and the private constructor hands the
 * typed views to the parent. Binding has no variables. The constructor and invalidateAll set the
 * dirty flag and request a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.obsanex.onairradio.R;

public class NavigationDrawerBindingImpl extends NavigationDrawerBinding  {

  /**
   * The root DrawerLayout is not listed because it always takes slot 0. The id named navigation
   * feeds the navigationView field from slot 5.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.frameLayoutContent, 3);
    sViewsWithIds.put(R.id.radioPlayerView, 4);
    sViewsWithIds.put(R.id.navigation, 5);
  }

  public NavigationDrawerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // collect the layout's views, indexed as in sViewsWithIds
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private NavigationDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[3]
        , (com.google.android.material.navigation.NavigationView) bindings[5]
        , (com.obsanex.onairradio.ui.view.RadioPlayerView) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    // The root here is the DrawerLayout itself, held by a field, so its tag is cleared through
    // that field rather than by casting slot 0 again.
    this.drawerLayout.setTag(null);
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
    // Clearing under the lock means a later hasPendingBindings returns false until invalidateAll
    // runs again.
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

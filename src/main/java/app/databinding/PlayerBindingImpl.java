/*
 * Concrete player-bar binding. Ids for the title, live label, animations and button take slots 1
 * to 5, and mapBindings places the root RelativeLayout in slot 0 of a six-slot array. The
 * constructor casts each slot for the parent, tags the root view with this binding and marks
 * everything dirty. After that, the variable-free lifecycle only flips and reads mDirtyFlags under
 * the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.obsanex.onairradio.R;

public class PlayerBindingImpl extends PlayerBinding  {

  /**
   * The two Lottie views sit in slots 3 and 5, with the play/pause button between them at 4, which
   * mirrors their layout order.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.radioTitle, 1);
    sViewsWithIds.put(R.id.liveBroadcast, 2);
    sViewsWithIds.put(R.id.bufferingAnim, 3);
    sViewsWithIds.put(R.id.playPauseRadio, 4);
    sViewsWithIds.put(R.id.musicAnim, 5);
  }

  public PlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // collect the layout's views, indexed as in sViewsWithIds
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private PlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.airbnb.lottie.LottieAnimationView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // The root parameter shadows the inherited root field here, so this.root is needed to reach
    // the mapped RelativeLayout.
    this.root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The first rebind is scheduled only after the flag is set, so executeBindings later finds and
    // clears it.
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

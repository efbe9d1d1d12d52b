/*
 * Concrete alarm binding. sViewsWithIds numbers the twelve id-bearing views by layout position,
 * mapBindings fills a 13-slot array, and the private constructor reorders the slots into the
 * parent's alphabetical parameter list. There are no variables to bind, so the lifecycle methods
 * only set, clear or test the dirty flag under this object's lock, and they schedule a rebind
 * through requestRebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.obsanex.onairradio.R;

public class AlarmBindingImpl extends AlarmBinding  {

  /**
   * Slots follow layout order, from wakeUpRadio at 1 to sundayToggle at 12. Slot 0 is the root,
   * which gives the 13 passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.wakeUpRadio, 1);
    sViewsWithIds.put(R.id.alarmTime, 2);
    sViewsWithIds.put(R.id.alarmToggle, 3);
    sViewsWithIds.put(R.id.repeatToggle, 4);
    sViewsWithIds.put(R.id.repeatDays, 5);
    sViewsWithIds.put(R.id.mondayToggle, 6);
    sViewsWithIds.put(R.id.tuesdayToggle, 7);
    sViewsWithIds.put(R.id.wednesdayToggle, 8);
    sViewsWithIds.put(R.id.thursdayToggle, 9);
    sViewsWithIds.put(R.id.fridayToggle, 10);
    sViewsWithIds.put(R.id.saturdayToggle, 11);
    sViewsWithIds.put(R.id.sundayToggle, 12);
  }

  public AlarmBindingImpl(DataBindingComponent bindingComponent, View root) {
    // collect the layout's views, indexed as in sViewsWithIds
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }
  /**
   * Each cast has to match its slot in sViewsWithIds. For example, fridayToggle is slot 10 but
   * comes third here because the parent takes views alphabetically. A mismatch gives a field the
   * wrong view or fails the cast.
   */
  private AlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.SwitchCompat) bindings[3]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[12]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[9]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
        , (android.widget.Button) bindings[1]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The all-ones field initializer ran just after super returned. This replaces it with the
    // single bit that marks the whole binding as needing a rebind.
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

  /**
   * With no variables there is nothing to push into the views, so clearing the flag is the whole
   * bind.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // The lock pairs with the writes in invalidateAll and executeBindings, so the flag is read
    // consistently across threads.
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

/*
 * Concrete WebView binding. The WebView is the layout root, so mapBindings needs no id table and
 * returns one slot, which the private constructor casts and passes to the parent. The dirty flag
 * then follows the same set-on-invalidate, clear-on-execute cycle as the other bindings here, with
 * requestRebind scheduling the clear.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.obsanex.onairradio.R;

public class WebViewBindingImpl extends WebViewBinding  {

  /**
   * The array has size 1 and the id table is null because the WebView is both the root and the
   * only view bound, held in slot 0.
   */
  public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // collect the layout's root view
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }
  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (WebView) bindings[0]
        );
    // The root and the webView field are the same slot-0 view, so its tag is cleared through the
    // field.
    this.webView.setTag(null);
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

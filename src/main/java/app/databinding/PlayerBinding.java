/*
 * Abstract binding for the player bar. It holds the station title, live label, play/pause button,
 * the two Lottie animations and the root RelativeLayout as final fields, each assigned once by the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class PlayerBinding extends NoVariablesBinding {
  public final LottieAnimationView bufferingAnim;

  public final TextView liveBroadcast;

  public final LottieAnimationView musicAnim;

  public final AppCompatImageButton playPauseRadio;

  public final TextView radioTitle;

  /**
   * The RelativeLayout from mapped slot 0, the layout's top view. It is exposed as a field named
   * root.
   */
  public final RelativeLayout root;

  public PlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView bufferingAnim, TextView liveBroadcast, LottieAnimationView musicAnim,
      AppCompatImageButton playPauseRadio, TextView radioTitle, RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bufferingAnim = bufferingAnim;
    this.liveBroadcast = liveBroadcast;
    this.musicAnim = musicAnim;
    this.playPauseRadio = playPauseRadio;
    this.radioTitle = radioTitle;
    this.root = root;
  }
}

/*
 * A player view that inflates its own bound layout and shows the current station's name, a
 * play/pause button and two tinted Lottie animations. Playback goes either to the local radio
 * service or to a Cast session through the shared RadioCastManager. Playback states arrive through
 * onPlaybackStateChanged, which sets the icon and animations and then calls setStatusText.
 * Construction fails unless the hosting context is a ViewModelStoreOwner.
 */
package com.obsanex.onairradio.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import alarm.ClickHandler;

import app.databinding.PlayerBinding;

import app.alarm.AlarmScheduler;
import app.playback.RadioCastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.obsanex.onairradio.App;
import com.obsanex.onairradio.R;
import com.obsanex.onairradio.data.db.model.Radio;
import com.obsanex.onairradio.player.RadioService;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.Objects;

import androidx.databinding.DataBindingUtil;

import viewmodel.RadioViewModel;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

/*
 * Plays a radio station and displays simple controls.
 */
public final class RadioPlayerView extends ConstraintLayout {

    public static final Companion Companion = new Companion();
    public String title;
    public final PlayerBinding binding;
    public final RadioCastManager radioManager;
    public RadioViewModel viewModel;

    public RadioPlayerView(Context context, AttributeSet attrs) throws IllegalAccessException {
        super(context, attrs, 0);

        // XML binding
        ViewDataBinding binders =
                DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.view_radio_player,
                        this,
                        true
                );
        // Inflating with attach set to true adds the layout as children of this view, so no
        // separate addView is needed.
        binding = (PlayerBinding) binders;
        radioManager = App.getRadioPlayer();

        if (context instanceof ViewModelStoreOwner) {
            // The default key lets the view share the RadioViewModel held by the same owner.
            // An existing RadioViewModel is reused. Any other object under the key is replaced by
            // a new one.
            viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(RadioViewModel.class);
        }
        else throw new IllegalAccessException("RadioPlayerView context is not a ViewModelStoreOwner");

        binding.playPauseRadio.setOnClickListener(new ClickHandler(this));

        // Tint the Lottie animations with the theme color
        applyAnimationFilter(binding.bufferingAnim);
        applyAnimationFilter(binding.musicAnim);
    }

    /**
     * Set the radio of the running radio service and remember it.
     */
    public final void setRadio(Radio radio) {
        setStatusText(null, true);
        RadioService service = RadioCastManager.service;
        // Without a running service nothing is stored, neither on the service nor as the last
        // radio in the preferences; the name is still refreshed.
        if (service != null) {
            service.currentRadio = radio;
            App.getPrefs().setLastRadio(radio);
        }
        updateRadioName();
    }

    /**
     * Attach a cast session for casting on that.
     */
    public final void attachCastSession(CastSession castSession) {
        setStatusText(null, true);
        RadioCastManager manager = radioManager;
        RadioService service = RadioCastManager.service;
        if (service != null) {
            service.stopPlayback();
        }
        // The callback is registered only for a new session, so attaching the same session twice
        // does not register it again.
        if (!Objects.equals(manager.castSession, castSession)) {
            manager.castSession = castSession;
            RemoteMediaClient client = castSession.getRemoteMediaClient();
            if (client != null) {
                RemoteMediaClient.Callback callback = manager.castListener;
                client.registerCallback(callback);
            }
        }
        // Called even when the session is unchanged, so each attach pushes a status update through
        // the listener.
        manager.castListener.onStatusUpdated();
    }

    /**
     * Detach the current cast session and let it play locally.
     */
    public final void detachCastSession() {
        setStatusText(null, true);
        RadioCastManager manager = radioManager;
        RadioService service = RadioCastManager.service;
        if (service != null) {
            service.setCurrentRadio(service.currentRadio);
        }
        CastSession castSession = manager.castSession;
        if (castSession != null) {
            RemoteMediaClient client = castSession.getRemoteMediaClient();
            if (client != null) {
                // Remote playback stops and the callback is removed, so later status changes from
                // that session no longer reach the listener.
                client.stop();
                RemoteMediaClient.Callback callback = manager.castListener;
                client.unregisterCallback(callback);
            }
        }
        // The session is cleared before refreshRadio, so the manager holds no cast session when it
        // is asked to play the current radio again.
        manager.castSession = null;
        refreshRadio();
    }

    public final void updatePlayButton(boolean isPlaying) {
        binding.playPauseRadio.setImageResource(
                    isPlaying ?
                        R.drawable.ic_pause_black_24dp :
                        R.drawable.ic_play_arrow_black_24dp
        );
        // commit writes the "was_playing" flag synchronously, so the flag is on disk when this
        // returns.
        App.getPrefs().prefs.edit().putBoolean("was_playing", isPlaying).commit();
    }

    public final LottieAnimationView applyAnimationFilter(LottieAnimationView animationView) {
        // Reads colorSecondaryLight from the current theme, falling back to the
        // secondaryLightColor resource; the TypedArray is recycled in finally even if tinting
        // throws.
        final TypedArray attributes = getContext().getTheme().obtainStyledAttributes(new int[] {R.attr.colorSecondaryLight});

        try {
            int color = attributes.getColor(0, AlarmScheduler.getColorCompat(getContext(), R.color.secondaryLightColor));
            SimpleColorFilter colorFilter = new SimpleColorFilter(color);
            // The "**" key path matches every layer, so the whole animation takes the tint.
            KeyPath keyPath = new KeyPath("**");
            LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(colorFilter);
            animationView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
        }
        finally {
            attributes.recycle();
        }

        return animationView;
    }

    public final void onPlaybackStateChanged(int state) {
        if (getContext() == null) return;

        // State 2 shows the pause icon with the buffering animation. States 1 and 3 show the play
        // icon with both animations hidden. State 4 shows the pause icon with the music animation.
        // Other values change nothing here.
        switch (state) {
            case 2:
                updatePlayButton(true);
                binding.musicAnim.setVisibility(INVISIBLE);
                binding.bufferingAnim.setVisibility(VISIBLE);
                break;
            case 1:
            case 3:
                updatePlayButton(false);
                binding.musicAnim.setVisibility(INVISIBLE);
                binding.bufferingAnim.setVisibility(INVISIBLE);
                break;
            case 4:
                updatePlayButton(true);
                binding.musicAnim.setVisibility(VISIBLE);
                binding.bufferingAnim.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }

        // Runs for every state. With no saved title the label is left as it is; otherwise the
        // label shows only while the buffering animation is hidden.
        setStatusText(null, false);
    }

    public final void updateRadioName() {
        // With no current radio the title text is left as it was.
        Radio radio = radioManager.getCurrentRadio();
        if (radio != null) {
            // Favorites get a star before the name, so a favorite named Jazz becomes "★ Jazz"
            // before it is placed into the liveBroadcast format string.
            binding.radioTitle.setText(
                    getContext().getString(
                            R.string.liveBroadcast,
                            radio.getFavorite() ? ("★ " + radio.getName()) : radio.getName())
            );
        }
    }

    public final RadioViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true consumes every touch, so touches on empty parts of the player do not pass
        // to views behind it.
        super.onTouchEvent(e);
        return true;
    }

    /**
     * Refresh the current radio station in the current context.
     * (Called if user detaches a cast session)
     */
    public final void refreshRadio() {
        playRadio(radioManager.getCurrentRadio());
    }

    /**
     * Play a specified radio station in the current context.
     */
    public final void playRadio(Radio radio) {
        setStatusText(null, true);
        radioManager.playRadio(radio);
        updateRadioName();
    }

    /**
     * Sometimes there are some informations about the streaming you want to let users know.
     * Just call this method, and pass the text you want to display.
     */
    public final void setStatusText(String text, boolean reset) {
        // Empty text without reset only adjusts visibility and keeps the saved title; otherwise
        // the text, even null, becomes the new title. For example, setStatusText(null, true)
        // clears the title, shows the label and hides the buffering animation.
        if (TextUtils.isEmpty(text) && !reset) {
            if (title != null)
                binding.liveBroadcast.setVisibility(binding.bufferingAnim.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
        else {
            title = text;
            binding.liveBroadcast.setVisibility(View.VISIBLE);
            binding.bufferingAnim.setVisibility(View.INVISIBLE);
        }
        binding.liveBroadcast.setText(title);
        updateRadioName();
    }

    /**
     * An empty holder with a private constructor; the only instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {}
    }
}

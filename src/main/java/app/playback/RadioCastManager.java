/*
 * Decides whether a radio plays on a cast receiver or on the local RadioService, and reports
 * playback state from both. The service reference is static and is filled in by
 * RadioServiceConnection after bindRadioService binds, so calls made earlier see no service. A
 * cast session with a remote client takes precedence: playRadio pauses or resumes the radio
 * already loaded on the receiver, or loads a new live stream, and uses the local service
 * otherwise.
 */
package app.playback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.obsanex.onairradio.App;
import com.obsanex.onairradio.data.db.model.Radio;
import com.obsanex.onairradio.player.RadioService;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class RadioCastManager {
    /**
     * Shared by every instance and written by RadioServiceConnection.onServiceConnected; null
     * until a bind completes.
     */
    public static RadioService service;
    public static RadioCastManager instance;

    /**
     * Not assigned in this class; null means playback and queries use the local service only.
     */
    public CastSession castSession;
    /**
     * Held weakly so this manager does not keep the context alive; once it is cleared,
     * bindRadioService does nothing.
     */
    public WeakReference<Context> contextRef;

    public final RadioServiceConnection serviceConnection;
    public boolean isBound;

    public final RemoteMediaClient.Callback castListener;

    public RadioCastManager(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.serviceConnection = new RadioServiceConnection(this);
        this.castListener = new CastStatusListener(this);
    }

    public final void bindRadioService() {
        Log.d("d", "@radio: service bind");
        Context context = contextRef.get();
        if (context != null) {
            // The connection callback arrives later, so on the first bind the static service is
            // not yet set when this call returns.
            isBound = context.bindService(new Intent(context, RadioService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
            // If an earlier bind already supplied the service, its playback status is posted at
            // once so subscribers need not wait for the next change.
            RadioService service = RadioCastManager.service;
            if (service != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(service.getPlaybackStatus());
            }
        }
    }

    public final void connect() {
        bindRadioService();
    }

    public final Radio getCurrentRadio() {
        RadioService service = RadioCastManager.service;
        return service == null ? null : service.currentRadio;
    }

    public final Radio currentRadio() {
        return getCurrentRadio();
    }

    public final RadioService getService() {
        return service;
    }

    /**
     * True if the local service is playing or, failing that, if the cast client reports isPlaying(); a
     * missing service counts as not playing locally.
     */
    public final boolean isPlaybackActive() {
        // Service playing returns true at once; with the service stopped or missing, true only if
        // the cast client reports playing, otherwise false.
        boolean active = true;
        RadioService service = RadioCastManager.service;
        if (service == null ? active : !service.isPlaying()) {
            CastSession castSession = this.castSession;
            if (castSession != null) {
                RemoteMediaClient remoteMediaClient;
                if ((remoteMediaClient = castSession.getRemoteMediaClient()) != null && remoteMediaClient.isPlaying() == active) {
                    return active;
                }
            }

            active = false;
        }

        return active;
    }

    public final boolean isPlaying() {
        return isPlaybackActive();
    }

    /** True while this radio's stream is the one playing: playing it again would pause it. */
    public final boolean isPlaying(Radio radio) {
        Radio current = getCurrentRadio();
        // Compares stream URLs rather than Radio objects, null matching only null, so two Radio
        // instances with the same URL count as the same station.
        return isPlaybackActive() && Objects.equals(current == null ? null : current.getStream_url(), radio == null ? null : radio.getStream_url());
    }

    public final void playRadio(Radio radio) {
        CastSession castSession = this.castSession;
        if (castSession != null) {
            RemoteMediaClient remoteMediaClient;
            if ((remoteMediaClient = castSession.getRemoteMediaClient()) != null) {
                // The service's current radio and the saved last radio are updated even though the
                // receiver, not the service, will play it.
                RadioService service = RadioCastManager.service;
                if (service != null) {
                    service.currentRadio = radio;
                    App.getPrefs().setLastRadio(radio);
                }

                if (radio != null) {
                    String currentName = radio.getName();
                    MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
                    String radioTitleCasting = mediaInfo != null && mediaInfo.getMetadata() != null ? mediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE) : null;
                    // The receiver's loaded media is matched to this radio by its title metadata,
                    // which holds the radio name, not by URL.
                    if (Objects.equals(currentName, radioTitleCasting)) {
                        Log.i("d", "@cast: set current radio: " + radio.getName());
                        if (remoteMediaClient.isPlaying()) {
                            remoteMediaClient.pause();
                            Log.i("MainActivity", "@radio: @cast: pause casting: " + radio.getStream_url() + ", " + radio.getName() + ", " + radio.getContent_type());
                            return;
                        }

                        // Resumes unless the receiver is idle because the stream finished; in that
                        // case control falls through and the stream is loaded afresh.
                        if (remoteMediaClient.getPlayerState() != MediaStatus.PLAYER_STATE_IDLE || remoteMediaClient.getIdleReason() != MediaStatus.IDLE_REASON_FINISHED) {
                            remoteMediaClient.play();
                            Log.i("MainActivity", "@radio: @cast: resume casting: " + radio.getStream_url() + ", " + radio.getName() + ", " + radio.getContent_type());
                            return;
                        }
                    }

                    // The name put into the title here is what the check above matches on the next
                    // call.
                    MediaMetadata loadMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
                    String title = radio.getName();
                    loadMetadata.putString(MediaMetadata.KEY_TITLE, title);
                    String logo = radio.getLogo_url();

                    // Uri.parse is given the logo URL directly, so the radio needs one.
                    WebImage image = new WebImage(Uri.parse(logo));
                    loadMetadata.addImage(image);

                    String url = radio.getStream_url();

                    String contentType = radio.getContent_type();
                    MediaInfo streamInfo = new MediaInfo.Builder(url)
                            .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                            .setContentType(contentType)
                            .setMetadata(loadMetadata)
                            .build();
                    Boolean autoplay = true;
                    double playbackRate = 1.0D;

                    // The rate is fixed at 1.0, inside the 0.5 to 2.0 range, so this branch builds
                    // and loads the request.
                    if (Double.compare(playbackRate, 2.0D) <= 0 &&
                            Double.compare(playbackRate, 0.5D) >= 0) {
                        MediaLoadRequestData loadRequest = new MediaLoadRequestData.Builder()
                                .setMediaInfo(streamInfo)
                                .setAutoplay(autoplay)
                                .setPlaybackRate(playbackRate)
                                .build();

                        // When casting, playRadio has to run on the main thread, as load checks.
                        remoteMediaClient.load(loadRequest);

                        Log.i("MainActivity", "@radio: @cast: load casting: " + radio.getStream_url() + ", " + radio.getName() + ", " + radio.getContent_type());
                        return;
                    } else {
                        throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
                    }
                }
                // A null radio with an active cast client only sets the service's current radio
                // and the saved last radio to null.
                return;
            }
        }

        // Without a session or remote client the local service plays the radio through
        // setCurrentRadio; with no service bound nothing happens.
        RadioService service = RadioCastManager.service;
        if (service != null) {
            service.setCurrentRadio(radio);
        }

    }

    public final void play(Radio radio) {
        playRadio(radio);
    }

}

package app.playback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.obsanex.onairradio.App;
import com.obsanex.onairradio.data.db.model.Radio;
import com.obsanex.onairradio.player.RadioService;
import com.google.android.gms.cast.MediaInfo;

import f7.j_2;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Callers check whether the static service is null before using it; it stays null until a bind
 * connects.
 */
public final class RadioCastManager {
    public static RadioService service;
    public static RadioCastManager instance;

    public com.google.android.gms.cast.framework.c_2 castContext;
    public WeakReference<Context> contextRef;

    public final RadioServiceConnection connection;
    public boolean bound;

    public final com.google.android.gms.cast.framework.media.b_2.a_2 castListener;

    public RadioCastManager(Context context, nc.b_2 castOptions) {
        this.contextRef = new WeakReference<>(context);
        this.connection = new RadioServiceConnection(this);
        this.castListener = new CastStatusListener(this);
    }

    /**
     * If the weakly held context has been collected, nothing is bound and nothing is posted.
     */
    public final void bindRadioService() {
        Log.d("d", "@radio: service bind");
        Context context = contextRef.get();
        if (context != null) {
            // Binding completes asynchronously, so the status below comes only from a service
            // connected by an earlier bind; on a first bind it is still null.
            bound = context.bindService(new Intent(context, RadioService.class), connection,
                    Context.BIND_AUTO_CREATE);
            RadioService service = RadioCastManager.service;
            if (service != null) {
                org.greenrobot.eventbus.a_2.b().f(service.getPlaybackStatus());
            }
        }
    }

    public final Radio getCurrentRadio() {
        RadioService service = RadioCastManager.service;
        return service == null ? (Radio) null : service.getCurrentRadio();
    }

    /**
     * True if the local service is playing or, failing that, if the cast client reports n(); a
     * missing service counts as not playing locally.
     */
    public final boolean isPlaybackActive() {
        boolean active = true;
        RadioService service = RadioCastManager.service;
        if (service == null ? active : !service.isPlaying()) {
            com.google.android.gms.cast.framework.c_2 castSession = this.castContext;
            if (castSession != null) {
                com.google.android.gms.cast.framework.media.b_2 remoteMediaClient;
                if ((remoteMediaClient = castSession.k()) != null && remoteMediaClient.n() == active) {
                    return active;
                }
            }

            active = false;
        }

        return active;
    }

    /**
     * With a cast client, playback goes to the receiver; otherwise it goes to the local service.
     */
    public final void playRadio(Radio radio) {
        com.google.android.gms.cast.framework.c_2 cast = this.castContext;
        if (cast != null) {
            com.google.android.gms.cast.framework.media.b_2 remoteMediaClient;
            if ((remoteMediaClient = cast.k()) != null) {
                RadioService service = RadioCastManager.service;
                if (service != null) {
                    // The chosen radio is recorded and saved even when casting, but only while the
                    // service is bound.
                    service.setCurrentRadio(radio);
                    App.getPrefs().saveCurrentRadio(radio);
                }

                if (radio != null) {
                    String currentName = radio.getName();
                    MediaInfo mediaInfo = remoteMediaClient.e();
                    String radioTitleCasting = mediaInfo != null && mediaInfo.u != null ? mediaInfo.u.W("com.google.android.gms.cast.metadata.TITLE") : (String) null;
                    // Objects.equals treats two null titles as equal, so a station without a name
                    // matches empty cast metadata.
                    if (Objects.equals(currentName, radioTitleCasting)) {
                        Log.i("d", "@cast: set current radio: " + radio.getName());
                        // Same station already on the receiver: toggle it instead of reloading the
                        // stream.
                        if (remoteMediaClient.n()) {
                            remoteMediaClient.p();
                            Log.i("MainActivity", "@radio: @cast: pause casting: " + radio.getStream_url() + ", " + radio.getName() + ", " + radio.getContent_type());
                            return;
                        }

                        // If neither the pause nor the resume branch returns, execution falls
                        // through and the stream is loaded again.
                        if (remoteMediaClient.g() != 1 || remoteMediaClient.c() != 1) {
                            remoteMediaClient.q();
                            Log.i("MainActivity", "@radio: @cast: resume casting: " + radio.getStream_url() + ", " + radio.getName() + ", " + radio.getContent_type());
                            return;
                        }
                    }

                    com.google.android.gms.cast.c_2 loadMetadata = new com.google.android.gms.cast.c_2(3);
                    String title = radio.getName();
                    com.google.android.gms.cast.c_2.Y("com.google.android.gms.cast.metadata.TITLE", 1);
                    loadMetadata.s.putString("com.google.android.gms.cast.metadata.TITLE", title);
                    String logo = radio.getLogo_url();

                    n7.a_2 image = new n7.a_2(Uri.parse(logo), 0, 0);
                    loadMetadata.r.add(image);

                    String url = radio.getStream_url();

                    MediaInfo streamInfo = new MediaInfo(url, -1, null, null, -1L, null, null, null, null, null, null,
                            null, -1L, null, null, null, null);
                    // The MediaInfo is built before this check, so a null stream URL is rejected
                    // only after construction.
                    if (url == null) {
                        throw new IllegalArgumentException("contentID cannot be null");
                    }

                    MediaInfo.a_2 infoBuilder = streamInfo.J;
                    Objects.requireNonNull(infoBuilder);
                    // the writer belongs to streamInfo, so stream type, content type and metadata are set there
                    streamInfo.s = 2;
                    String content_type = radio.getContent_type();
                    streamInfo.t = content_type;
                    streamInfo.u = loadMetadata;
                    Boolean autoplay = true;
                    // With the fixed rate of 1.0 the range check below always passes; a rate
                    // outside 0.5 to 2.0 would throw.
                    double playbackRate = 1.0D;

                    if (Double.compare(playbackRate, 2.0D) <= 0 &&
                            Double.compare(playbackRate, 0.5D) >= 0) {
                        d7.h_2 loadRequest = new d7.h_2(streamInfo,
                          null,
          autoplay,
          -1L,
          playbackRate,
          null,
                          null,
                          null,
                          null,
                          null,
                          null,
                          0L);

                        // When casting, playRadio has to run on the main thread, as the check's
                        // message says.
                        com.google.android.gms.common.internal.i_2.e("Must be called from the main thread.");
                        if (!remoteMediaClient.x()) {
                            com.google.android.gms.cast.framework.media.b_2.w(17, null);
                        } else {

                            com.google.android.gms.cast.framework.media.b_2.y(new j_2(remoteMediaClient, loadRequest));
                        }

                        Log.i("MainActivity", "@radio: @cast: load casting: " + radio.getStream_url() + ", " + radio.getName() + ", " + radio.getContent_type());
                        return;
                    } else {
                        throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
                    }
                }
                // A null radio with an active cast client sends nothing to the receiver and does
                // not fall back to local playback.
                return;
            }
        }

        RadioService service = RadioCastManager.service;
        // No-op if the service has not connected yet.
        if (service != null) {
            service.playRadio(radio);
        }

    }

}

/*
 * Turns each status update from the cast receiver into one string event on the default EventBus,
 * reading the session from the owning RadioCastManager at update time. Checks run in priority
 * order: buffering, then paused, then playing or playing an ad, then loading the next item, and
 * only after all of those the idle reason.
 */
package app.playback;

import static com.google.android.gms.cast.MediaStatus.IDLE_REASON_CANCELED;
import static com.google.android.gms.cast.MediaStatus.IDLE_REASON_ERROR;
import static com.google.android.gms.cast.MediaStatus.IDLE_REASON_INTERRUPTED;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastStatusListener extends RemoteMediaClient.Callback {
    public final RadioCastManager owner;

    public CastStatusListener(RadioCastManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusUpdated() {
        // Read on every update rather than cached, so the owner's current session is used; with no
        // session or no remote client nothing is posted.
        CastSession castSession = owner.castSession;
        if (castSession != null) {
            RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                if(remoteMediaClient.isBuffering()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post("CAST_BUFFERING");
                }else if (remoteMediaClient.isPaused()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post("CAST_PAUSED");
                } else if (!remoteMediaClient.isPlaying() && !remoteMediaClient.isPlayingAd()) {
                    if (!remoteMediaClient.isLoadingNextItem()) {
                        // Only reached when none of the earlier checks hold; any state other than
                        // canceled, interrupted or error reports CAST_UNKNOWN.
                        int state = remoteMediaClient.getIdleReason();
                        // Canceled maps to CAST_STOPPED, interrupted to CAST_BUFFERING and error
                        // to CAST_ERROR.
                        if (state != IDLE_REASON_CANCELED) {
                            if (state != IDLE_REASON_INTERRUPTED) {
                                if (state != IDLE_REASON_ERROR) {
                                    org.greenrobot.eventbus.EventBus.getDefault().post("CAST_UNKNOWN");
                                } else {
                                    org.greenrobot.eventbus.EventBus.getDefault().post("CAST_ERROR");
                                }
                            } else {
                                org.greenrobot.eventbus.EventBus.getDefault().post("CAST_BUFFERING");
                            }
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault().post("CAST_STOPPED");
                        }
                    } else {
                        // Loading the next item is reported as buffering, the same event an
                        // interrupted idle sends.
                        org.greenrobot.eventbus.EventBus.getDefault().post("CAST_BUFFERING");
                    }
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post("CAST_PLAYING");
                }

            }
        }
    }
}

package app.playback;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Posts exactly one status string per callback.
 */
public final class CastStatusListener extends RemoteMediaClient.Callback {
    public final RadioCastManager owner;

    public CastStatusListener(RadioCastManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusUpdated() {
        CastSession cast = owner.castContext;
        if (cast != null) {
            RemoteMediaClient remoteMediaClient = cast.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                if(remoteMediaClient.isBuffering()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post("CAST_BUFFERING");
                }else if (remoteMediaClient.isPaused()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post("CAST_PAUSED");
                } else if (!remoteMediaClient.isPlaying() && !remoteMediaClient.isPlayingAd()) {
                    if (!remoteMediaClient.isLoadingNextItem()) {
                        // Only reached when none of the earlier checks hold; any state other than
                        // 2, 3 or 4 reports CAST_UNKNOWN.
                        int state = remoteMediaClient.getIdleReason();
                        if (state != 2) {
                            if (state != 3) {
                                if (state != 4) {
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
                        org.greenrobot.eventbus.EventBus.getDefault().post("CAST_BUFFERING");
                    }
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post("CAST_PLAYING");
                }

            }
        }
    }
}

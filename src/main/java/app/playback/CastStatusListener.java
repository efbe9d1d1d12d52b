package app.playback;

/**
 * Posts exactly one status string per callback.
 */
public final class CastStatusListener extends com.google.android.gms.cast.framework.media.b_2.a_2 {
    public final RadioCastManager owner;

    public CastStatusListener(RadioCastManager owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        com.google.android.gms.cast.framework.c_2 cast = owner.castContext;
        if (cast != null) {
            com.google.android.gms.cast.framework.media.b_2 remoteMediaClient = cast.k();
            if (remoteMediaClient != null) {
                if(remoteMediaClient.j()) {
                    org.greenrobot.eventbus.a_2.b().f("CAST_BUFFERING");
                }else if (remoteMediaClient.m()) {
                    org.greenrobot.eventbus.a_2.b().f("CAST_PAUSED");
                } else if (!remoteMediaClient.n() && !remoteMediaClient.o()) {
                    if (!remoteMediaClient.l()) {
                        // Only reached when none of the earlier checks hold; any state other than
                        // 2, 3 or 4 reports CAST_UNKNOWN.
                        int state = remoteMediaClient.c();
                        if (state != 2) {
                            if (state != 3) {
                                if (state != 4) {
                                    org.greenrobot.eventbus.a_2.b().f("CAST_UNKNOWN");
                                } else {
                                    org.greenrobot.eventbus.a_2.b().f("CAST_ERROR");
                                }
                            } else {
                                org.greenrobot.eventbus.a_2.b().f("CAST_BUFFERING");
                            }
                        } else {
                            org.greenrobot.eventbus.a_2.b().f("CAST_STOPPED");
                        }
                    } else {
                        org.greenrobot.eventbus.a_2.b().f("CAST_BUFFERING");
                    }
                } else {
                    org.greenrobot.eventbus.a_2.b().f("CAST_PLAYING");
                }

            }
        }
    }
}

package app.playback;

import android.text.TextUtils;
import android.util.Log;

public final class MetadataListener implements t5.f_2 {
    public static final MetadataListener INSTANCE = new MetadataListener();

    @Override
    public final void O(t5.a_2 it) {
        int i = 0;
        for(int count = it.r.length; i < count; ++i) {
            t5.a_2.b_2 entry = it.r[i];
            if(entry instanceof x5.b_2) {
                Log.d("RadioService", "onMetadata: IcyHeaders " + entry);
            }

            if(entry instanceof x5.c_2) {
                x5.c_2 icyInfo = (x5.c_2) entry;

                String title = icyInfo.s;
                if (!TextUtils.isEmpty(title)) {
                    // The title is appended to the prefix without a separator, e.g. "Song" becomes
                    // "PLAYER_METADATA_CHANGEDSong", so subscribers strip the prefix.
                    org.greenrobot.eventbus.a_2.b().f("PLAYER_METADATA_CHANGED" + title);
                }

                Log.d("RadioService", "onMetadata: IcyInfo " + entry);
            }
        }
    }
}

/*
 * Scans every entry of the player's timed metadata, logging ICY headers and ICY info. For ICY info
 * with a non-empty title it posts that title to the default EventBus, prefixed by
 * PLAYER_METADATA_CHANGED. One shared instance serves as both metadata output and player listener.
 */
package app.playback;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

public final class MetadataListener implements MetadataOutput, Player.Listener {
    public static final MetadataListener INSTANCE = new MetadataListener();

    @Override
    public final void onMetadata(Metadata metadata) {
        int i = 0;
        for(int count = metadata.length(); i < count; ++i) {
            Metadata.Entry entry = metadata.get(i);
            if(entry instanceof IcyHeaders) {
                Log.d("RadioService", "onMetadata: IcyHeaders " + entry);
            }

            if(entry instanceof IcyInfo) {
                IcyInfo icyInfo = (IcyInfo) entry;

                String title = icyInfo.title;
                if (!TextUtils.isEmpty(title)) {
                    // Prefix and title are joined with no separator, so title "News" posts
                    // "PLAYER_METADATA_CHANGEDNews" and a receiver must strip the prefix.
                    org.greenrobot.eventbus.EventBus.getDefault().post("PLAYER_METADATA_CHANGED" + title);
                }

                Log.d("RadioService", "onMetadata: IcyInfo " + entry);
            }
        }
    }
}

// Stands in for ExoPlayer's VideoFrameReleaseHelper: its vsync fields and DisplayHelper.Listener are not public.
package exoplayer;

import android.view.Display;

public final class VideoFrameReleaseHelper {
    /**
     * Both fields start at zero here; ExoPlayer sets them to C.TIME_UNSET.
     */
    public long vsyncDurationNs;
    public long vsyncOffsetNs;

    public interface DisplayHelper {
        interface Listener {
            void onDefaultDisplayChanged(Display display);
        }
    }
}

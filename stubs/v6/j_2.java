// Stands in for ExoPlayer's VideoFrameReleaseHelper: its vsync fields and DisplayHelper.Listener are not public.
package v6;

import android.view.Display;

public final class j_2 {
    public long j;
    public long k;

    public interface a_2 {
        interface a_3 {
            void f(Display display);
        }
    }
}

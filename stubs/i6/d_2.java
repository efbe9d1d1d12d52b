// Stands in for ExoPlayer's CeaDecoder (not public) and its output buffer pool.
package i6;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import java.util.ArrayDeque;

public class d_2 {
    public final ArrayDeque<SubtitleOutputBuffer> b = new ArrayDeque<>();

    public abstract static class c_2 extends SubtitleOutputBuffer {
        public int r;
        public Subtitle t;
    }
}

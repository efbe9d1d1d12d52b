// Stands in for ExoPlayer's CeaDecoder (not public) and its output buffer pool.
package exoplayer;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import java.util.ArrayDeque;

public class CeaDecoder {
    /**
     * Starts empty here, whereas ExoPlayer's CeaDecoder fills it with output buffers when
     * constructed.
     */
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers = new ArrayDeque<>();

    public abstract static class CeaOutputBuffer extends SubtitleOutputBuffer {
        public int flags;
        public Subtitle subtitle;
    }
}

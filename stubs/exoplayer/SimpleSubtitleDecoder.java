// Stands in for ExoPlayer's SimpleSubtitleDecoder: SimpleDecoder's lock, free output buffers and notify are not public.
package exoplayer;

import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

public class SimpleSubtitleDecoder {
    public final Object lock = new Object();
    public SubtitleOutputBuffer[] availableOutputBuffers;
    public int availableOutputBufferCount;

    /**
     * Empty here; ExoPlayer's SimpleDecoder calls lock.notify when the decode thread can proceed.
     */
    public void maybeNotifyDecodeLoop() {
    }
}

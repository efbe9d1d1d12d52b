// Stands in for ExoPlayer's SimpleSubtitleDecoder: SimpleDecoder's lock, free output buffers and notify are not public.
package h6;

import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

public class b_2 {
    public final Object b = new Object();
    public SubtitleOutputBuffer[] f;
    public int h;

    public void h() {
    }
}

// Stands in for ExoPlayer's MediaCodecUtil, whose ScoreProvider interface is not public.
package s5;

public final class p_2 {
    public interface g_2<T> {
        int d(T t);
    }
}

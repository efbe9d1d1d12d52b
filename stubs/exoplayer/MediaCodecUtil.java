// Stands in for ExoPlayer's MediaCodecUtil, whose ScoreProvider interface is not public.
package exoplayer;

public final class MediaCodecUtil {
    public interface ScoreProvider<T> {
        int getScore(T t);
    }
}

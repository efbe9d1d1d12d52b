// Stands in for ExoPlayer's BinarySearchSeeker, whose SeekTimestampConverter interface is protected.
package exoplayer;

public abstract class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}

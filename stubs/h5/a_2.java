// Stands in for ExoPlayer's BinarySearchSeeker, whose SeekTimestampConverter interface is protected.
package h5;

public abstract class a_2 {
    public interface d_2 {
        long c(long timeUs);
    }
}

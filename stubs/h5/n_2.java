// Stands in for a bundled ExoPlayer extractor class that TaggedListener kind 8 holds; no member of it is used.
package h5;

public class n_2 {
}

/*
 * A static record entry point that takes a CastFeature and keeps no state.
 */
package proto.messages;

public final class FeatureUsage {
    public static void record(CastFeature feature) {
    }
}

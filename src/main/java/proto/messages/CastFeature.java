/*
 * The two Cast features that FeatureUsage.record takes as its argument.
 */
package proto.messages;

public enum CastFeature {
    CAST_OUTPUT_SWITCHER_ENABLED,
    CAST_TRANSFER_TO_LOCAL_ENABLED
}

/*
 * The callback interface that the dispatch actions call into, with update notices for each area
 * and change or apply notices for configs, plus an empty EventInfo type that their constructors
 * take.
 */
package app.dispatch;

/**
 * The target that the dispatch actions call, with only the callbacks they call.
 */
public interface TaskTarget {
    void onStatsUpdate();

    void onUsageUpdate();

    void onCountUpdate();

    void onOffsetUpdate();

    void onPrimaryConfigChanged();

    void onPrimaryConfigApplied();

    void onSecondaryConfigChanged();

    void onSecondaryConfigApplied();

    void onConfigChanged();

    /** What the actions' constructors are given about the event; they keep none of it. */
    interface EventInfo {
    }
}

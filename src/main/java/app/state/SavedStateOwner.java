package app.state;

import androidx.savedstate.SavedStateRegistry;

import lifecycle.LifecycleProvider;

/**
 * A lifecycle provider that also exposes a SavedStateRegistry. SavedStateController uses only its
 * lifecycle.
 */
public interface SavedStateOwner extends LifecycleProvider
{
    SavedStateRegistry getSavedStateRegistry();
}

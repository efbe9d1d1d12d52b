/*
 * Combines lifecycle ownership and saved-state registry ownership in one type, so
 * SavedStateController can read both from a single owner.
 */
package app.state;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateOwner extends LifecycleOwner, SavedStateRegistryOwner
{
    SavedStateRegistry getSavedStateRegistry();
}

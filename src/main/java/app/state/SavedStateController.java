/*
 * Wraps a SavedStateRegistryController for an owner that owns both a lifecycle and a saved-state
 * registry. restoreState feeds a saved Bundle into the registry, and saveState writes the
 * registry's current state out. Restoring is allowed once and only while the owner's lifecycle is
 * still INITIALIZED; saving has no such checks.
 */
package app.state;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;

import java.util.Map;
import java.util.Objects;

public final class SavedStateController
{
    public final SavedStateOwner owner;
    public final SavedStateRegistry registry;
    public final SavedStateRegistryController controller;
    
    public void restoreState(final Bundle bundle) {
        final Lifecycle lifecycle = this.owner.getLifecycle();
        // Any later lifecycle state, such as CREATED, makes restoring throw.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        final SavedStateRegistry registry = this.registry;
        // A second call throws here, so the registry is restored at most once.
        if (registry.isRestored()) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        this.controller.performRestore(bundle);
    }
    
    /**
     * Restored entries are copied first, so a provider under the same key overwrites them. The
     * result, unless empty, is written under the same key that restoreState reads.
     */
    public void saveState(final Bundle bundle) {
        final SavedStateRegistry registry = this.registry;
        Objects.requireNonNull(registry);
        registry.performSave(bundle);
    }
    
    public SavedStateController(final SavedStateOwner owner) {
        this.owner = owner;
        // The controller is created from the owner, and the registry field is taken from that
        // controller, so both fields refer to the same registry.
        this.controller = SavedStateRegistryController.create(owner);
        this.registry = this.controller.getSavedStateRegistry();
    }
}

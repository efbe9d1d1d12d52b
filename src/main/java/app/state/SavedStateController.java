package app.state;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistry$1;

import collection.IterableMap;

import java.util.Map;
import java.util.Objects;

/**
 * Connects an owner's lifecycle to a SavedStateRegistry that this controller creates itself. The
 * registry can be restored at most once.
 */
public final class SavedStateController
{
    public final SavedStateOwner owner;
    public final SavedStateRegistry registry;
    
    /**
     * Must run while the owner's lifecycle is still INITIALIZED, or it throws. A null bundle
     * restores nothing but still marks the registry as restored.
     */
    public void restoreState(final Bundle bundle) {
        final Lifecycle lifecycle = this.owner.getLifecycle();
        if (((LifecycleRegistry)lifecycle).b != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.a(new Recreator(this.owner));
        final SavedStateRegistry registry = this.registry;
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (bundle != null) {
            registry.b = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        // This is set last, so a second call fails at the check above.
        registry.c = true;
    }
    
    /**
     * Restored entries are copied first, so a provider under the same key overwrites them. The
     * result is written under the same key that restoreState reads.
     */
    public void saveState(final Bundle bundle) {
        final SavedStateRegistry registry = this.registry;
        Objects.requireNonNull(registry);
        final Bundle bundle2 = new Bundle();
        final Bundle restored = registry.b;
        if (restored != null) {
            bundle2.putAll(restored);
        }
        final IterableMap.EntryIterator iterator = registry.a_5.entryIterator();
        while (iterator.hasNext()) {
            final Map.Entry entry = (Map.Entry)iterator.next();
            bundle2.putBundle((String)entry.getKey(), ((SavedStateRegistry.SavedStateProvider)entry.getValue()).saveState());
        }
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
    }
    
    public SavedStateController(final SavedStateOwner owner) {
        this.owner = owner;
        this.registry = new SavedStateRegistry();
    }
}

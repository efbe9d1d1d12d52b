/*
 * Tests SavedStateController through a minimal owner that exposes a LifecycleRegistry and the
 * controller's registry. saveState writes out a provider registered on one owner, and a second
 * owner's restoreState reads it back. A second restore on the same owner throws, and so does a
 * restore after the lifecycle has left INITIALIZED.
 */
package app.state

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedStateControllerTest {

    private class Owner : SavedStateOwner {
        /**
         * A new LifecycleRegistry starts in INITIALIZED, the only state in which restoreState is
         * accepted here.
         */
        val registryOfLifecycle = LifecycleRegistry(this)
        /**
         * Declared after registryOfLifecycle, so the lifecycle getter already returns it if the
         * controller reads it while being built.
         */
        val controller = SavedStateController(this)
        override val lifecycle: Lifecycle get() = registryOfLifecycle
        override val savedStateRegistry: SavedStateRegistry get() = controller.registry
    }

    @Test
    fun savesThenRestoresOnceWhileInitialized() {
        val first = Owner()
        // The first owner restores from nothing before registering a provider, as a fresh owner
        // would.
        first.controller.restoreState(null)
        first.controller.registry.registerSavedStateProvider("k") { Bundle().apply { putInt("v", 7) } }
        val saved = Bundle()
        first.controller.saveState(saved)

        val second = Owner()
        second.controller.restoreState(saved)
        // consumeRestoredStateForKey hands back the bundle the provider wrote under k, so 7
        // survives the round trip.
        assertEquals(7, second.controller.registry.consumeRestoredStateForKey("k")!!.getInt("v"))
        assertThrows(IllegalStateException::class.java) { second.controller.restoreState(saved) }

        val late = Owner().apply { registryOfLifecycle.currentState = Lifecycle.State.CREATED }
        assertThrows(IllegalStateException::class.java) { late.controller.restoreState(saved) }
    }
}

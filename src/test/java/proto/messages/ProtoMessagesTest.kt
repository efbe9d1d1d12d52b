/*
 * Tests two parts of the proto.messages package: the default-instance registry of message classes,
 * and how MediaRouteCallbackHelper keeps discovery in step with its route selectors. The first
 * test checks that each message's static default instance is the one AbstractMessage returns for
 * its class and the one the message reports for its type. The second adds a bare
 * MediaRouteProvider to the real MediaRouter, fills the helper's callback map directly, then adds
 * and removes callbacks per selector. After each step it reads the provider's discovery request,
 * expecting its categories to be the union of the selectors still registered.
 */
package proto.messages

import androidx.mediarouter.media.MediaControlIntent.CATEGORY_LIVE_AUDIO
import androidx.mediarouter.media.MediaControlIntent.CATEGORY_LIVE_VIDEO
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import castoptions.RoutingOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProtoMessagesTest {

    @Test
    fun registeredDefaultInstancesComeBack() {
        val defaults = listOf(ProtoMessageA.getDefaultInstance(), ProtoMessageB.getDefaultInstance(),
            ProtoMessageC.getDefaultInstance(), ProtoMessageD.getDefaultInstance(), ProtoMessageE.getDefaultInstance())
        for (message in defaults) {
            assertSame(message, AbstractMessage.getDefaultInstance(message.javaClass))
            assertSame(message, message.defaultInstanceForType)
            // a fresh builder of the type, holding nothing of the message
            assertTrue(message.newBuilderForType() is MessageBuilderBase<*, *>)
        }
    }

    @Test
    fun callbacksAreAddedAndRemovedPerSelector() {
        val context = RuntimeEnvironment.getApplication()
        val router = MediaRouter.getInstance(context)
        val provider = object : MediaRouteProvider(context) {}
        router.addProvider(provider)
        val audio = MediaRouteSelector.Builder().addControlCategory(CATEGORY_LIVE_AUDIO).build()
        val video = MediaRouteSelector.Builder().addControlCategory(CATEGORY_LIVE_VIDEO).build()
        val helper = MediaRouteCallbackHelper(router, RoutingOptions())
        helper.callbacksByRoute[audio] = mutableSetOf(object : MediaRouter.Callback() {}, object : MediaRouter.Callback() {})
        helper.callbacksByRoute[video] = mutableSetOf(object : MediaRouter.Callback() {})
        // The categories the router currently asks this provider to discover; empty when there is
        // no request.
        val discovered = { provider.discoveryRequest?.selector?.controlCategories.orEmpty().toSet() }

        // Run directly on the test thread, it must register the audio selector for discovery at
        // once.
        RouteRunnable(helper, audio, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY).run()
        assertEquals(setOf(CATEGORY_LIVE_AUDIO), discovered())
        helper.addCallbacks(video, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
        assertEquals(setOf(CATEGORY_LIVE_AUDIO, CATEGORY_LIVE_VIDEO), discovered())
        // Removing one selector keeps discovery going for the other.
        helper.removeCallbacks(audio)
        assertEquals(setOf(CATEGORY_LIVE_VIDEO), discovered())
        helper.removeCallbacks(video)
        assertEquals(emptySet<String>(), discovered())
    }
}

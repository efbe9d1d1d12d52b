/*
 * Tests two transcoders under Robolectric's native graphics. BitmapJpegEncoder turns a Bitmap
 * resource into a byte resource and recycles the input. IdentityTranscoder hands back its input
 * unchanged. Decoding the JPEG again checks its size and colour with room for lossy compression.
 */
package app.transcode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.bytes.ByteArrayResource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.SimpleResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranscodeTest {

    @Test
    fun jpegEncoderWritesJpegThatDecodesBackAndRecyclesInput() {
        val bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        var recycled = false
        // This resource overrides recycle to record the call instead of freeing anything, so the
        // bitmap stays usable.
        val input = object : SimpleResource<Bitmap>(bitmap) {
            override fun recycle() { recycled = true }
        }
        val output = BitmapJpegEncoder().transcode(input, Options())!!
        assertNotSame(input, output)
        assertTrue(recycled)
        val bytes = output.get()
        // The resource reports the byte count of its array as its size.
        assertEquals(bytes.size, output.size)
        val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(8, decoded.width)
        assertEquals(6, decoded.height)
        // JPEG is lossy, so the centre pixel only has to stay strongly red, not exactly equal the
        // colour written.
        assertTrue(Color.red(decoded.getPixel(4, 3)) > 200 && Color.green(decoded.getPixel(4, 3)) < 50)
    }

    @Test
    fun identityHandsBackTheSameByteArrayResource() {
        val data = byteArrayOf(1, 2, 3)
        val resource = ByteArrayResource(data)
        @Suppress("UNCHECKED_CAST")
        val identity = IdentityTranscoder.INSTANCE as IdentityTranscoder<ByteArray>
        assertSame(resource, identity.transcode(resource, Options()))
        // Writing into data after wrapping it shows the resource holds that same array.
        data[0] = 9
        // The bytes and the size are still readable after recycle.
        resource.recycle()
        assertEquals(9, resource.get()[0].toInt())
        assertEquals(3, resource.size)
    }
}

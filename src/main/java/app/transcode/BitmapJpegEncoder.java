package app.transcode;

import android.graphics.Bitmap;

import app.bytes.ByteArrayResource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap} to byte arrays using {@link
 * Bitmap#compress(Bitmap.CompressFormat, int, OutputStream)}.
 */
public class BitmapJpegEncoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapJpegEncoder() {
        format = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    /**
     * The caller gets a new resource that wraps the JPEG bytes, never the input bitmap resource.
     */
    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = toTranscode.get();

        // Quality 100 keeps maximum JPEG quality; the alpha channel is not kept, because JPEG has
        // none.
        bitmap.compress(format, quality, os);
        // The bitmap is fully compressed before recycle() is called on its resource.
        toTranscode.recycle();

        return new ByteArrayResource(os.toByteArray());
    }
}

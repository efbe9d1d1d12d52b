package app.transcode;

import a3.e_2;

import android.graphics.Bitmap;

import d3.v_2;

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
    public v_2<byte[]> transcode(v_2<Bitmap> toTranscode, e_2 options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = toTranscode.get();

        // Quality 100 keeps maximum JPEG quality; the alpha channel is not kept, because JPEG has
        // none.
        bitmap.compress(format, quality, os);
        // The bitmap is fully compressed before d() is called on its resource.
        toTranscode.d();

        return new l3.b_2(os.toByteArray());
    }
}

package app.transcode;

import a3.e_2;

import d3.v_2;

/**
 * An {@link ResourceTranscoder ResourceTranscoder} that does not transcode the data.
 *
 * @param <Z> The type of the resource.
 */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {

    /**
     * One shared instance; callers cast it to the type they need.
     */
    public static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

    @Override
    public v_2<Z> transcode(v_2<Z> toTranscode, e_2 options) {
        return toTranscode;
    }
}

package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for transforming loaded data from one resource class to another.
 *
 * @param <Z> The type of the resource that will be transcoded from.
 * @param <R> The type of resource that will be transcoded to.
 */
public interface ResourceTranscoder<Z, R>
    extends com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Z, R> {

  /**
   * Transcodes a resource of one type to a resource of another type.
   *
   * @param toTranscode The loaded resource of one type that will be transcoded into another type.
   * @param options The options to apply to the decode and transformations.
   */
  Resource<R> transcode(Resource<Z> toTranscode, Options options);
}

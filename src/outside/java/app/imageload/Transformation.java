package app.imageload;

import engine.Resource;

/** An interface for transforming loaded resources. */
public interface Transformation extends CacheKey {

  /**
   * Being a CacheKey, each transformation must also define equality, hashing and its digest input.
   */
  Resource transform(com.bumptech.glide.g_2 context, Resource resource, int width, int height);
}

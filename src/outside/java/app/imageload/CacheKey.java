package app.imageload;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An interface for uniquely identifying a data object (i.e. for placing them in a cache).
 */
public interface CacheKey {

  Charset CHARSET_UTF8 = Charset.forName("UTF-8");

  boolean equals(Object o);

  int hashCode();

  /**
   * Adds this key's identity to the digest used for disk cache keys.
   */
  void updateDiskCacheKey(MessageDigest messageDigest);
}

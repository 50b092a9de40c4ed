package app.imageload;

import java.security.MessageDigest;

/**
 * Writes an option's key bytes and value into a digest.
 */
public interface CacheKeyUpdater {
  /**
   * keyBytes are the UTF-8 bytes of the option's key, as Options passes them.
   */
  void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}

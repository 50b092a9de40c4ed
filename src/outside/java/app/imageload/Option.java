/*
 * An option is identified by its non-empty key alone. Because equals and hashCode use only key,
 * options with the same key but different defaults or updaters are equal.
 */
package app.imageload;

import util.ViewHelper;

import android.text.TextUtils;

/** A class for creating and managing individual metadata. */
public final class Option {
  public final CacheKeyUpdater updater;
  public final String key;
  public final Object value;

  /**
   * UTF-8 key bytes, filled in lazily by Options; the field is volatile so other threads see the
   * array once it is set.
   */
  public volatile byte[] cachedKeyBytes;

  /**
   * Takes the value first and the key second, and uses DEFAULT_UPDATER.
   */
  public static Option of(Object object, String key) {
    return new Option(key, object, DEFAULT_UPDATER);
  }

  public Option(String key, Object value, CacheKeyUpdater updater) {
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option other = (Option) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
      return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }
  public static final ViewHelper DEFAULT_UPDATER = new ViewHelper();
}

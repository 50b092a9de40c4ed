/*
 * A set of option values that also serves as a cache key. Equality and hash follow the backing
 * map, and updateDiskCacheKey passes every entry, in index order, to its option's updater.
 */
package app.imageload;

import imagecache.OptionsArrayMap;

import java.security.MessageDigest;

public final class Options implements CacheKey {
  public final OptionsArrayMap values = new OptionsArrayMap();

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.size; i++) {
      Option option = (Option) values.keyAt(i);
      Object value = values.valueAt(i);

      CacheKeyUpdater updater = option.updater;

      // Key bytes are encoded once per option and reused on later digests.
      if (option.cachedKeyBytes == null) {
        option.cachedKeyBytes = option.key.getBytes(CHARSET_UTF8);
      }
      updater.update(option.cachedKeyBytes, value, messageDigest);
    }
  }

  public Object getOptionValue(Option option) {
    // A stored value is returned even if it is null; only an absent option falls back to the
    // option's own default value.
    return values.containsKey(option) ? values.getOrDefault(option, null) : option.value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
      return values.hashCode();
  }

  @Override
  public String toString() {
      return "Options{" + "values=" + values + '}';
  }


}

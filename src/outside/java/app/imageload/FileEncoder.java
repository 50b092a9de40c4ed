package app.imageload;

import java.io.File;

/**
 * An interface for writing data to some persistent data store (i.e. a local File cache).
 */
public interface FileEncoder {

  /** Writes the given data to the given file and returns True if the write completed. */
  boolean encode(Object data, File file, Options options);
}

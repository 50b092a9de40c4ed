/*
 * handles reports whether a source is accepted; decode builds a Resource of the given width and
 * height.
 */
package app.imageload;

import java.io.IOException;

import engine.Resource;

public interface ImageDecoder {
    boolean handles(Object source, Options options) throws IOException;
    Resource decode(Object source, int width, int height, Options options) throws IOException;
}

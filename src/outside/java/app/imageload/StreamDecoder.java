/*
 * Single-method contract: read a source with a HeaderParser and return an int.
 */
package app.imageload;

import java.io.IOException;

public interface StreamDecoder {
    int decode(HeaderParser parser) throws IOException;
}

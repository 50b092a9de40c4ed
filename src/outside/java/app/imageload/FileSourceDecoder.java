/*
 * Lets a HeaderParser read from a file descriptor through a pooled buffered stream, rewinding the
 * descriptor before reading and again afterwards.
 */
package app.imageload;

import bytepool.ArrayPool;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import imageheader.PooledBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the header of a file descriptor source with the given parser.
 */
public final class FileSourceDecoder implements StreamDecoder {
    public final ParcelFileDescriptorRewinder fileSource;
    public final ArrayPool byteArrayPool;

    public FileSourceDecoder(ParcelFileDescriptorRewinder fileSource, ArrayPool byteArrayPool) {
        this.fileSource = fileSource;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final int decode(HeaderParser parser) throws IOException {
        PooledBufferedInputStream is = null;
        int result;
        // finally releases the stream and rewinds even when parse throws, so the descriptor is
        // left at its start for the next reader while the exception still propagates. If opening
        // the stream fails, only the rewind runs.
        try {
            is = new PooledBufferedInputStream(
                    new FileInputStream(fileSource.rewindTo().getFileDescriptor()),
                    byteArrayPool);
            result = parser.parse(is, byteArrayPool);
        } finally {
            if (is != null)
                is.release();
            fileSource.rewindTo();
        }
        return result;
    }
}

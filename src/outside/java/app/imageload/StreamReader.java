/*
 * Adapts an InputStream to ByteReader. End of stream becomes EndOfStreamException for single-byte
 * reads and for reads that get nothing.
 */
package app.imageload;

import imageheader.ByteReader;
import imageheader.EndOfStreamException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bytes from an {@link InputStream}.
 */
public final class StreamReader implements ByteReader {
  public final InputStream stream;

  public StreamReader(InputStream is) {
    this.stream = is;
  }

  @Override
  public long skip(long total) throws IOException {
    if (total < 0) {
      return 0;
    }
    long toSkip = total;
    // skip may move less than asked, or nothing at all. A zero skip is settled by reading one
    // byte: end of stream stops the loop, and any other byte counts as skipped. For example,
    // asking for 10 with 4 bytes left returns 4.
    while (toSkip > 0) {
      long skipped = stream.skip(toSkip);
      if (skipped > 0) {
        toSkip -= skipped;
      } else {
        int testEofByte = stream.read();
        if (testEofByte == -1) {
          break;
        } else {
          toSkip--;
        }
      }
    }
    return total - toSkip;
  }

  @Override
  public short readByte() throws IOException {
    int b = stream.read();
    if (b == -1) {
      throw new EndOfStreamException();
    }
    return (short) b;
  }

  @Override
  public int readUnsignedShort() throws IOException {
    // Big-endian: the first byte read is the high one, so bytes 0x01 0x02 give 258.
    return readByte() << 8 | readByte();
  }

  @Override
  public int read(int byteCount, byte[] buffer) throws IOException {
    int toRead = byteCount;
    int read = 0;
    // Fills the buffer from offset 0 and may return fewer than byteCount if the stream ends early;
    // a byteCount of 0 returns 0.
    while (toRead > 0 && ((read = stream.read(buffer, byteCount - toRead, toRead)) != -1)) {
      toRead -= read;
    }
    // Only an empty read that hit the end of the stream counts as a failure.
    if (toRead == byteCount && read == -1) {
      throw new EndOfStreamException();
    }
    return byteCount - toRead;
  }
}

/*
 * Implements CloseableResource with a close method that does nothing.
 */
package util;

public final class NoOpCloseable implements CloseableResource {
    @Override
    public final void close() {
    }
}

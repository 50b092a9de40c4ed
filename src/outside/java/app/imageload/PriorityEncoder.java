/*
 * A FileEncoder that also reports a priority for given options.
 */
package app.imageload;

public interface PriorityEncoder extends FileEncoder {
    int getPriority(Options options);
}

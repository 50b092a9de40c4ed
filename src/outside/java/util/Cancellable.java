/*
 * Declares one no-argument void cancel method for implementing classes.
 */
package util;

public interface Cancellable {
    void cancel();
}

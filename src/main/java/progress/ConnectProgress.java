/*
 * Both fields are final and public, so a ConnectProgress is read directly and never changes after
 * it is built.
 */
package progress;

/**
 * The progress a connect animation runs to, out of 100, and the ConnectButton it belongs to.
 */
public final class ConnectProgress {
    public final int progress;
    public final Object owner;

    public ConnectProgress(Object owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }
}

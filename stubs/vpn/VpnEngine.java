package vpn;

/**
 * Stand-in for the device's VPN engine, a device-level host that is not rebuilt here: it opens no
 * socket. It takes a parsed profile and reports the tunnel's states to one listener.
 */
public class VpnEngine {
    public enum State { CONNECTING, CONNECTED, DISCONNECTED }

    public interface StateListener {
        void onStateChanged(State state);
    }

    private State state = State.DISCONNECTED;
    private Profile profile;
    private StateListener listener;

    public synchronized void start(Profile profile, StateListener listener) {
        this.profile = profile;
        this.listener = listener;
        report(State.CONNECTING);
        report(State.CONNECTED);
    }

    public synchronized void stop() {
        if (state != State.DISCONNECTED) {
            profile = null;
            report(State.DISCONNECTED);
        }
    }

    public synchronized State getState() {
        return state;
    }

    /** The profile of the live tunnel, or null. */
    public synchronized Profile getProfile() {
        return profile;
    }

    private void report(State newState) {
        state = newState;
        listener.onStateChanged(newState);
    }
}

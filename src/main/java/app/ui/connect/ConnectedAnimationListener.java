/*
 * Animator listener that, in mode 0, reports a completed connection to the connect button's
 * OnConnectedListener when the progress animation ends.
 */
package app.ui.connect;

import android.animation.Animator;

import progress.ConnectProgress;

public final class ConnectedAnimationListener implements Animator.AnimatorListener {
    public final int mode;
    public final Object state;

    public ConnectedAnimationListener(int mode, Object state) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Any mode other than 0 ignores the end event.
        switch (mode) {
            case 0:
                // Notify the button's listener once the progress has reached 100
                ConnectProgress progressState = (ConnectProgress) state;
                // The owner must be a ConnectButton or the cast fails. A progress of, say, 60 at
                // the end leaves the listener uncalled.
                if (progressState.progress >= 100) {
                    OnConnectedListener listener = ((ConnectButton) progressState.owner).listener;
                    // A button with no listener set skips the callback without error.
                    if (listener != null) listener.onConnected();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}

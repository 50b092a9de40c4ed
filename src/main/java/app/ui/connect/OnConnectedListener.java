/*
 * Callback that ConnectedAnimationListener calls once connect progress reaches 100.
 */
package app.ui.connect;

public interface OnConnectedListener {
    void onConnected();
}

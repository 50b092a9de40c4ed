/*
 * Single callback that AnimationEndListener invokes in mode 0 when an animation ends.
 */
package app.ui.connect;

public interface AnimationEndCallback {
    void animationEnd();
}

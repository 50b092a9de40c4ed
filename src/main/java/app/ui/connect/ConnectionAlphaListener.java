/*
 * Pushes each animated float from ConnectionAnimationTask into the connection view's
 * animationValue and invalidates the view so it redraws with the new value.
 */
package app.ui.connect;

import android.animation.ValueAnimator;

public final class ConnectionAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ConnectionAnimationTask holder;

    public ConnectionAlphaListener(ConnectionAnimationTask holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Modes 0 (rising) and any other (falling) run identical code; the direction depends only
        // on which animator the listener is attached to.
        switch (mode) {
            case 0:
                float upAlpha = (float) valueAnimator.getAnimatedValue();
                holder.view.animationValue = upAlpha;
                holder.view.invalidate();
                break;
            default:
                float downAlpha = (float) valueAnimator.getAnimatedValue();
                holder.view.animationValue = downAlpha;
                holder.view.invalidate();
                break;
        }
    }
}

/*
 * Applies each animated integer as the connect card's layout height, so the card resizes frame by
 * frame during ConnectButton's shrink and expand animations.
 */
package app.ui.connect;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class ConnectButtonHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ConnectButton button;

    public ConnectButtonHeightListener(ConnectButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Both branches run the same code. Mode only labels shrinking (0) or expanding (any other
        // value), and the direction comes from the animator's start and end values.
        switch (mode) {
            case 0:
                int shrinkedHeight = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams shrinkParams = button.card.getLayoutParams();
                shrinkParams.height = shrinkedHeight;
                // Passing the params back through setLayoutParams requests a new layout pass,
                // which applies the changed height.
                button.card.setLayoutParams(shrinkParams);
                break;
            default:
                int expandedHeight = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams expandParams = button.card.getLayoutParams();
                expandParams.height = expandedHeight;
                button.card.setLayoutParams(expandParams);
                break;
        }
    }
}

/*
 * Writes each animated integer as the disconnect card's layout height, so the card resizes frame
 * by frame during a height animation.
 */
package app.ui.connect;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class DisconnectCardHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final DisconnectCardHolder holder;

    public DisconnectCardHeightListener(DisconnectCardHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Mode 0 is labelled expanding and other modes shrinking, but both branches set the height
        // the same way. The animator's range decides whether the card grows or shrinks.
        switch (mode) {
            case 0:
                int expandedHeight = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams expandParams = holder.disconnectCard.getLayoutParams();
                expandParams.height = expandedHeight;
                // Reassigning the params requests a layout pass, so the card is measured again
                // with the new height.
                holder.disconnectCard.setLayoutParams(expandParams);
                break;
            default:
                int shrinkedHeight = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams shrinkParams = holder.disconnectCard.getLayoutParams();
                shrinkParams.height = shrinkedHeight;
                holder.disconnectCard.setLayoutParams(shrinkParams);
                break;
        }
    }
}

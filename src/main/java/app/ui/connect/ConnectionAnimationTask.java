/*
 * Runnable that animates the connection view's animationValue between two floats. Mode 0 plays a
 * pulse: up from fromAlpha to toAlpha and then back down, with each frame written by
 * ConnectionAlphaListener. Any other mode plays one pass from fromAlpha to toAlpha, whose frames
 * go to AnimationUpdateListener with code 5 and this task.
 */
package app.ui.connect;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.rg.nomadvpnkz.ui.connection.ConnectionView;

import animation.AnimationUpdateListener;

public final class ConnectionAnimationTask implements Runnable {
    public final int mode;
    public final ConnectionView view;
    public final float fromAlpha;
    public final float toAlpha;

    public ConnectionAnimationTask(ConnectionView view, float fromAlpha, float toAlpha, int mode) {
        this.mode = mode;
        this.view = view;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ValueAnimator alphaUp = ValueAnimator.ofFloat(fromAlpha, toAlpha);
                alphaUp.addUpdateListener(new ConnectionAlphaListener(this, 0));

                ValueAnimator alphaDown = ValueAnimator.ofFloat(toAlpha, fromAlpha);
                alphaDown.addUpdateListener(new ConnectionAlphaListener(this, 1));

                AnimatorSet downToUpAnimatorSet = new AnimatorSet();
                // The set's duration applies to each child, so each half of the pulse lasts 1000
                // ms and the whole pulse lasts 2000 ms.
                downToUpAnimatorSet.setDuration(1000);
                downToUpAnimatorSet.play(alphaUp);
                // after(alphaUp) starts the fall when the rise ends; nothing repeats, so the pulse
                // plays once for each run.
                downToUpAnimatorSet.play(alphaDown).after(alphaUp);
                downToUpAnimatorSet.start();
                break;

            default:
                ValueAnimator alphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
                alphaAnimator.addUpdateListener(new AnimationUpdateListener(5, this));

                AnimatorSet animatorSet = new AnimatorSet();
                // A single 1500 ms pass with no return leg, unlike mode 0.
                animatorSet.setDuration(1500);
                animatorSet.play(alphaAnimator);

                animatorSet.start();
                break;
        }
    }
}

/*
 * Runnable that animates a value over 1000 ms, from 0 to 1 in mode 0 or from 1 to 0 in any other
 * mode. Each frame goes to AnimationUpdateListener with code 6 for the rising case or code 7 for
 * the falling case, together with this task.
 */
package app.ui.connect;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.rg.nomadvpnkz.ui.connection.ConnectionView;

import animation.AnimationUpdateListener;

public final class ConnectionFadeTask implements Runnable {
    public final int mode;
    public final ConnectionView view;

    public ConnectionFadeTask(ConnectionView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ValueAnimator alphaFadeIn = ValueAnimator.ofFloat(0, 1);
                // The listener receives this task, not the view, so it reaches the view through
                // the task.
                alphaFadeIn.addUpdateListener(new AnimationUpdateListener(6, this));

                AnimatorSet fadeInAnimatorSet = new AnimatorSet();
                fadeInAnimatorSet.setDuration(1000);
                fadeInAnimatorSet.play(alphaFadeIn);

                fadeInAnimatorSet.start();
                break;

            default:
                // The reverse range, 1 down to 0, with the same 1000 ms duration as mode 0.
                ValueAnimator alphaFadeOut = ValueAnimator.ofFloat(1, 0);
                alphaFadeOut.addUpdateListener(new AnimationUpdateListener(7, this));

                AnimatorSet fadeOutAnimatorSet = new AnimatorSet();
                fadeOutAnimatorSet.setDuration(1000);
                fadeOutAnimatorSet.play(alphaFadeOut);

                fadeOutAnimatorSet.start();
                break;
        }
    }
}

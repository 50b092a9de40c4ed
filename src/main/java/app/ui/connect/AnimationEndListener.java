/*
 * Turns the end of an Animator into one of three callbacks, chosen by an integer mode fixed at
 * construction. Only the end event does work; the start, cancel and repeat hooks are empty, so a
 * cancelled animation gets no special handling here.
 */
package app.ui.connect;

import android.animation.Animator;

import app.ping.StartCallback;

import vpn.VpnStarter;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final int mode;
    public final Object owner;
    public final Object target;

    public AnimationEndListener(Object owner, int mode, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Mode 0 casts target to AnimationEndCallback, mode 1 to StartCallback, and any other
        // value to VpnStarter. A target of a different type throws ClassCastException when the
        // animation ends, not at construction.
        switch (mode) {
            case 0:
                ((AnimationEndCallback) target).animationEnd();
                break;
            case 1:
                ((StartCallback) target).startCallback();
                break;
            default:
                ((VpnStarter) target).startCallback();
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

/*
 * Animation update listener that drives the connection glow: on each frame it reads the animator's
 * float, stores it on the ConnectionView of the task it was built with and asks for a redraw.
 */
package animation;

import android.animation.ValueAnimator;

import com.rg.nomadvpnkz.ui.connection.ConnectionView;

import app.ui.connect.ConnectionAnimationTask;
import app.ui.connect.ConnectionFadeTask;

/**
 * Copies each animated float into the task's ConnectionView and redraws it. Kind 5 comes from
 * ConnectionAnimationTask, kinds 6 (fade in) and 7 (fade out) from ConnectionFadeTask.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object task;

    public AnimationUpdateListener(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Any kind other than 5 is cast to ConnectionFadeTask, so a task whose type does not match
        // its kind throws ClassCastException on the first frame.
        ConnectionView view = kind == 5 ? ((ConnectionAnimationTask) task).view : ((ConnectionFadeTask) task).view;
        // The cast to float requires a float animator; an int animator would throw
        // ClassCastException here.
        view.animationValue = (float) valueAnimator.getAnimatedValue();
        view.invalidate();
    }
}

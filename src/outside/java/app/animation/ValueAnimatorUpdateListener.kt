/*
 * Forwards each animation frame's Float value to the owner view, into primaryValue when kind is 0
 * and into secondaryValue for any other kind, then asks the view to redraw on the next animation
 * frame.
 */
package app.animation

import android.animation.ValueAnimator

/**
 * Listener to receive updates about the progress of value animations.
 */
class ValueAnimatorUpdateListener(val owner: AnimatedView, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> {
                owner.primaryValue = valueAnimator.animatedValue as Float
                owner.postInvalidateOnAnimation()
            }

            else -> {
                owner.secondaryValue = valueAnimator.animatedValue as Float
                owner.postInvalidateOnAnimation()
            }
        }
    }
}

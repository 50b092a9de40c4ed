/*
 * Watches one view's touch stream and starts a nested scroll once the gesture turns into a
 * horizontal swipe. A down event records the start point, and moves compare the distance from it
 * against touchSlop. An up or cancel clears the swiping flag and stops the nested scroll.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;

import app.transition.NestedScrollHelper;
import app.transition.ViewState;

import java.util.WeakHashMap;

public final class SwipeTouchHelper {
    public boolean swiping;
    public float downX;
    public float downY;
    public final View view;
    public final float touchSlop;

    public SwipeTouchHelper(View view, float touchSlop) {
        this.view = view;
        WeakHashMap weakHashMap = ViewState.cache;
        NestedScrollHelper.setNestedScrollingEnabled(view, true);
        this.touchSlop = touchSlop;
    }

    public final void onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            View view = this.view;
            if (action != 1) {
                if (action == 2) {
                    float abs = Math.abs(motionEvent.getX() - this.downX);
                    float abs2 = Math.abs(motionEvent.getY() - this.downY);
                    if (!this.swiping) {
                        float slop = this.touchSlop;
                        // Needs horizontal travel of at least touchSlop and more than the vertical
                        // travel: with slop 8, a move from (0,0) to (10,4) starts a swipe, but one
                        // to (10,12) does not.
                        if (abs >= slop && abs > abs2) {
                            this.swiping = true;
                            WeakHashMap weakHashMap = ViewState.cache;
                            NestedScrollHelper.startNestedScroll(view, 1);
                        }
                    }
                    return;
                }
                // Any other action value is ignored, while up falls through to the same reset as
                // cancel.
                if (action != 3) {
                    return;
                }
            }
            this.swiping = false;
            WeakHashMap weakHashMap2 = ViewState.cache;
            NestedScrollHelper.stopNestedScroll(view);
        } else {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        }
    }
}

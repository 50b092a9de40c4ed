/*
 * Drives a swipe-to-dismiss drag for a SwipeDismissBehavior. On capture it records the pointer and
 * the view's starting left edge. During the drag it keeps the view at its top, limits horizontal
 * travel to one view width on the sides allowed by behavior.d, and fades the view with distance.
 * On release it chooses between dismissing and returning, asks behavior.a to settle the view at
 * the target, and posts a DeferredAction that keeps the settle going on later frames.
 */
package app.gesture;

import android.view.View;
import android.view.ViewParent;

import binding.ViewBindings;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import transition.ViewAnimations;
import transition.ViewDirection;
import transition.ViewTags;

public final class DismissDragCallback extends ViewBindings {
   /**
    * -1 means no pointer holds the view, and tryCaptureView then accepts any pointer.
    */
   public int activePointerId = -1;
   public final SwipeDismissBehavior behavior;
   public int startLeft;

   public DismissDragCallback(SwipeDismissBehavior behavior) {
      this.behavior = behavior;
   }

   @Override
   public final int clampViewPositionHorizontal(View child, int left) {
      WeakHashMap tags = ViewTags.tags;
      boolean isRtl;
      if (ViewDirection.getLayoutDirection(child) == 1) {
         isRtl = true;
      } else {
         isRtl = false;
      }

      int swipeDirection = this.behavior.d;
      int min;
      int max;
      // A behavior.d of 0 allows moving only toward the end side (right in left-to-right, left in
      // right-to-left), 1 only toward the opposite side, and any other value both sides. Example:
      // startLeft 0, width 300, value 0, left-to-right: left -50 clamps to 0 and 400 clamps to
      // 300.
      if (swipeDirection != 0) {
         if (swipeDirection != 1) {
            min = this.startLeft - child.getWidth();
            max = this.startLeft + child.getWidth();
         } else if (isRtl) {
            min = this.startLeft;
            max = child.getWidth() + min;
         } else {
            min = this.startLeft - child.getWidth();
            max = this.startLeft;
         }
      } else if (isRtl) {
         min = this.startLeft - child.getWidth();
         max = this.startLeft;
      } else {
         min = this.startLeft;
         max = child.getWidth() + min;
      }

      return Math.min(Math.max(min, left), max);
   }

   @Override
   public final int clampViewPositionVertical(View child, int top) {
      return child.getTop();
   }

   @Override
   public final int getViewHorizontalDragRange(View child) {
      return child.getWidth();
   }

   @Override
   public final void onViewCaptured(int pointerId, View child) {
      this.activePointerId = pointerId;
      this.startLeft = child.getLeft();
      ViewParent parent = child.getParent();
      if (parent != null) {
         SwipeDismissBehavior behavior = this.behavior;
         behavior.c = true;
         // Asking the parent not to intercept keeps the later touch events of this gesture with
         // the drag.
         parent.requestDisallowInterceptTouchEvent(true);
         behavior.c = false;
      }

   }

   @Override
   public final void onViewDragStateChanged(int state) {
      this.behavior.getClass();
   }

   @Override
   public final void onViewPositionChanged(View child, int left, int top) {
      float width = (float)child.getWidth();
      SwipeDismissBehavior behavior = this.behavior;
      float alphaStart = behavior.f * width;
      float alphaEnd = behavior.g * (float)child.getWidth();
      // Alpha stays 1 up to behavior.f widths of travel and reaches 0 at behavior.g widths,
      // falling linearly in between. Example: width 200, f 0.1 and g 0.6 give 20 and 120, so a
      // 70-pixel drag gives 1 - 50/100 = 0.5.
      float distance = (float)Math.abs(left - this.startLeft);
      if (distance <= alphaStart) {
         child.setAlpha(1.0F);
      } else if (distance >= alphaEnd) {
         child.setAlpha(0.0F);
      } else {
         child.setAlpha(Math.min(Math.max(0.0F, 1.0F - (distance - alphaStart) / (alphaEnd - alphaStart)), 1.0F));
      }

   }

   @Override
   public final void onViewReleased(View child, float xVelocity, float yVelocity) {
      this.activePointerId = -1;
      int width = child.getWidth();
      boolean dismiss;
      // A fling decides by direction: value 2 dismisses either way, 0 dismisses toward the end
      // side, 1 toward the start side, and other values never dismiss. With no velocity, the view
      // must have moved at least round(width × behavior.e). Example: width 300 and e 0.5 give 150,
      // so a 160-pixel drag dismisses.
      if (xVelocity != 0.0F) {
         WeakHashMap tags = ViewTags.tags;
         boolean isRtl;
         if (ViewDirection.getLayoutDirection(child) == 1) {
            isRtl = true;
         } else {
            isRtl = false;
         }

         int swipeDirection = this.behavior.d;
         if (swipeDirection == 2) {
            dismiss = true;
         } else if (swipeDirection == 0) {
            if (isRtl) {
               if (xVelocity < 0.0F) {
                  dismiss = true;
               } else {
                  dismiss = false;
               }
            } else if (xVelocity > 0.0F) {
               dismiss = true;
            } else {
               dismiss = false;
            }
         } else if (swipeDirection == 1) {
            if (isRtl) {
               if (xVelocity > 0.0F) {
                  dismiss = true;
               } else {
                  dismiss = false;
               }
            } else if (xVelocity < 0.0F) {
               dismiss = true;
            } else {
               dismiss = false;
            }
         } else {
            dismiss = false;
         }
      } else {
         int distance = child.getLeft() - this.startLeft;
         int threshold = Math.round((float)child.getWidth() * this.behavior.e);
         if (Math.abs(distance) >= threshold) {
            dismiss = true;
         } else {
            dismiss = false;
         }
      }

      int targetLeft;
      // A leftward fling sends the view one width to the left; otherwise it leaves toward the side
      // it was dragged to.
      if (dismiss) {
         if (xVelocity < 0.0F) {
            targetLeft = this.startLeft - width;
         } else if (child.getLeft() >= this.startLeft) {
            targetLeft = this.startLeft + width;
         } else {
            targetLeft = this.startLeft - width;
         }
      } else {
         targetLeft = this.startLeft;
         dismiss = false;
      }

      SwipeDismissBehavior behavior = this.behavior;
      // When settleCapturedViewAt returns true, a DeferredAction is posted. It calls
      // continueSettling on the next animation frame and reposts itself while that also returns
      // true.
      if (behavior.a.settleCapturedViewAt(targetLeft, child.getTop())) {
         DeferredAction action = new DeferredAction(behavior, child, dismiss);
         WeakHashMap tags = ViewTags.tags;
         ViewAnimations.postOnAnimation(child, action);
      }

   }

   @Override
   public final boolean tryCaptureView(int pointerId, View child) {
      int capturedPointerId = this.activePointerId;
      // Capture is allowed only when no pointer holds the view or the same pointer returns, and
      // only if behavior.s accepts the child.
      if (capturedPointerId == -1 || capturedPointerId == pointerId) {
         SwipeDismissBehavior behavior = this.behavior;
         if (behavior.s(child)) {
            return true;
         }
      }

      return false;
   }
}

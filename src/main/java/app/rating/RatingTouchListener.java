/*
 * Forwards touches on a store card to the matching StoreCard in the owning fragment: index 0
 * drives ratingRuStore and any other index drives ratingGooglePlay. A down event calls press() and
 * vibrates, and an up event calls release() with a StoreLinkCallback carrying the same index.
 */
package app.rating;

import android.view.MotionEvent;
import android.view.View;

public final class RatingTouchListener implements View.OnTouchListener {
    public final int index;
    public final RatingFragment owner;

    public RatingTouchListener(RatingFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (index) {
            case 0:
                // The store callback is created only on release.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.ratingRuStore.press();
                    StoreCard.vibrate();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    owner.ratingRuStore.release(new StoreLinkCallback(owner, 0));
                }
                // Returns true for every action, including moves and cancels that do nothing here,
                // so the card consumes the whole gesture.
                return true;
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.ratingGooglePlay.press();
                    StoreCard.vibrate();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    owner.ratingGooglePlay.release(new StoreLinkCallback(owner, 1));
                }
                return true;
        }
    }
}

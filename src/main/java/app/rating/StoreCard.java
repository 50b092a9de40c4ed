/*
 * Press feedback for a rating-screen store card. The caller sets rootView and store, calls
 * findCard() once, and then press() and release() animate the card's height between 60 and 54 dp.
 * findCard() must run before either animation's first frame, because the update listener writes to
 * card.
 */
package app.rating;

import util.ViewHelper;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.rg.nomadvpnkz.R;

import app.ui.connect.AnimationEndListener;
import app.ui.connect.ConnectButton;

import vpn.VpnStarter;

/**
 * A store card of the rating screen: rootView is the screen's root view, store the store's name
 * and card the card that findCard() finds for it. It shrinks on press and grows back on release,
 * as the connect button does.
 */
public final class StoreCard {
    public CardView card;
    public View rootView;
    public String store;

    public void findCard() {
        // Any store string other than the literal, null included, picks card_googleplay; calling
        // equals on the literal avoids a null check.
        card = rootView.findViewById("rustore".equals(store) ? R.id.card_rustore : R.id.card_googleplay);
    }

    public void press() {
        animateHeight(60.0f, 54.0f).start();
    }

    public static void vibrate() {
        ConnectButton.vibrateTap();
    }

    /**
     * Grows the card back and runs the callback when the animation ends.
     */
    public void release(VpnStarter callback) {
        AnimatorSet animatorSet = animateHeight(54.0f, 60.0f);
        animatorSet.addListener(new AnimationEndListener(this, 2, callback));
        animatorSet.start();
    }

    private AnimatorSet animateHeight(float fromDp, float toDp) {
        float density = ViewHelper.appContext.getResources().getDisplayMetrics().density;
        // Dp are turned into pixels by the screen density and truncated to int: at density 2.75 a
        // press runs from 165 to 148 px, since 148.5 is truncated.
        ValueAnimator animator = ValueAnimator.ofInt((int) (fromDp * density), (int) (toDp * density));
        animator.addUpdateListener(animation -> {
            card.getLayoutParams().height = (int) animation.getAnimatedValue();
            // Setting the same LayoutParams back is what makes the view lay itself out again;
            // changing the height field alone would not resize the card.
            card.setLayoutParams(card.getLayoutParams());
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        // The set's duration overrides the child animator's own duration, so both directions take
        // 200 ms.
        animatorSet.setDuration(200);
        return animatorSet;
    }
}

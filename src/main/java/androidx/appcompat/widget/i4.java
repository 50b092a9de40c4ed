package androidx.appcompat.widget;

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
 * A store card of the rating screen: b is the screen's root view, f the store's name and a the
 * card that d() finds for it. It shrinks on press and grows back on release, as the connect
 * button does.
 */
public final class i4 {
    public Object a;
    public View b;
    public String f;

    public void d() {
        a = b.findViewById("rustore".equals(f) ? R.id.card_rustore : R.id.card_googleplay);
    }

    public void a() {
        animateHeight(60.0f, 54.0f).start();
    }

    public static void f() {
        ConnectButton.vibrateTap();
    }

    /**
     * Grows the card back and runs the callback when the animation ends.
     */
    public void b(VpnStarter callback) {
        AnimatorSet animatorSet = animateHeight(54.0f, 60.0f);
        animatorSet.addListener(new AnimationEndListener(this, 2, callback));
        animatorSet.start();
    }

    private AnimatorSet animateHeight(float fromDp, float toDp) {
        float density = ViewHelper.appContext.getResources().getDisplayMetrics().density;
        CardView card = (CardView) a;
        ValueAnimator animator = ValueAnimator.ofInt((int) (fromDp * density), (int) (toDp * density));
        animator.addUpdateListener(animation -> {
            card.getLayoutParams().height = (int) animation.getAnimatedValue();
            card.setLayoutParams(card.getLayoutParams());
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setDuration(200);
        return animatorSet;
    }
}

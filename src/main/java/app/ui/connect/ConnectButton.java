/*
 * Wraps the connect card, its title and its progress bar found in a given view, and drives how
 * they look: a short tap vibration, a 200 ms height animation between 54 and 60 dp, and a title
 * colour swap. Height changes are applied frame by frame through ConnectButtonHeightListener. The
 * colour change is posted to the handler as a TextColorTask. The listener field is read by
 * ConnectedAnimationListener to report a finished connection.
 */
package app.ui.connect;

import util.ViewHelper;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.rg.nomadvpnkz.R;

import vibration.VibrationPatterns;

public final class ConnectButton {
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the button, and posted tasks run there.
     */
    public final Handler handler = new Handler();
    public CardView card;
    public TextView title;
    public ProgressBar progress;
    public OnConnectedListener listener;

    public ConnectButton(View view) {
        card = view.findViewById(R.id.button_card);
        title = view.findViewById(R.id.button_title);
        progress = view.findViewById(R.id.button_progress);
        // Progress values for this bar run from 0 to 100000, not 0 to 100; ConnectButtonTask
        // resets it to 0.
        progress.setMax(100000);
    }

    public static void vibrateTap() {
        // Tap length in milliseconds, used as the one-shot duration on older devices and as the
        // "on" entry of the fallback pattern.
        int vibrationTime = 25;
        // From Android 10 the typed system-service lookup is used; older versions use the
        // string-keyed lookup and a plain timed vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Pattern of 0 ms delay then 25 ms on; the repeat index -1 below plays it once.
            long[] legacyPattern = {0, vibrationTime};
            Vibrator vibrator = ViewHelper.appContext.getSystemService(Vibrator.class);
            if (vibrator.hasVibrator()) {
                // Devices with amplitude control get the custom tap effect, and the others get the
                // on/off pattern.
                if (vibrator.hasAmplitudeControl()) {
                    VibrationEffect vibrationEffect = VibrationPatterns.createTapEffect();
                    vibrator.vibrate(vibrationEffect);
                } else {
                    vibrator.vibrate(legacyPattern, -1);
                }
            }
        } else {
            Vibrator vibrator = (Vibrator) ViewHelper.appContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(vibrationTime);
        }
    }

    /* Animations */

    public void shrinkButton() {
        // Dp heights are converted to pixels by screen density; for example, at density 2.0 the
        // card goes from 120 px to 108 px.
        int expandedCardHeight = (int) (60.0f * ViewHelper.appContext.getResources().getDisplayMetrics().density);
        int shrinkedCardHeight = (int) (54.0f * ViewHelper.appContext.getResources().getDisplayMetrics().density);
        ValueAnimator animator = ValueAnimator.ofInt(expandedCardHeight, shrinkedCardHeight);
        // Mode 0 selects the shrink branch of the height listener, which sets the card's layout
        // height on each frame.
        animator.addUpdateListener(new ConnectButtonHeightListener(this, 0));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        // A duration set on the AnimatorSet overrides that of its child, so the shrink takes 200
        // ms.
        animatorSet.setDuration(200);

        animatorSet.start();
    }

    public void expandButton() {
        int expandedCardHeight = (int) (60.0f * ViewHelper.appContext.getResources().getDisplayMetrics().density);
        int shrinkedCardHeight = (int) (54.0f * ViewHelper.appContext.getResources().getDisplayMetrics().density);
        // Same heights as shrinkButton in reverse order, so the card grows from 54 dp back to 60
        // dp.
        ValueAnimator animator = ValueAnimator.ofInt(shrinkedCardHeight, expandedCardHeight);
        animator.addUpdateListener(new ConnectButtonHeightListener(this, 1));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setDuration(200);

        animatorSet.start();
    }

    public void applyState(boolean active) {
        int activeColor = ViewHelper.appContext.getResources().getColor(R.color.connect_textsecond);
        int inactiveColor = ViewHelper.appContext.getResources().getColor(R.color.connect_textdefault);
        // Colours are resolved now on the calling thread, and only the text update is posted to
        // the handler.
        handler.post(new TextColorTask(this, active, activeColor, inactiveColor));
    }
}

/*
 * Builds platform vibration effects on demand; each call returns a new effect, and the class keeps
 * no state.
 */
package vibration;

import android.os.VibrationEffect;

/**
 * Vibration effects of the app's buttons.
 */
public class VibrationPatterns {
    /**
     * The short tap of a button press: one 25 ms pulse at the default amplitude.
     */
    public static VibrationEffect createTapEffect() {
        return VibrationEffect.createOneShot(25L, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}

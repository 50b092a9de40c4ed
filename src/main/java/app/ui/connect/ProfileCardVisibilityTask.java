package app.ui.connect;

import android.view.View;

/**
 * Runnable that shows the profile card in mode 0 and removes it from the layout in any other mode.
 */
public final class ProfileCardVisibilityTask implements Runnable {
    public final int mode;
    public final ProfileCardHolder holder;

    public ProfileCardVisibilityTask(ProfileCardHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                holder.profileCard.setVisibility(View.VISIBLE);
                break;
            default:
                // GONE, unlike INVISIBLE, also frees the space the card took in the layout.
                holder.profileCard.setVisibility(View.GONE);
                break;
        }
    }
}

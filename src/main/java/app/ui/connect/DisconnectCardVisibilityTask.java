/*
 * Runnable that shows the disconnect card in mode 0 and removes it from the layout in any other
 * mode.
 */
package app.ui.connect;

import android.view.View;

public final class DisconnectCardVisibilityTask implements Runnable {
    public final int mode;
    public final DisconnectCardHolder holder;

    public DisconnectCardVisibilityTask(DisconnectCardHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                holder.disconnectCard.setVisibility(View.VISIBLE);
                break;
            default:
                // GONE, unlike INVISIBLE, also frees the space the card took in the layout.
                holder.disconnectCard.setVisibility(View.GONE);
                break;
        }
    }
}

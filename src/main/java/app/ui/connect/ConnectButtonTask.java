/*
 * Runnable that puts the connect button into one of three states by mode: reset (0), hidden (1) or
 * shown (any other value).
 */
package app.ui.connect;

import util.ViewHelper;

import android.view.View;

import com.rg.nomadvpnkz.R;

public final class ConnectButtonTask implements Runnable {
    public final int mode;
    public final ConnectButton button;

    public ConnectButtonTask(ConnectButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Mode 0 restores the idle look: empty progress, the start-connection label and
                // the inactive title colour through applyState(false), which posts one more task.
                button.progress.setProgress(0);
                button.title.setText(ViewHelper.appContext.getResources().getString(R.string.start_connection));
                button.applyState(false);
                break;
            case 1:
                button.card.setVisibility(View.GONE);
                break;
            // Any mode other than 0 or 1 makes the card visible.
            default:
                button.card.setVisibility(View.VISIBLE);
                break;
        }
    }
}

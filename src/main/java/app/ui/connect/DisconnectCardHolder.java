/*
 * Looks up the disconnect card in a given view and keeps it with a Handler bound to the looper of
 * the thread that builds the holder.
 */
package app.ui.connect;

import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.rg.nomadvpnkz.R;

public final class DisconnectCardHolder {
    public final Handler handler = new Handler();
    public CardView disconnectCard;

    public DisconnectCardHolder(View view) {
        disconnectCard = view.findViewById(R.id.card_disconnect);
    }
}

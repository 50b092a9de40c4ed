/*
 * Looks up the profile card in a given view and keeps it with a Handler bound to the looper of the
 * thread that builds the holder.
 */
package app.ui.connect;

import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.rg.nomadvpnkz.R;

public final class ProfileCardHolder {
    public final Handler handler = new Handler();
    public CardView profileCard;

    public ProfileCardHolder(View view) {
        profileCard = view.findViewById(R.id.card_profile);
    }
}

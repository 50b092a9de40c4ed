/*
 * Caches the views of one server list row, each found once by id in the given view, plus a Handler
 * bound to the looper of the constructing thread. ServerItemBindTask reads these fields to show a
 * server.
 */
package app.ui.connect;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rg.nomadvpnkz.R;

public final class ServerItemHolder {
    public final Handler handler = new Handler();
    /**
     * The fields are final and set only in the constructor, so a holder always refers to the same
     * row views.
     */
    public final LinearLayout serverButton;
    public final TextView country;
    public final TextView city;
    public final ImageView flagImage;
    public final ImageView loadImage;

    public ServerItemHolder(View view) {
        serverButton = view.findViewById(R.id.button_server);
        country = view.findViewById(R.id.item_country);
        city = view.findViewById(R.id.item_city);
        flagImage = view.findViewById(R.id.item_image);
        loadImage = view.findViewById(R.id.item_load);
    }
}

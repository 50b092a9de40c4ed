/*
 * Runnable that fills one server row's views from a PoolModel. It sets the country and city text,
 * looks up a flag drawable by its name in this package's resources, and picks one of three load
 * icons. All resources come from the application context, not from the row's own views.
 */
package app.ui.connect;

import util.ViewHelper;

import android.graphics.drawable.Drawable;

import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.model.PoolModel;

public final class ServerItemBindTask implements Runnable {
    public final ServerItemHolder holder;
    public final PoolModel server;

    public ServerItemBindTask(ServerItemHolder holder, PoolModel server) {
        this.holder = holder;
        this.server = server;
    }

    @Override
    public void run() {
        holder.country.setText(server.getCountry());
        holder.city.setText(server.getCity());
        // The flag name should match a drawable in this package. Otherwise getIdentifier returns 0
        // and no flag is shown.
        int flagId = ViewHelper.appContext.getResources().getIdentifier(server.getFlagName(), "drawable", ViewHelper.appContext.getPackageName());
        // The null is set explicitly, so any drawable the image already had is cleared, not kept.
        Drawable attributeDrawable = flagId == 0 ? null : ViewHelper.appContext.getDrawable(flagId);
        holder.flagImage.setImageDrawable(attributeDrawable);

        Drawable attributedImage;
        PoolModel.ServerLoad loadStatus = server.getLoad();
        // High and average each map to their own icon; any other value, including null, gets the
        // low-load icon.
        if (loadStatus == PoolModel.ServerLoad.LOAD_HIGH) {
            attributedImage = ViewHelper.appContext.getResources().getDrawable(R.drawable.ic_loadhigh);
        } else if (loadStatus == PoolModel.ServerLoad.LOAD_AVERAGE) {
            attributedImage = ViewHelper.appContext.getResources().getDrawable(R.drawable.ic_loadavarage);
        } else {
            attributedImage = ViewHelper.appContext.getResources().getDrawable(R.drawable.ic_loadlow);
        }
        holder.loadImage.setImageDrawable(attributedImage);
    }
}

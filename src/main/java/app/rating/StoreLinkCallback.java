/*
 * Opens a store listing when startCallback runs: index 0 views the RuStore page and any other
 * index the Google Play page, through an ACTION_VIEW intent started from the owning fragment.
 */
package app.rating;

import android.content.Intent;
import android.net.Uri;

import vpn.VpnStarter;

public final class StoreLinkCallback implements VpnStarter {
    public final RatingFragment owner;
    public final int index;

    public StoreLinkCallback(RatingFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void startCallback() {
        Intent intent;
        switch (index) {
            case 0:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.rustore.ru/app/com.example.app"));
                // Fragment.startActivity throws if the fragment is no longer attached to an
                // activity.
                owner.startActivity(intent);
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app2"));
                owner.startActivity(intent);
                break;
        }
    }
}

package app.rating;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import vpn.VpnStarter;

/**
 * Opens a store page with an ACTION_VIEW intent; index 0 picks the RuStore link, any other value
 * the Google Play link.
 */
public final class StoreLinkCallback implements VpnStarter {
    public final RatingFragment owner;
    public final int index;

    public StoreLinkCallback(RatingFragment owner, int i) {
        this.index = i;
        this.owner = owner;
    }

    @Override
    public final void startCallback() {
        Fragment customFragment;
        Intent intent;
        switch (index) {
            case 0:
                customFragment = this.owner;
                Uri parse = Uri.parse("https://apps.rustore.ru/app/com.example.app");
                intent = new Intent("android.intent.action.VIEW", parse);
                // startActivity needs the fragment to be attached, and it throws if no installed
                // app can handle the link.
                customFragment.startActivity(intent);
                break;
            default:
                customFragment = this.owner;
                Uri parse2 = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app2");
                intent = new Intent("android.intent.action.VIEW", parse2);
                customFragment.startActivity(intent);
                break;
        }
    }
}

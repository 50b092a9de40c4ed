/*
 * View binding for one row of the app filter list. inflate() creates the row without attaching it
 * to the parent, as a list adapter needs, and the constructor looks up the icon, title and toggle
 * children once so the row's holder can reuse them.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rg.nomadvpnkz.R;

/**
 * Binding for R.layout.fragment_filter_item, one app row: icon, name and switch.
 */
public final class ApplicationView {
    public final View root;
    public final View icon;
    public final View title;
    public final View toggle;

    private ApplicationView(View root) {
        this.root = root;
        this.icon = ViewBindings.findChildViewById(R.id.item_icon, root);
        this.title = ViewBindings.findChildViewById(R.id.item_title, root);
        this.toggle = ViewBindings.findChildViewById(R.id.item_toggle, root);
    }

    public static ApplicationView inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ApplicationView(inflater.inflate(R.layout.fragment_filter_item, parent, false));
    }
}

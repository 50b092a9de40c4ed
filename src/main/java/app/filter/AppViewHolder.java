/*
 * View holder for one app row that exposes its icon, name and on/off switch. Each switch change
 * goes through a CheckedChangeListener to the checkListener that the adapter installs when it
 * binds the row.
 */
package app.filter;

import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ApplicationView;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final Switch toggle;
    public OnItemCheckedListener checkListener;

    public AppViewHolder(ApplicationView itemBinding) {
        super(itemBinding.root);
        icon = (ImageView) itemBinding.icon;
        title = (TextView) itemBinding.title;
        toggle = (Switch) itemBinding.toggle;
        // Kind 0 tells the shared listener to cast this holder as an app row.
        toggle.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

    }

    @Override
    public final String toString() {
        return super.toString() + " '" + title.getText() + "'";
    }


}

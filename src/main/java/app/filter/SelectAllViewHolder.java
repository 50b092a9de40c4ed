/*
 * Holds the select-all switch row; kind 1 routes its changes to the checkListener that the adapter
 * assigns when it binds this row.
 */
package app.filter;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.rg.nomadvpnkz.R;

public final class SelectAllViewHolder extends RecyclerView.ViewHolder {

    public final Switch selectAll;
    public OnItemCheckedListener checkListener;

    public SelectAllViewHolder(View view) {
        super(view);
        selectAll = view.findViewById(R.id.item_switchall);
        selectAll.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
    }
}

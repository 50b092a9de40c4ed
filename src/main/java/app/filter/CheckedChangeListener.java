/*
 * Forwards a switch's checked change to its holder's checkListener. Kind 0 casts the holder as an
 * app row, and any other kind casts it as a select-all row.
 */
package app.filter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public CheckedChangeListener(RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            // The checkListener is read at the moment of each change, so it must be set before the
            // switch fires.
            case 0 -> ((AppViewHolder) holder).checkListener.onItemChecked(buttonView,
                    isChecked);
            default -> ((SelectAllViewHolder) holder).checkListener.onItemChecked(buttonView,
                    isChecked);
        }
    }
}

/*
 * Holds the header row's title and subtitle views, looked up once when the holder is built so
 * binding code can set their text directly.
 */
package app.filter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rg.nomadvpnkz.R;

public final class AboutViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView subtitle;

    public AboutViewHolder(View about) {
        super(about);
        title = about.findViewById(R.id.item_title);
        subtitle = about.findViewById(R.id.item_subtitle);
    }
}

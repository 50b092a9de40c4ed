/*
 * Holds the header row of the server list with its title and subtitle views. Building one gives
 * the row view and the adapter to the shared PingService from ServiceLocator and then starts it.
 */
package app.ping;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.service.PingService;

import locator.ServiceLocator;

public final class AboutViewHolder 
		extends RecyclerView.ViewHolder{
	
	public final TextView title;
	public final TextView subtitle;

	public AboutViewHolder(ServerListAdapter self, View aboutView){
	    super(aboutView);
        this.title = aboutView.findViewById(R.id.item_title);
        this.subtitle = aboutView.findViewById(R.id.item_subtitle);
        PingService pingService = (PingService) ServiceLocator.get(PingService.class);
        pingService.setView(aboutView);
        pingService.setRecycler(self);
        // start runs for every new header holder, after the view and adapter are set.
        pingService.start();
	}
	

}

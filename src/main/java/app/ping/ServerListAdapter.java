/*
 * Feeds the server list to a RecyclerView, where a PoolModel of ABOUT_TYPE becomes a header row
 * and every other model becomes a server row. getItemViewType maps each model to view type 0 or 1,
 * and onCreateViewHolder builds the matching holder. onBindViewHolder then fills the holder and
 * marks the row whose model id equals the stored selected index.
 */
package app.ping;

import util.ViewHelper;

import data.SelectedServerStorage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.item.ItemViewBinding;

import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.model.PoolModel;

import java.util.List;

public final class ServerListAdapter 
		extends RecyclerView.Adapter{
	
	/**
	 * List of PoolModel items, header included. The adapter holds the caller's list itself, so
	 * later changes to it appear after a notify.
	 */
	public final List servers;
    
    public ServerListAdapter(List servers){
    	super();
    	this.servers = servers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
    	// Any view type other than 0 gets a server row, so only 0 yields the header.
    	switch(viewType){
	    	case 0:
	    		return new AboutViewHolder(this, LayoutInflater
						.from(parent.getContext())
	    				.inflate(R.layout.fragment_item_about, parent, false)); 
	    	case 1:
	    		return new ServerViewHolder(ItemViewBinding
    					.inflate(LayoutInflater.from(parent.getContext()), parent));
	    	default:
	    		return new ServerViewHolder(ItemViewBinding
	    				.inflate(LayoutInflater.from(parent.getContext()), parent));
    	}
    }
	
	@Override
	public int getItemViewType(int position){
		PoolModel model = (PoolModel)servers.get(position);
		if (PoolModel.ServerType.ABOUT_TYPE == model.getType()){
			return 0;
		}
		return 1;
	}
	
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
    		
    		// Read once per bind. A row counts as selected when its model id, not its list
    		// position, equals this value; for example, a stored 3 highlights the model with id 3
    		// wherever it sits.
    		int selectedIndex = 
    				SelectedServerStorage.load();
    		switch(holder.getItemViewType()){
	    		case 0:    			
	    			Context mAppContext = ViewHelper.appContext;
	    			String about = 
	    					mAppContext.getResources()
							.getString(R.string.server_title);
	    			String aboutSubtitle = 
	    					mAppContext.getResources()
							.getString(R.string.server_subtitle);
	    			AboutViewHolder aboutHolder = (AboutViewHolder)holder;
					// Both strings are parsed as HTML, so markup in the resources shows as styled
					// text.
					aboutHolder.title.setText(Html.fromHtml(about));
	    			aboutHolder.subtitle.setText(Html.fromHtml(aboutSubtitle));
	    			break;    			
	    			
	    		case 1:
	    		
	    			ServerViewHolder serverHolder = (ServerViewHolder)holder;
	    			// The model is kept on the holder so its click handler knows which server id
	    			// was chosen.
	    			serverHolder.model = (PoolModel)servers.get(position);
	    			serverHolder.title.setText(serverHolder.model.getCountry());
		   		 	String city = serverHolder.model.getCity();
		   		 	serverHolder.subtitle.setText(city);
		   		 	String time = serverHolder.model.getPing();
		   		 	serverHolder.ping.setText(time);
		   		 	String drawableName = 
		   		 			serverHolder.model.getFlagName();
		   		 	int serverIndex = serverHolder.model.getId();
		   		 	
		   		 	if (selectedIndex == serverIndex){
		   		 		serverHolder.container
		   		 			.setBackground(
		   		 				ViewHelper.appContext.getResources().getDrawable(R.drawable.item_backgroundselected));
		   		 	} else {
		   		 		serverHolder.container
	   		 				.setBackground(
	   		 						ViewHelper.appContext.getResources().getDrawable(R.drawable.item_background));
		   		 	}
		   		 	Drawable mDrawable = null;
		   		 	PoolModel.ServerLoad load = serverHolder.model.getLoad();
		   		 	// LOAD_HIGH and LOAD_AVERAGE get their own icons; any other load, null
		   		 	// included, shows the low-load icon.
		   		 	if(load == PoolModel.ServerLoad.LOAD_HIGH){
		   		 		mDrawable = ViewHelper.appContext.getResources().getDrawable(R.drawable.ic_loadhigh);
		   		 	} else if (load == PoolModel.ServerLoad.LOAD_AVERAGE){	   		 		
		   		 		mDrawable = ViewHelper.appContext.getResources().getDrawable(R.drawable.ic_loadavarage);
		   		 	} else {   
		   		 		mDrawable =  ViewHelper.appContext.getResources().getDrawable(R.drawable.ic_loadlow);
		   		 	}
		   		 	
		   		 	serverHolder.loadIcon.setImageDrawable(mDrawable);
		   		 	// The flag is looked up by name at run time; a name with no drawable gives id
		   		 	// 0, and the row shows no flag.
		   		 	int resId = 
		   					ViewHelper.appContext.getResources()
	   					.getIdentifier(drawableName, "drawable" ,ViewHelper.appContext.getPackageName());
		   		 	Resources resources = ViewHelper.appContext.getResources();
		   		 	Drawable flag = resId == 0 ? null : resources.getDrawable(resId);
		   		 	
		   		 	serverHolder.flag.setImageDrawable(flag);	    			
	    			
					break;
			}
    		 		
	   	 
    	}
    	
	@Override
    public int getItemCount(){
        return servers.size();
    }  
}

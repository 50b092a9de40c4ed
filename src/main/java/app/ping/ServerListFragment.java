/*
 * Shows the server list screen. onCreate retitles the activity toolbar and checks the server entry
 * in the navigation drawer. It then builds the item list: the header first, then every pool from
 * ServerPoolHolder. onCreateView puts that list into a RecyclerView with a linear or grid layout.
 */
package app.ping;

import util.ViewHelper;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.model.PoolModel;

import java.util.ArrayList;

import pool.ServerPoolHolder;

/**
 * A fragment representing the list of servers.
 */
public class ServerListFragment extends Fragment {

    public int columnCount;
    public final ArrayList serverItems;
    
    /**
     * One column by default, so without arguments the list is linear.
     */
    public ServerListFragment(){
        columnCount = 1;
    	this.serverItems = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){   	
    	super.onCreate(savedInstanceState);
        // requireActivity throws unless the fragment is attached. The activity must also provide
        // the toolbar and navigation_view ids, or the calls on the null views fail.
        Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
        Resources serverTitle = ViewHelper.appContext.getResources();
        toolbar.setTitle(serverTitle.getString(R.string.menu_server));        
        NavigationView mDrawer = requireActivity().findViewById(R.id.navigation_view);
        Menu menu = mDrawer.getMenu();
        MenuItem menuItem = menu.findItem(R.id.nav_server);
        menuItem.setChecked(true);
        // column-count is read only when arguments are present.
        if (getArguments() != null){
                // A missing key yields 0, which onCreateView treats like 1 and lays out linearly.
                columnCount = getArguments().getInt("column-count");
        }

        ArrayList items = ServerPoolHolder.getInstance().pools;

        // A bare PoolModel typed ABOUT_TYPE at index 0 makes the adapter draw the header as the
        // first row.
        PoolModel about = new PoolModel();
        about.setType(PoolModel.ServerType.ABOUT_TYPE);
        serverItems.add(0, about);
        serverItems.addAll(items);
    }
	
    @Override  
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState){

    	View view = layoutInflater.inflate(R.layout.fragment_item_list, container,
                false);
        // Set the adapter
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (columnCount <= 1){
                    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), columnCount));
            }
            ServerListAdapter adapter = new ServerListAdapter(this.serverItems);
        	// Up to 500 off-screen rows stay cached, so scrolling back to them reuses the bound
        	// rows without binding again.
        	recyclerView.setItemViewCacheSize(500);
            recyclerView.setHasFixedSize(true);
        	recyclerView.setAdapter(adapter);
        }
        return view;
    }    
	

}

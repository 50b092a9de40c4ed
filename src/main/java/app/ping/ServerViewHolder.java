/*
 * Binds one server row and handles taps on it. onClick records the row model's id as the chosen
 * server, starts configuration in the background and swaps the main container to
 * ConnectionFragment. The adapter sets model at bind time; it must be set before a click, or
 * reading its id throws.
 */
package app.ping;

import util.ViewHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.item.ItemViewBinding;

import com.rg.nomadvpnkz.MainActivity;
import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.controller.ConnectionController;
import com.rg.nomadvpnkz.model.PoolModel;
import com.rg.nomadvpnkz.service.ConfigurationRunnable;
import com.rg.nomadvpnkz.ui.connection.ConnectionFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import locator.ServiceLocator;

public final class ServerViewHolder 
		extends RecyclerView.ViewHolder
		implements View.OnClickListener{
	
	public final TextView title;
	public final TextView subtitle;
	public final LinearLayout container;
	public final ImageView flag;
	public final TextView ping;
	public final ImageView loadIcon;

	
	public PoolModel model;

	/**
	 * Copies the binding's views into the holder fields and makes the whole row clickable, with
	 * this holder as the listener.
	 */
	public ServerViewHolder(ItemViewBinding binding) {
		
        super(binding.root);
        
        this.title = binding.country;
        this.subtitle = binding.city;
        this.ping = binding.time;
        this.flag = binding.image;
        this.container = binding.container;
        this.loadIcon = binding.load;
        binding.root.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View view){		
		ConnectionController connectionController = 
				(ConnectionController) ServiceLocator.get(ConnectionController.class);
        // Runs before the new id is stored and before configuration is submitted.
        connectionController.disconnectClickSleep();
        int position = this.model.getId();
        // The chosen id goes into prefs "server_name" under "server_index".
        SharedPreferences mPrefs = 
        		ViewHelper.appContext.getSharedPreferences("server_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = mPrefs.edit();
        preferencesEditor.putInt("server_index", position);
        // apply updates the in-memory preferences at once and writes them to disk later, so the
        // value is already visible when the configuration task is submitted.
        preferencesEditor.apply();
        
        ConfigurationRunnable configurationRunnable = (ConfigurationRunnable) ServiceLocator.get(ConfigurationRunnable.class);
        
        // Configuration runs off the UI thread on a fresh single-thread executor each click, which
        // ends once it has run.
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        threadPool.submit(configurationRunnable);
        threadPool.shutdown();
        // MainActivity.current must be non-null here, or getting its fragment manager throws.
        MainActivity mainActivity = MainActivity.current;
              
        Bundle bundle = new Bundle();
        // Passes Init = 1 to ConnectionFragment as its arguments.
        bundle.putInt("Init", 1);
        
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        
        FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Slide animations apply when entering and leaving; the zeros leave pop animations unset.
		// The transaction is not added to the back stack.
		transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, 0, 0);
		transaction.replace(R.id.fragment_container, ConnectionFragment.class, bundle);
		transaction.commit();
	}
	
	@Override
	public String toString() {
         // Adds the row's country text to the default description, e.g. ending in 'France'.
         return super.toString() + " '" + this.title.getText() + "'";
    }

}

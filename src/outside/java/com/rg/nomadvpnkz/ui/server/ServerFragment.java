/*
 * Shows the server list in a RecyclerView. C sets the toolbar title, marks the server entry in the
 * navigation drawer as checked, reads the column count from i, and fills items with one header
 * entry followed by every registered server. D inflates the list layout and binds items to a
 * ServerAdapter with a linear or grid layout.
 */
package com.rg.nomadvpnkz.ui.server;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.n_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContext;

import com.google.android.material.navigation.NavigationView;
import com.rg.nomadvpnkz.R;

import java.util.ArrayList;

import model.HeaderItem;

import registry.ServerRegistry;

import serverlist.ServerAdapter;

public class ServerFragment extends n_2 {

  // Customize parameters
  public int columnCount = 1;
  /**
   * Raw type because it holds a HeaderItem alongside the registry's server objects. C fills it and
   * D reads it.
   */
  public ArrayList items = new ArrayList<>();

  @Override
  public final void C(Bundle savedInstanceState) {
    super.C(savedInstanceState);

    // Set the ActionBar title
    Toolbar toolbar = (Toolbar) g().findViewById(R.id.toolbar);
    toolbar.setTitle((AppContext.app.getResources().getString(R.string.menu_server)));

    // Set the navigation drawer item "checked" status
    NavigationView navigationView = g().findViewById(R.id.navigation_view);
    Menu drawerMenu = navigationView.getMenu();
    // The drawer highlights the server entry while this list is showing.
    drawerMenu.findItem(R.id.nav_server).setChecked(true);

    if (i != null) {
      columnCount = i.getInt("column-count");
    }

    ArrayList servers = ServerRegistry.get().servers;
    HeaderItem ad = new HeaderItem();
    // The header gets view type 2 and goes in at index 0, ahead of all servers. With 3 servers,
    // items holds 4 entries and the servers sit at positions 1 to 3.
    ad.viewType = 2;
    items.add(0, ad);

    // addAll copies the references as they are now, so servers added to the registry later do not
    // appear in items.
    items.addAll(servers);
  }

  @Override
  public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_item_list, container, false);

    // Set the adapter
    if (view instanceof RecyclerView) {
      Context context = view.getContext();
      RecyclerView recyclerView = (RecyclerView) view;
      // A column count of 1 or less gives a linear list, and 2 or more gives a grid with that many
      // columns.
      if (columnCount <= 1) {
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
      } else {
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
      }
      ServerAdapter adapter = new ServerAdapter(items);

      // Enhance recycled view performance
      recyclerView.setItemViewCacheSize(500);
      // The RecyclerView's own size does not depend on adapter contents, so item changes skip a
      // full relayout.
      recyclerView.setHasFixedSize(true);

      recyclerView.setAdapter(adapter);
    }

    return view;
  }
}

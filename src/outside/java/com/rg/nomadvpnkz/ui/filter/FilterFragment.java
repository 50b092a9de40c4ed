/*
 * Shows a filter list in a RecyclerView. C sets the toolbar title, reads the column count and mode
 * from i, and builds items. D inflates the list layout and hands those items and the mode to a
 * FilterAdapter, so D depends on C having filled items first.
 */
package com.rg.nomadvpnkz.ui.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.n_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContext;

import com.rg.nomadvpnkz.R;

import filterlist.FilterAdapter;

import java.util.ArrayList;

import model.FilterItem;

import presets.FilterPresets;

public class FilterFragment extends n_2 {

  // Customize parameters
  public int columnCount = 1;
  public ArrayList<FilterItem> items;
  public int mode;

  @Override
  public final void C(Bundle savedInstanceState) {
    super.C(savedInstanceState);

    // Set the ActionBar title
    Toolbar toolbar = (Toolbar) g().findViewById(R.id.toolbar);
    toolbar.setTitle((AppContext.app.getResources().getString(R.string.menu_filter)));

    if (i != null) {
      columnCount = i.getInt("column-count");
    }

    // Without i the mode is 0. Mode 0 selects the default presets and any other value selects the
    // alternate ones.
    mode = i != null ? i.getInt("bundle_mode") : 0;
    items = new ArrayList<>();
    items = mode == 0 ? FilterPresets.defaultItems : FilterPresets.alternateItems;

    // The copy keeps the two blank entries added below out of the shared preset list. For a 5-item
    // preset the copy holds 7 entries, with the presets at positions 2 to 6.
    ArrayList<FilterItem> itemsCopy = new ArrayList<>(items);
    itemsCopy.add(0, new FilterItem());
    itemsCopy.add(1, new FilterItem());

    items = itemsCopy;
  }

  @Override
  public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_filter_list, container, false);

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
      // Enhance recycled view performance
      recyclerView.setItemViewCacheSize(500);
      // The RecyclerView's own size does not depend on adapter contents, so item changes skip a
      // full relayout.
      recyclerView.setHasFixedSize(true);

      // The adapter gets the list with its two leading blank entries and the same mode that chose
      // the presets.
      recyclerView.setAdapter(new FilterAdapter(items, mode));
    }

    return view;
  }
}

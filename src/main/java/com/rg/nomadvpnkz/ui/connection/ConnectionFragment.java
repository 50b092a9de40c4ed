package com.rg.nomadvpnkz.ui.connection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.rg.nomadvpnkz.R;

/**
 * The connection screen.
 */
public class ConnectionFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((Toolbar) requireActivity().findViewById(R.id.toolbar)).setTitle(getString(R.string.menu_connection));
        NavigationView navigationView = requireActivity().findViewById(R.id.navigation_view);
        navigationView.getMenu().findItem(R.id.nav_connection).setChecked(true);
        return inflater.inflate(R.layout.fragment_connection, container, false);
    }
}

/*
 * Connection screen that wires the connect button, server card, disconnect card and profile card
 * to the activity-wide ConnectViewModel and to ConnectionController. A release on the button
 * starts the glow and the tunnel. The controller posts engine states into the view model:
 * CONNECTED becomes a two-second progress run that ends in onConnected, and DISCONNECTED resets
 * the button, the disconnect card and the glow. The observers are tied to the view's lifecycle, so
 * they stop when the view is destroyed and get the last value again when the view is made anew.
 */
package com.rg.nomadvpnkz.ui.connection;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.controller.ConnectionController;

import app.ping.ServerListFragment;
import app.ui.connect.ConnectButton;
import app.ui.connect.ConnectButtonTask;
import app.ui.connect.ConnectViewModel;
import app.ui.connect.ConnectedAnimationListener;
import app.ui.connect.ConnectionAnimationTask;
import app.ui.connect.ConnectionFadeTask;
import app.ui.connect.DisconnectCardHeightListener;
import app.ui.connect.DisconnectCardHolder;
import app.ui.connect.DisconnectCardVisibilityTask;
import app.ui.connect.OnConnectedListener;
import app.ui.connect.ProfileCardHeightListener;
import app.ui.connect.ProfileCardHolder;
import app.ui.connect.ProfileCardVisibilityTask;
import app.ui.connect.ServerItemBindTask;
import app.ui.connect.ServerItemHolder;
import data.SelectedServerStorage;
import locator.ServiceLocator;
import pool.ServerPoolHolder;
import progress.ConnectProgress;
import util.ViewHelper;
import vpn.VpnEngine;

/**
 * The connection screen. Its state lives in the activity's ConnectViewModel, so a screen opened
 * anew shows it again. Init=1 (a server was just chosen) shows the profile card.
 */
public class ConnectionFragment extends Fragment implements OnConnectedListener {
    public ConnectViewModel viewModel;
    public ConnectButton button;
    public ConnectionView connectionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((Toolbar) requireActivity().findViewById(R.id.toolbar)).setTitle(getString(R.string.menu_connection));
        NavigationView navigationView = requireActivity().findViewById(R.id.navigation_view);
        navigationView.getMenu().findItem(R.id.nav_connection).setChecked(true);
        View view = inflater.inflate(R.layout.fragment_connection, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(ConnectViewModel.class);
        ConnectionController controller = (ConnectionController) ServiceLocator.get(ConnectionController.class);
        // The controller keeps only the last view model set, so from here on it posts states and
        // errors to this one.
        controller.setViewModel(viewModel);
        button = new ConnectButton(view);
        button.listener = this;
        connectionView = view.findViewById(R.id.connection_view);
        ServerItemHolder serverItem = new ServerItemHolder(view);
        DisconnectCardHolder disconnectCard = new DisconnectCardHolder(view);
        ProfileCardHolder profileCard = new ProfileCardHolder(view);

        // The chosen pool on the server card; a tap opens the server list.
        serverItem.handler.post(new ServerItemBindTask(serverItem, ServerPoolHolder.getInstance().pools.get(SelectedServerStorage.load())));
        serverItem.serverButton.setOnClickListener(v -> requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in, R.anim.slide_out, 0, 0)
                .replace(R.id.fragment_container, ServerListFragment.class, null)
                .commit());

        // Press shrinks the button and vibrates; release expands it and connects.
        button.card.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                button.shrinkButton();
                ConnectButton.vibrateTap();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                button.expandButton();
                viewModel.profileState.setValue(false);
                // The glow starts before connect(), so it runs even when connect() returns at once
                // with the missing-profile error.
                new ConnectionAnimationTask(connectionView, 0f, 0.5f, 0).run();
                controller.connect();
            }
            // Returning true claims the whole gesture, so ACTION_UP reaches this listener and the
            // card's own click handling never runs.
            return true;
        });
        // A click only asks the engine to stop; the button, card and glow reset when DISCONNECTED
        // comes back through connectState.
        disconnectCard.disconnectCard.setOnClickListener(v -> controller.disconnect());

        // Without arguments, or with any Init but 1, profileState keeps whatever value it last
        // held in the view model.
        if (getArguments() != null && getArguments().getInt("Init") == 1) {
            viewModel.profileState.setValue(true);
        }
        // LiveData hands its current value to a new observer, so a screen reopened while connected
        // runs the two-second progress again.
        viewModel.connectState.observe(getViewLifecycleOwner(), state -> {
            if (state == VpnEngine.State.CONNECTED) {
                // The bar runs to 100 (of its max 100000); at its end onConnected is called.
                ObjectAnimator animator = ObjectAnimator.ofInt(button.progress, "progress", 0, 100000);
                animator.setDuration(2000);
                animator.addListener(new ConnectedAnimationListener(0, new ConnectProgress(button, 100)));
                animator.start();
            } else if (state == VpnEngine.State.DISCONNECTED) {
                button.handler.post(new ConnectButtonTask(button, 0));
                viewModel.disconnectState.setValue(false);
                // The fade runs only when the glow is lit, so a disconnect with no glow shown
                // starts no animation.
                if (connectionView.animationValue > 0) {
                    new ConnectionFadeTask(connectionView, 1).run();
                }
            }
        });
        viewModel.disconnectState.observe(getViewLifecycleOwner(), shown -> {
            // disconnectState must never hold null, because unboxing it in the ternary would throw
            // NullPointerException; shown maps to task argument 0 and hidden to 1.
            disconnectCard.handler.post(new DisconnectCardVisibilityTask(disconnectCard, (Boolean) shown ? 0 : 1));
            if ((Boolean) shown) {
                // Only showing animates the height, growing the card from 0 to 50 dp; hiding is
                // left to the visibility task alone.
                expand(new DisconnectCardHeightListener(disconnectCard, 0), 50);
            }
        });
        viewModel.profileState.observe(getViewLifecycleOwner(), shown -> {
            profileCard.handler.post(new ProfileCardVisibilityTask(profileCard, (Boolean) shown ? 0 : 1));
            if ((Boolean) shown) {
                expand(new ProfileCardHeightListener(profileCard, 0), 40);
            }
        });
        viewModel.errorMessage.observe(getViewLifecycleOwner(), message -> {
            if (message != null) {
                Toast.makeText(ViewHelper.appContext, (String) message, Toast.LENGTH_LONG).show();
                // Clearing the message consumes it, so a reopened screen does not show the toast
                // again; the null check above skips the cleared value when it comes back to this
                // observer.
                viewModel.errorMessage.setValue(null);
            }
        });
        return view;
    }

    /**
     * Grows a card from 0 to its height in dp over 200 ms.
     */
    private static void expand(ValueAnimator.AnimatorUpdateListener listener, int heightDp) {
        // The pixel target is the dp height times the density, truncated: at density 3 a 50 dp
        // card runs from 0 to 150 px and a 40 dp card from 0 to 120 px.
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) (heightDp * ViewHelper.appContext.getResources().getDisplayMetrics().density));
        animator.addUpdateListener(listener);
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void onConnected() {
        button.title.setText(R.string.connected);
        button.applyState(true);
        // Setting disconnectState to true makes its observer show and grow the disconnect card;
        // the next DISCONNECTED state sets it back to false.
        viewModel.disconnectState.setValue(true);
        new ConnectionFadeTask(connectionView, 0).run();
    }
}

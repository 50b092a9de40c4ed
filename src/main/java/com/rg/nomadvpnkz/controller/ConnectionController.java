/*
 * Service held by ServiceLocator that owns the one VpnEngine. connect() fetches the prepared
 * profile and starts the engine with this object as its state listener. Each engine state is then
 * posted to whichever ConnectViewModel the connection screen set last, and postValue lets these
 * states arrive from any thread.
 */
package com.rg.nomadvpnkz.controller;

import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.service.ConfigurationRunnable;

import base.ServiceBase;
import util.ViewHelper;
import locator.ServiceLocator;
import vpn.Profile;
import vpn.VpnEngine;

import app.ui.connect.ConnectViewModel;

/**
 * Starts and stops the tunnel with the profile that ConfigurationRunnable prepared, and reports
 * its states to the connection screen's view model.
 */
public class ConnectionController extends ServiceBase implements VpnEngine.StateListener {
    private final VpnEngine engine = new VpnEngine();
    /**
     * Set by each ConnectionFragment when its view is made; while it is null, states and errors
     * are dropped.
     */
    private ConnectViewModel viewModel;

    public void setViewModel(ConnectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public VpnEngine getEngine() {
        return engine;
    }

    public void connect() {
        Profile profile = ((ConfigurationRunnable) ServiceLocator.get(ConfigurationRunnable.class)).getPreloadProfile();
        // A null profile means nothing is ready, so the screen gets connection_error and the
        // engine is not started.
        if (profile == null) {
            if (viewModel != null) {
                viewModel.errorMessage.postValue(ViewHelper.appContext.getString(R.string.connection_error));
            }
            return;
        }
        engine.start(profile, this);
    }

    public void disconnect() {
        engine.stop();
    }

    /**
     * Drops a live tunnel, as a click on the disconnect card does.
     */
    public void disconnectClickSleep() {
        disconnect();
    }

    /**
     * After the profile was prepared again: a live tunnel is made again with it.
     */
    public void checkConnection() {
        // Any state but DISCONNECTED counts as live, so a tunnel that is still connecting is
        // restarted too; the engine is stopped before connect() reads the newly prepared profile.
        if (engine.getState() != VpnEngine.State.DISCONNECTED) {
            disconnect();
            connect();
        }
    }

    @Override
    public void onStateChanged(VpnEngine.State state) {
        if (viewModel != null) {
            viewModel.connectState.postValue(state);
        }
    }
}

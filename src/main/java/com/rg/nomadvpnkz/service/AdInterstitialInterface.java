/*
 * Declares the interstitial ad contract: SDK setup, loading with a callback, a show-frequency
 * check and display.
 */
package com.rg.nomadvpnkz.service;

public interface AdInterstitialInterface {
    void load();
    void load(OnRunInterface onRunInterface);
    void init();
    boolean isTimeToShow();
    void show();
}

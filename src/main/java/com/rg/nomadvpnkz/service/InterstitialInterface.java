/*
 * Contract for setting, initialising, loading and showing an interstitial ad.
 */
package com.rg.nomadvpnkz.service;

public interface InterstitialInterface {
    void initAd();
    void loadShowAd();
    void setAd(AdInterstitialInterface adInterface);
    void showAd();
}

/*
 * Forwards interstitial ad calls to the AdInterstitialInterface given through setAd, which must be
 * called before any other method.
 */
package com.rg.nomadvpnkz.service;

import base.ServiceBase;

public class Interstitial extends ServiceBase implements InterstitialInterface {

    private AdInterstitialInterface adInterface;

    @Override
    public void initAd(){
        adInterface.init();
    }

    @Override
    public void loadShowAd(){
        // Loads only when the ad reports it is due, and shows it from the load callback.
        if (adInterface.isTimeToShow()){
            adInterface.load(new OnRunInterface() {
                @Override
                public void run() {
                    adInterface.show();
                }
            });
        }
    }

    @Override
    public void setAd(AdInterstitialInterface adInterface) {
        this.adInterface = adInterface;
    }

    @Override
    public void showAd() {
        adInterface.show();
    }
}

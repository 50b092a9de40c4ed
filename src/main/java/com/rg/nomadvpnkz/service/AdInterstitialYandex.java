/*
 * Shows full-screen Yandex interstitial ads with at most one display per hour. init starts the
 * SDK, load(callback) creates and requests an ad and runs the callback once it has loaded,
 * isTimeToShow compares the current time with the last display time kept in the "time_name"
 * preferences, and show displays the ad and writes that time back. show relies on interstitialAd
 * having been assigned by an earlier load(callback).
 */
package com.rg.nomadvpnkz.service;

import util.ViewHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rg.nomadvpnkz.MainActivity;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.Date;

public class AdInterstitialYandex implements AdInterstitialInterface {
    private final static String SLOT_ID = "YOUR_AD_UNIT_ID";
    /**
     * Replaced on every load(callback) call; show uses whichever ad was created last.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void load() {

    }

    @Override
    public void load(OnRunInterface onRunInterface) {
        interstitialAd = new InterstitialAd(ViewHelper.appContext);
        interstitialAd.setAdUnitId(SLOT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setInterstitialAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdLoaded() {
                // The callback runs only after a successful load; on failure it is never invoked
                // and the error is only logged.
                onRunInterface.run();
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Log.d("Logname", "Ad failed to load" + adRequestError.toString());
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
                Log.d("Logname", "Return to application");
            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
            }
        });
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void init() {
        Log.d("Logname", "SDK start init");
        MobileAds.initialize(MainActivity.current.getApplicationContext(), new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                Log.d("Logname", "SDK init complete");
            }
        });
    }

    @Override
    public boolean isTimeToShow() {
        // time_start defaults to 0 when no ad has been shown yet, so the first check passes.
        SharedPreferences sharedPreferences = ViewHelper.appContext.getSharedPreferences("time_name", Context.MODE_PRIVATE);
        long nowTime = new Date().getTime();
        long timeStart = sharedPreferences.getLong("time_start", 0);
        // 3600000 ms is one hour: after a display at 10:00, a check at 10:30 gives diff 1800000
        // and returns false, and one at 11:01 gives 3660000 and returns true.
        long diff = nowTime - timeStart;
        // at most one ad per hour
        return diff > 3600000L;
    }

    @Override
    public void show() {
        Log.d("Logname", "Ad show");
        interstitialAd.show();
        // The timestamp is taken after show() is requested, not when the ad is dismissed, so the
        // hour counts from the display call.
        long timeStart = new Date().getTime();
        SharedPreferences sharedPreferences = ViewHelper.appContext.getSharedPreferences("time_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("time_start", timeStart);
        editor.apply();
    }
}

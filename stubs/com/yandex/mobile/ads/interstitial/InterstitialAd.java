/*
 * Stand-in for the Yandex Mobile Ads SDK, an ad service that is not served here and not rebuilt:
 * just the members the app calls.
 */
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;

/**
 * A placeholder interstitial: it loads on the main thread when the SDK is initialized and has an
 * ad unit id, and its show only writes to the log.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private InterstitialAdEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.post(() -> {
            // Unlike the SDK, no ad is fetched: the outcome rests only on these two checks.
            if (!MobileAds.initialized) {
                listener.onAdFailedToLoad(new AdRequestError(1, "SDK is not initialized"));
            } else if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new AdRequestError(2, "no ad unit id"));
            } else {
                loaded = true;
                Log.i("InterstitialAd", "Placeholder ad loaded for " + adUnitId);
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (loaded) {
            Log.i("InterstitialAd", "Placeholder ad shown for " + adUnitId);
            listener.onAdShown();
        }
    }
}

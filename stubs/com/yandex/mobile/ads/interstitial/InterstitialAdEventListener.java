/*
 * Stand-in for the Yandex Mobile Ads SDK, an ad service that is not served here and not rebuilt:
 * just the members the app calls.
 */
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface InterstitialAdEventListener {
    void onAdLoaded();
    void onAdFailedToLoad(AdRequestError adRequestError);
    void onAdShown();
    void onAdDismissed();
    void onAdClicked();
    void onLeftApplication();
    void onReturnedToApplication();
    void onImpression(ImpressionData impressionData);
}

/*
 * Stand-in for the Yandex Mobile Ads SDK, an ad service that is not served here and not rebuilt:
 * just the members the app calls.
 */
package com.yandex.mobile.ads.common;

public class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "AdRequestError (code: " + code + ", description: " + description + ")";
    }
}

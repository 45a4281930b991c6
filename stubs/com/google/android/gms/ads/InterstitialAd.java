// Stand-in for the ad service's InterstitialAd: there is no ad network here, so a load never
// finishes, isLoaded() stays false and show() is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        throw new IllegalStateException("No ad is loaded for " + adUnitId);
    }
}

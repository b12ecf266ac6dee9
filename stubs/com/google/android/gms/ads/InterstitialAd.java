// Stand-in for the AdMob SDK's interstitial: there is no ad server here, so none ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here, unlike the SDK, which gives true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}

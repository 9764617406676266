// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what Ad_class and the layouts
// call. It is an ad network with no fill: no ad ever loads and no reward is ever paid.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private InterstitialAd() {
    }

    /** No fill: the callback never hears of an ad. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    }

    public void show(Activity activity) {
    }
}

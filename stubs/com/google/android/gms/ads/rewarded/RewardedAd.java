// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what Ad_class and the layouts
// call. It is an ad network with no fill: no ad ever loads and no reward is ever paid,
// unless a test's own call sets RewardedAd.testReward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** The reward an ad pays once watched. 0: no ad fills. Only a test's own call sets it. */
    public static int testReward;
    private final int amount;

    private RewardedAd(int amount) {
        this.amount = amount;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        final int amount = testReward;
        if (amount > 0) new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd(amount)));
    }

    /** The ad is watched to its end: the listener is paid. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward(new RewardItem(amount));
    }
}

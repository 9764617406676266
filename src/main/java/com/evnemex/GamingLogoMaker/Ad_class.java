package com.evnemex.GamingLogoMaker;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Ads and points. Each sticker add spends a point (DrawingActivity.truPoint); a rewarded ad that
 * pays out adds points.
 */
public class Ad_class {
    /** The points a new install starts with. */
    public static final int FREE_POINTS = 10;
    public static int points = FREE_POINTS;
    // The app's ad units: not known here, set them before publishing.
    static final String INTERSTITIAL_UNIT = "interstitial-unit";
    static final String REWARDED_UNIT = "rewarded-unit";

    public static void Show_banner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Loads an interstitial and shows it on the activity once it has loaded. */
    public static void loadAd(final Activity activity) {
        InterstitialAd.load(activity, INTERSTITIAL_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.show(activity);
            }
        });
    }

    /** Loads a rewarded ad and shows it; the reward it pays is added to the points. */
    public static void showReward(final Activity activity) {
        RewardedAd.load(activity, REWARDED_UNIT, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                ad.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        points += reward.getAmount();
                    }
                });
            }
        });
    }

    /** True while points are left. */
    public static boolean checkPoint() {
        return points > 0;
    }
}

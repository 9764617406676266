// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what Ad_class and the layouts
// call. It is an ad network with no fill: no ad ever loads and no reward is ever paid.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot: with no fill it stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}

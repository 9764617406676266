// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what Ad_class and the layouts
// call. It is an ad network with no fill: no ad ever loads and no reward is ever paid.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Google Mobile Ads (ad service, not served here): SDK initialisation entry point, does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        // No ad service here: nothing to set up.
    }
}

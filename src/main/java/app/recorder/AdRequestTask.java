package app.recorder;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

/**
 * Callback set on the shared ad that loads a fresh ad request.
 */
final class AdRequestTask extends b_2 {
    /**
     * Load a new ad request into the shared ad.
     */
    @Override
    public void a() {
        // Each time the listener fires, a fresh request is built, so the shared ad always has one
        // loading.
        d_2 adRequest = new d_2.a_2().a();
        AdManager.interstitial.a(adRequest);
    }
}

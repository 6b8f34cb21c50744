package app.recorder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Callback set on the shared ad that loads a fresh ad request.
 */
final class AdRequestTask extends AdListener {
    /**
     * Load a new ad request into the shared ad.
     */
    @Override
    public void onAdClosed() {
        // Each time the listener fires, a fresh request is built, so the shared ad always has one
        // loading.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdManager.interstitial.loadAd(adRequest);
    }
}

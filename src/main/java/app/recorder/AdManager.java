package app.recorder;

import android.content.Context;

import com.Dalrelio.BeBe.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * This manager is responsible for showing the ads in the apps.
 * It is a singleton class, as we want only one instance across the app.
 */
public class AdManager {

    /*Context of the app*/
    private static Context context;
    /*ad that should be displayed*/
    static InterstitialAd interstitial;

    /**
     * Create a instance of ad manager with the context.
     * Since the context is static, this method should get called only once.
     * @param context - context of the app.
     */
    public AdManager(Context context) {
        // This overwrites the shared static context; later calls replace it for every user of the
        // manager.
        AdManager.context = context;
    }

    /**
     * Holder for the current instance of AdManager,
     * as we want only one instance of the advertiser,
     * which takes care of all the ads.
     */
    private static class Holder {
        //reference to the instance of the advertiser.
        public static final AdManager INSTANCE = new AdManager(context);
    }

    /**
     * Get the current instance of the {@link AdManager} created.
     * @return the current {@link AdManager} instance.
     */
    public static AdManager getInstance() {
        // The holder builds the instance on first call with whatever context is set then, so the
        // constructor must run before this.
        return AdManager.Holder.INSTANCE;
    }

    /**
     * Load the ad data for the current context.
     */
    private static void loadAd() {
        // A new ad object replaces the old one, so any ad still loading is dropped.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.initial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // The listener goes on last so it loads the next request through the same static field.
        interstitial.setAdListener(new AdRequestTask());
    }

    /**
     * Show the ad in the current context.
     */
    private static void showAd() {
        // Showing only once the ad reports itself ready means a call before loading or during
        // loading does nothing.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Handle the ad action based on the studentAction.
     * @param studentAction 1 loads a new ad, any other value shows the loaded one
     */
    public void handleAdAction(int studentAction) {
        if (studentAction == 1) {
            loadAd();
        } else {
            showAd();
        }
    }
}

// Stand-in for the mobile ads SDK's AdListener (the real SDK is not served by any registry here).
package com.google.android.gms.ads;

/**
 * Callbacks of an ad load; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

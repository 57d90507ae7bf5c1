// Stand-in for the mobile ads SDK's AdRequest (the real SDK is not served by any registry here).
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in carries nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which no open registry serves: it loads no ad.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Holds no width or height, unlike the SDK's 320 by 50 dp BANNER.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}

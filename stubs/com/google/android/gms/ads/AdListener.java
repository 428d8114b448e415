/*
 * Stand-in for the Google Mobile Ads SDK, which no open registry serves: it loads no ad.
 */
package com.google.android.gms.ads;

/**
 * Ad events; the stand-in fires none of them.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which no open registry serves: it loads no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner slot that stays empty.
 */
public final class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Requests nothing, where the SDK would fetch a banner into this view.
     */
    public void loadAd(AdRequest request) {
    }

    /** With no ad it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}

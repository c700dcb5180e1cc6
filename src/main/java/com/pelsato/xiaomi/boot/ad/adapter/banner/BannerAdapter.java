/*
 * Reuses the native ad adapter as a banner. The constructor changes the inherited gravity to
 * BOTTOM, and the layout given to load is kept so that showAd can inflate it later without being
 * passed one.
 */
package com.pelsato.xiaomi.boot.ad.adapter.banner;

import android.app.Activity;
import android.view.Gravity;

import com.pelsato.xiaomi.boot.ad.adapter.nativeInters.NativeAdapter;

/**
 * A native ad shown as a banner at the bottom of the activity, inflated from the layout given to
 * load as adLayout.
 */
public class BannerAdapter extends NativeAdapter {

    private int mAdLayout;

    public BannerAdapter(String adId) {
        super(adId);
        mGravity = Gravity.BOTTOM;
    }

    public void load(Activity activity, String adId, String adFrom, int adLayout, BannerLoadListener listener) {
        // showAd reads this value, so this overload must run before showAd. Otherwise the layout
        // id is still 0.
        mAdLayout = adLayout;
        load(activity, adId, adFrom, listener);
    }

    public void showAd(Activity activity, String adId, String adFrom, BannerShowListener listener) {
        showAd(activity, adId, adFrom, mAdLayout, listener);
    }

    /**
     * Changes only the visibility, so a GONE banner stays attached; before the first showAd there
     * is no view and this does nothing.
     */
    public void nativeBannerVisible(int visibility) {
        if (mAdView != null) {
            mAdView.setVisibility(visibility);
        }
    }
}

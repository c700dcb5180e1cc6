/*
 * Wraps one SDK native ad. load asks NativeAd for data under the adId argument and keeps it.
 * showAd inflates the layout, puts that data's title in ad_title, wires ad_close to the listener's
 * onAdClose, and adds the view over the activity's content at mGravity. destroy detaches that view
 * again. showAd reads mNativeAdData, so it needs a successful load first. Subclasses choose the
 * placement through mGravity and reach the shown view through mAdView.
 */
package com.pelsato.xiaomi.boot.ad.adapter.nativeInters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.pelsato.xiaomi.boot.R;
import com.pelsato.xiaomi.boot.ad.utils.LogUtils;

/**
 * Loads one native ad of the ad SDK for its ad id and shows it over the activity, inflated from
 * the layout given as adLayout (one with ad_title and ad_close, such as R.layout.layout_native_ad).
 */
public class NativeAdapter {

    private static final String TAG = "NativeAdapter";

    /**
     * Used only in the failure log. load requests the adId argument, which can differ from this
     * one (NativeAdsTest builds "other" this way).
     */
    private final String mAdId;
    private NativeAdData mNativeAdData;
    protected int mGravity = Gravity.CENTER;
    /**
     * Holds the view from the latest showAd. A second showAd replaces the reference, so destroy
     * then removes only the newest view.
     */
    protected View mAdView;

    public NativeAdapter(String adId) {
        mAdId = adId;
    }

    public void load(Activity activity, String adId, String adFrom, final NativeLoadListener listener) {
        new NativeAd().load(adId, new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(NativeAdData nativeAdData) {
                // Only a success writes this field, so a failed load leaves any earlier data in
                // place.
                mNativeAdData = nativeAdData;
                listener.onAdReady();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                LogUtils.e(TAG, "load " + mAdId + " failed: " + errorCode + " " + errorMsg);
                listener.onAdFailed();
            }
        });
    }

    public NativeAdData getNativeAdData() {
        return mNativeAdData;
    }

    public void showAd(Activity activity, String adId, String adFrom, int adLayout, final NativeShowListener listener) {
        // Inflated without a parent, so the root's own layout params are dropped; the FrameLayout
        // params below take their place.
        mAdView = LayoutInflater.from(activity).inflate(adLayout, null);
        ((TextView) mAdView.findViewById(R.id.ad_title)).setText(mNativeAdData.getTitle());
        // The button only reports the close. Removing the view is left to the listener or to
        // destroy.
        mAdView.findViewById(R.id.ad_close).setOnClickListener(v -> listener.onAdClose());
        activity.addContentView(mAdView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mGravity));
        listener.onAdShow();
    }

    public void destroy() {
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }
}

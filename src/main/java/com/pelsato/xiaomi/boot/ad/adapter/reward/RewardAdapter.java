/*
 * Adapts the SDK's RewardVideoAd to this layer's listeners. load creates a fresh RewardVideoAd and
 * reports ready or failed. showAd plays that same object and maps present, reward and dismissed
 * onto onAdShow, onReward and onAdClose; onAdClick is never called. showAd needs load to have run
 * first, because mRewardVideoAd stays null until then.
 */
package com.pelsato.xiaomi.boot.ad.adapter.reward;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.pelsato.xiaomi.boot.ad.utils.LogUtils;

/**
 * Loads one rewarded video of the ad SDK and shows it, handing its events on.
 */
public class RewardAdapter {

    private static final String TAG = "RewardAdapter";

    private RewardVideoAd mRewardVideoAd;

    public void load(Activity activity, final String adId, String adFrom, final RewardLoadListener listener) {
        // Each load replaces the previous video object. getRewardVideoAd and a later showAd
        // therefore always refer to the newest load, even one that failed.
        mRewardVideoAd = new RewardVideoAd();
        mRewardVideoAd.loadAd(adId, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                listener.onAdReady();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                LogUtils.e(TAG, "load " + adId + " failed: " + errorCode + " " + errorMsg);
                listener.onAdFailed();
            }
        });
    }

    public RewardVideoAd getRewardVideoAd() {
        return mRewardVideoAd;
    }

    public void showAd(Activity activity, String adId, String adFrom, final RewardShowListener listener) {
        mRewardVideoAd.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
            @Override
            public void onAdPresent() {
                listener.onAdShow();
            }

            @Override
            public void onReward() {
                listener.onReward();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdClose();
            }
        });
    }
}

/*
 * Events RewardManager reports for one rewarded video: shown, failed, closed, reward earned.
 */
package com.pelsato.xiaomi.boot.ad.rewardAd;

public interface RewardAdCallback {
    void onShow();
    void onFailed();
    void onClosed();
    void onReward();
}

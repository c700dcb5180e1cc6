/*
 * RewardAdapter.showAd maps present, reward and dismissed onto these; onAdClick is never called.
 */
package com.pelsato.xiaomi.boot.ad.adapter.reward;

/**
 * Events of a rewarded video shown by RewardAdapter.showAd.
 */
public interface RewardShowListener {
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onReward();
}

/*
 * Callbacks that RewardAdapter.load relays from the SDK's load success or failure.
 */
package com.pelsato.xiaomi.boot.ad.adapter.reward;

/**
 * Result of RewardAdapter.load.
 */
public interface RewardLoadListener {
    void onAdReady();
    void onAdFailed();
}

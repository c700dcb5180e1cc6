/*
 * Process-wide registry of ready adapters, keyed by ad id, with one map per kind of ad. Every
 * method synchronizes on the single instance, so adds, gets and removes from different threads
 * each see a consistent map. A get returns null when nothing is stored under the id. A replaced
 * adapter is simply dropped from the map; nothing here calls its destroy.
 */
package com.pelsato.xiaomi.boot.ad.cache;

import com.pelsato.xiaomi.boot.ad.adapter.banner.BannerAdapter;
import com.pelsato.xiaomi.boot.ad.adapter.nativeInters.NativeAdapter;
import com.pelsato.xiaomi.boot.ad.adapter.reward.RewardAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Preloaded ads, one adapter per ad id for each kind; adding under an id replaces the one there.
 */
public class AdCachePool {

    private static final AdCachePool sInstance = new AdCachePool();

    private final Map<String, RewardAdapter> mRewardAds = new HashMap<>();
    private final Map<String, NativeAdapter> mNativeAds = new HashMap<>();
    private final Map<String, BannerAdapter> mBannerAds = new HashMap<>();

    public static AdCachePool instance() {
        return sInstance;
    }

    /**
     * A get does not remove the entry. A caller that takes an ad must follow with the matching
     * remove, and the pair is not atomic, since each call takes the lock separately.
     */
    public synchronized RewardAdapter getRewardAd(String adId) {
        return mRewardAds.get(adId);
    }

    public synchronized void addRewardAd(String adId, RewardAdapter adapter) {
        mRewardAds.put(adId, adapter);
    }

    public synchronized void removeRewardAd(String adId) {
        mRewardAds.remove(adId);
    }

    public synchronized NativeAdapter getNativeAd(String adId) {
        return mNativeAds.get(adId);
    }

    public synchronized void addNativeAd(String adId, NativeAdapter adapter) {
        mNativeAds.put(adId, adapter);
    }

    public synchronized void removeNativeAd(String adId) {
        mNativeAds.remove(adId);
    }

    public synchronized BannerAdapter getBannerAd(String adId) {
        return mBannerAds.get(adId);
    }

    public synchronized void addBannerAd(String adId, BannerAdapter adapter) {
        mBannerAds.put(adId, adapter);
    }

    public synchronized void removeBannerAd(String adId) {
        mBannerAds.remove(adId);
    }
}

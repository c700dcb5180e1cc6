/*
 * Shows a rewarded video for an ad id, using a pooled RewardAdapter from AdCachePool when one is
 * usable and otherwise loading one live and showing it once ready. showAd forwards show, close and
 * reward events to the RewardAdCallback and removes the adapter from the pool when it shows. A
 * click or a close starts cacheRewardAd, which preloads a fresh adapter into the pool for the next
 * showCacheAd. Load failures and a missing adapter, activity or id are reported through onFailed.
 */
package com.pelsato.xiaomi.boot.ad.rewardAd;

import android.app.Activity;
import android.text.TextUtils;

import com.pelsato.xiaomi.boot.ad.adapter.reward.RewardAdapter;
import com.pelsato.xiaomi.boot.ad.adapter.reward.RewardLoadListener;
import com.pelsato.xiaomi.boot.ad.adapter.reward.RewardShowListener;
import com.pelsato.xiaomi.boot.ad.cache.AdCachePool;

public class RewardManager {

    /**
     * 激励视频展示缓存
     *
     * @param activity
     * @param adId
     * @param callBack 加载失败or关闭
     */
    public synchronized void showCacheAd(final Activity activity, final String adId, String adFrom, RewardAdCallback callBack) {
        RewardAdapter ad = AdCachePool.instance().getRewardAd(adId);
        if (ad == null) {
            load(activity, adId, adFrom, callBack);
        } else {
            // A pooled adapter is skipped only when it has a video ad that reports not ready; an
            // adapter with no video ad at all still goes to showAd.
            if (ad.getRewardVideoAd() != null && !ad.getRewardVideoAd().isAdReady()) {
                load(activity, adId, adFrom, callBack);
            } else {
                showAd(ad, activity, adId, adFrom, callBack);
            }
        }
    }

    /**
     * Volatile so the double-checked getInstance never hands out a half-built instance.
     */
    private static volatile RewardManager mInstance = null;

    public static RewardManager getInstance() {
        if (mInstance == null) {
            synchronized (RewardManager.class) {
                if (mInstance == null) {
                    mInstance = new RewardManager();
                }
            }
        }
        return mInstance;
    }

    private synchronized void load(final Activity activity, final String adId, final String adFrom, RewardAdCallback callBack) {
        // The adapter is built without an id; the id is given to load instead.
        final RewardAdapter adapter = new RewardAdapter();
        adapter.load(activity, adId, adFrom, new RewardLoadListener() {

            @Override
            public void onAdReady() {
                showAd(adapter, activity, adId, adFrom, callBack);
            }

            // A failed live load reports onFailed and removes this id from the pool; nothing
            // retries it.
            @Override
            public void onAdFailed() {
                if (callBack != null) {
                    callBack.onFailed();
                }
                AdCachePool.instance().removeRewardAd(adId);
            }
        });
    }

    /**
     * 展示实时的,展示就卸载
     *
     * @param adapter
     * @param activity
     * @param adId
     * @param callBack
     */
    private synchronized void showAd(final RewardAdapter adapter, final Activity activity, final String adId, final String adFrom, final RewardAdCallback callBack) {
        // Unlike the native managers, a missing adapter, activity or id here is reported to the
        // caller as onFailed.
        if (adapter != null && activity != null && !TextUtils.isEmpty(adId)) {
            adapter.showAd(activity, adId, adFrom, new RewardShowListener() {
                @Override
                public void onAdShow() {
                    if (callBack != null) {
                        callBack.onShow();
                    }
                    // Once shown, the adapter leaves the pool so the next showCacheAd cannot reuse
                    // it.
                    AdCachePool.instance().removeRewardAd(adId);
                }

                @Override
                public void onAdClick() {
                    // Both a click and a close start a preload, so one showing can start two
                    // loads, each adding to the pool on success.
                    cacheRewardAd(activity, adId, adFrom);
                }

                @Override
                public void onAdClose() {
                    // The preload starts before the caller hears onClosed.
                    cacheRewardAd(activity, adId, adFrom);
                    if (callBack != null) {
                        callBack.onClosed();
                    }

                }

                @Override
                public void onReward() {
                    if (callBack != null) {
                        callBack.onReward();
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onFailed();
            }
        }
    }

    /**
     * 缓存有的,展示后续缓存
     *
     * @param activity
     * @param adId
     */
    public synchronized void cacheRewardAd(final Activity activity, final String adId, final String adFrom) {
        // Preloads into the pool under adId; a failed preload adds nothing, so the next
        // showCacheAd loads live.
        final RewardAdapter cacheAdapter = new RewardAdapter();
        cacheAdapter.load(activity, adId, adFrom, new RewardLoadListener() {

            @Override
            public void onAdReady() {
                AdCachePool.instance().addRewardAd(adId, cacheAdapter);
            }

            @Override
            public void onAdFailed() {
            }
        });
    }
}

/*
 * Shows a banner-style native ad for an ad id, using a preloaded adapter from AdCachePool when it
 * still holds ad data and otherwise loading one live. showCacheAd first stores the activity
 * (weakly), id, source and layout in shared fields, then either shows the cached adapter or calls
 * load, whose success also ends in showAd. A shown adapter joins the static bannerNativeAds list
 * and leaves the pool. On close, destroy tears down every tracked banner, cacheBannerAd preloads a
 * replacement and delayTimeShowBanner calls showCacheAd again 60 s later. setVisible and destroy
 * act on all tracked banners at once.
 */
package com.pelsato.xiaomi.boot.ad.nativeAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelsato.xiaomi.boot.ad.adapter.banner.BannerAdapter;
import com.pelsato.xiaomi.boot.ad.adapter.banner.BannerLoadListener;
import com.pelsato.xiaomi.boot.ad.adapter.banner.BannerShowListener;
import com.pelsato.xiaomi.boot.ad.cache.AdCachePool;
import com.pelsato.xiaomi.boot.ad.utils.LogUtils;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.xyz.network.task.TaskManager;
import com.xyz.network.task.Worker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BannerNativeAdManage {

    private static final String TAG = "BannerNativeAdManage";

    /**
     * The last requested id, source and layout, overwritten by each showCacheAd call; the delayed
     * retry reads them when it fires, so it repeats whichever request came last.
     */
    String adId;
    String adFrom;

    int adLayout;

    private NativeAdLoadListener adLoadListener;
    /**
     * Weak, so the singleton does not keep the activity alive; the retry passes mRef.get(), which
     * is null once the activity is collected, and showAd skips a null activity with only a log
     * line.
     */
    WeakReference<Activity> mRef;

    /**
     * 信息流展示缓存
     *
     * @param activity
     * @param adId
     * @param adLoadListener 加载失败or关闭
     */
    public synchronized void showCacheAd(final Activity activity, final String adId,
                                         String adFrom, int adLayout,
                                         final NativeAdLoadListener adLoadListener) {
        // The request is saved before anything else so that a later delayTimeShowBanner retry can
        // repeat it.
        mRef = new WeakReference<>(activity);
        this.adId = adId;
        this.adFrom = adFrom;
        this.adLayout = adLayout;

        this.adLoadListener = adLoadListener;

        // A pooled adapter is shown only if it still has NativeAdData; a missing or emptied entry
        // falls back to a live load with the same listener.
        BannerAdapter ad = AdCachePool.instance().getBannerAd(adId);
        if (ad == null) {
            LogUtils.e(TAG, "没有缓存");
            load(activity, adId, adFrom, adLayout, adLoadListener);
        } else {
            if (ad.getNativeAdData() == null) {
                LogUtils.e(TAG, "缓存失效");
                load(activity, adId, adFrom, adLayout, adLoadListener);
            } else {
                LogUtils.e(TAG, "缓存");
                showAd(ad, activity, adId, adFrom, adLayout);
            }
        }
    }

    /**
     * Volatile so the double-checked getInstance never hands out a half-built instance.
     */
    private static volatile BannerNativeAdManage mInstance = null;

    public static BannerNativeAdManage getInstance() {
        if (mInstance == null) {
            synchronized (BannerNativeAdManage.class) {
                if (mInstance == null) {
                    mInstance = new BannerNativeAdManage();
                }
            }
        }
        return mInstance;
    }


    /**
     * 实时加载
     *
     * @param activity
     * @param adId
     * @param adLoadListener
     */
    private synchronized void load(final Activity activity, final String adId, final String adFrom,
                                   final int adLayout, final NativeAdLoadListener adLoadListener) {
        // Each live load makes a fresh adapter; on success it is shown at once and never enters
        // the pool.
        final BannerAdapter adapter = new BannerAdapter(adId);
        adapter.load(activity, adId, adFrom, adLayout, new BannerLoadListener() {

            @Override
            public void onAdReady() {
                LogUtils.e(TAG, "实时load success");
                showAd(adapter, activity, adId, adFrom, adLayout);
            }

            @Override
            public void onAdFailed() {
                // On failure the caller gets a reason, a retry is queued 60 s out and the pool
                // entry for this id is removed.
                LogUtils.e(TAG, "实时load失败");
                if (adLoadListener != null) {
                    adLoadListener.onNativeAdLoadFail("实时load失败");
                }

                delayTimeShowBanner();

                AdCachePool.instance().removeBannerAd(adId);
            }
        });
    }

    /**
     * Main-looper handler holding at most one pending retry; destroy and each new delay clear it
     * with removeCallbacksAndMessages(null).
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 展示实时的,展示就卸载
     *
     * @param adapter
     * @param activity
     * @param adId
     */
    private synchronized void showAd(final BannerAdapter adapter, final Activity activity,
                                     final String adId, final String adFrom, final int adLayout) {
        // If the adapter, activity or id is missing, nothing is shown, only a log line is written
        // and no retry is queued.
        if (adapter != null && activity != null && !TextUtils.isEmpty(adId)) {
            adapter.showAd(activity, adId, adFrom, new BannerShowListener() {
                @Override
                public void onAdShow() {
                    // Only a banner that actually appeared is tracked for destroy and setVisible;
                    // taking it out of the pool stops a later showCacheAd from showing it again.
                    bannerNativeAds.add(adapter);
                    AdCachePool.instance().removeBannerAd(adId);

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClose() {
                    // destroy runs first, clearing tracked banners and any pending retry, so the
                    // retry queued two steps later is the only one left waiting.
                    destroy();

                    cacheBannerAd(activity, adId, adFrom, adLayout);

                    delayTimeShowBanner();

                }
            });
        } else {
            LogUtils.e(TAG, "展示null");
        }
    }



    /**
     * 缓存有的,展示后续缓存
     *
     * @param activity
     * @param adId
     */
    public synchronized void cacheBannerAd(final Activity activity, final String adId,
                                           final String adFrom, final int adLayout) {
        // Preloads into the pool under adId for the next showCacheAd; a failed preload adds
        // nothing, so that call falls back to a live load.
        final BannerAdapter cacheAdapter = new BannerAdapter(adId);
        cacheAdapter.load(activity, adId, adFrom, adLayout, new BannerLoadListener() {

            @Override
            public void onAdReady() {
                AdCachePool.instance().addBannerAd(adId, cacheAdapter);
            }

            @Override
            public void onAdFailed() {
            }
        });
    }

    /**
     * Static, so tracked banners outlive any single call; entries are added when shown and removed
     * only by destroy.
     */
    private static List<BannerAdapter> bannerNativeAds = new ArrayList<>();

    /**
     * 销毁原生广告
     *
     */
    public synchronized void destroy() {
        // A pending retry is cancelled too, so no banner comes back after destroy.
        mHandler.removeCallbacksAndMessages(null);

        // With nothing tracked, the retry has still been cancelled above.
        if (bannerNativeAds == null || bannerNativeAds.size() <= 0) {
            return;
        }
        // Removal goes through the iterator so the list can shrink while it is walked; null
        // entries are skipped and stay in the list.
        Iterator<BannerAdapter> iterator = bannerNativeAds.iterator();
        while (iterator.hasNext()) {
            BannerAdapter adapter = iterator.next();
            if (adapter != null) {
                adapter.destroy();
                iterator.remove();
            }
        }
    }

    /**
     * 改变显示状态
     * @param visible
     */
    public synchronized void setVisible(int visible) {
        // visible is passed unchanged to each tracked non-null adapter; with none tracked this
        // does nothing.
        if (bannerNativeAds == null || bannerNativeAds.size() <= 0) {
            return;
        }
        for (int i = 0; i < bannerNativeAds.size(); i++) {
            BannerAdapter adapter = bannerNativeAds.get(i);
            if (adapter != null) {
                adapter.nativeBannerVisible(visible);
            }
        }

    }

    private void delayTimeShowBanner() {
        // The worker only posts to the main-thread handler, so showCacheAd runs on the main looper
        // after 60 * 1000 ms = 60 s. It replaces a pending retry, so only one is ever waiting. The
        // listener it passes is empty, so retries report nothing to the first caller.
        TaskManager.getInstance().run(new Worker() {
            @Override
            public void work() {

                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(() -> showCacheAd(mRef.get(), adId, adFrom, adLayout,
                        new NativeAdLoadListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAdData nativeAdData) {

                            }

                            @Override
                            public void onNativeAdLoadFail(String reason) {

                            }
                        }), 60 * 1000);
            }
        });
    }

}

/*
 * Shows a native ad for an ad id, using a pooled NativeAdapter from AdCachePool when it still
 * holds ad data and otherwise loading one live, which is shown as soon as it is ready. A shown
 * adapter is reported through NativeAdCallBack.onShow, added to the static nativeAds list and
 * removed from the pool. Closing it destroys every tracked native ad and preloads a replacement
 * into the pool for the next showCacheAd. Unlike the banner manager, it keeps no request state
 * between calls and schedules no retry.
 */
package com.pelsato.xiaomi.boot.ad.nativeAd;

import android.app.Activity;
import android.text.TextUtils;

import com.pelsato.xiaomi.boot.ad.adapter.nativeInters.NativeAdapter;
import com.pelsato.xiaomi.boot.ad.adapter.nativeInters.NativeLoadListener;
import com.pelsato.xiaomi.boot.ad.adapter.nativeInters.NativeShowListener;
import com.pelsato.xiaomi.boot.ad.cache.AdCachePool;
import com.pelsato.xiaomi.boot.ad.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NativeAdManager {
    
    private static String TAG = "NativeAdManager";
    
    /**
     * 信息流展示缓存
     *
     * @param activity
     * @param adId
     * @param callBack 加载失败or展示
     */
    public synchronized void showCacheAd(final Activity activity, final String adId,
                                         String adFrom, int adLayout ,NativeAdCallBack callBack) {
        
        // The pool entry is reused only while it still has NativeAdData; a missing or emptied one
        // leads to a live load.
        NativeAdapter ad = AdCachePool.instance().getNativeAd(adId);
        if (ad == null) {
            LogUtils.e(TAG, "没有缓存");
            load(activity, adId, adFrom, adLayout, callBack);
        } else {
            if (ad.getNativeAdData() == null) {
                LogUtils.e(TAG, "缓存失效");
                load(activity, adId, adFrom, adLayout ,callBack);
            } else {
                LogUtils.e(TAG, "缓存");
                showAd(ad, activity, adId, adFrom, adLayout ,callBack);
            }
        }
    }

    /**
     * Volatile so the double-checked getInstance never hands out a half-built instance.
     */
    private static volatile NativeAdManager mInstance = null;

    public static NativeAdManager getInstance() {
        if (mInstance == null) {
            synchronized (NativeAdManager.class) {
                if (mInstance == null) {
                    mInstance = new NativeAdManager();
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
     * @param callBack
     */
    private synchronized void load(final Activity activity, final String adId, final String adFrom,final int adLayout ,
                                   final NativeAdCallBack callBack) {
        // The live load itself takes no layout; adLayout only reaches the adapter in showAd.
        final NativeAdapter adapter = new NativeAdapter(adId);
        adapter.load(activity, adId, adFrom, new NativeLoadListener() {

            @Override
            public void onAdReady() {
                LogUtils.e(TAG, "实时load success");
                showAd(adapter, activity, adId, adFrom , adLayout ,callBack);
            }

            @Override
            public void onAdFailed() {
                // A failed live load reports onFailed and removes this id from the pool; nothing
                // retries it.
                LogUtils.e(TAG, "实时load失败");
                if (callBack != null) {
                    callBack.onFailed();
                }

                AdCachePool.instance().removeNativeAd(adId);
            }
        });
    }

    /**
     * 展示实时的,展示就卸载
     *
     * @param adapter
     * @param activity
     * @param adId
     */
    private synchronized void showAd(final NativeAdapter adapter, final Activity activity,
                                     final String adId, final String adFrom, final int adLayout, final NativeAdCallBack callBack) {
        // If the adapter, activity or id is missing, the callback gets neither onShow nor
        // onFailed; only a log line is written.
        if (adapter != null && activity != null && !TextUtils.isEmpty(adId)) {
            adapter.showAd(activity, adId, adFrom,adLayout ,new NativeShowListener() {
                @Override
                public void onAdShow() {
                    // The caller hears onShow before the adapter is tracked and taken out of the
                    // pool, so it cannot be reused by the next showCacheAd.
                    if (callBack != null) {
                        callBack.onShow();
                    }
                    nativeAds.add(adapter);
                    AdCachePool.instance().removeNativeAd(adId);
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClose() {
                    // Closing one ad destroys every tracked native ad, then preloads a replacement
                    // for this adId; adLayout is not passed to that preload.
                    destroy();

                    cacheNativeAd(activity, adId, adFrom);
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
    public synchronized void cacheNativeAd(final Activity activity, final String adId,
                                           final String adFrom) {
        // Preloads a fresh adapter into the pool under adId; a failed preload adds nothing, so the
        // next showCacheAd loads live.
        final NativeAdapter cacheAdapter = new NativeAdapter(adId);
        cacheAdapter.load(activity, adId, adFrom, new NativeLoadListener() {

            @Override
            public void onAdReady() {
                AdCachePool.instance().addNativeAd(adId, cacheAdapter);
            }

            @Override
            public void onAdFailed() {
            }
        });
    }

    /**
     * Static list of shown adapters; entries are added on show and removed only by destroy.
     */
    private static List<NativeAdapter> nativeAds = new ArrayList<>();

    /**
     * 销毁原生广告
     *
     */
    public synchronized void destroy() {

        // With nothing tracked there is nothing to tear down.
        if (nativeAds == null || nativeAds.size() <= 0) {
            return;
        }
        // Removal goes through the iterator so the list can shrink while it is walked; null
        // entries are skipped and stay in the list.
        Iterator<NativeAdapter> iterator = nativeAds.iterator();
        while (iterator.hasNext()) {
            NativeAdapter adapter = iterator.next();
            if (adapter != null) {
                adapter.destroy();
                iterator.remove();
            }
        }
    }
}

/*
 * Tells NativeAdManager callers a native ad showed or its live load failed.
 */
package com.pelsato.xiaomi.boot.ad.nativeAd;

public interface NativeAdCallBack {
    void onShow();
    void onFailed();
}

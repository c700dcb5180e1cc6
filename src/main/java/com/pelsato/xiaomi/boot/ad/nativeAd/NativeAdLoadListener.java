/*
 * Load-result listener for BannerNativeAdManage: ad data on success, reason on failure.
 */
package com.pelsato.xiaomi.boot.ad.nativeAd;

import com.miui.zeus.mimo.sdk.NativeAdData;

public interface NativeAdLoadListener {
    void onNativeAdLoaded(NativeAdData nativeAd);

    void onNativeAdLoadFail(String reason);
}

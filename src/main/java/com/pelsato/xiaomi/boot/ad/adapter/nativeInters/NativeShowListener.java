/*
 * NativeAdapter.showAd fires onAdShow and the close button's onAdClose, but never onAdClick.
 */
package com.pelsato.xiaomi.boot.ad.adapter.nativeInters;

/**
 * Events of a native ad shown by NativeAdapter.showAd.
 */
public interface NativeShowListener {
    void onAdShow();
    void onAdClick();
    void onAdClose();
}

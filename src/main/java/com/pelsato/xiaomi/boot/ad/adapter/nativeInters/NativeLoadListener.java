/*
 * Callbacks that NativeAdapter.load relays from the SDK's load success or failure.
 */
package com.pelsato.xiaomi.boot.ad.adapter.nativeInters;

/**
 * Result of NativeAdapter.load.
 */
public interface NativeLoadListener {
    void onAdReady();
    void onAdFailed();
}

package com.pelsato.xiaomi.boot.ad.adapter.banner;

import com.pelsato.xiaomi.boot.ad.adapter.nativeInters.NativeShowListener;

/**
 * Events of a banner shown by BannerAdapter.showAd: the same as a native ad's.
 */
public interface BannerShowListener extends NativeShowListener {
}

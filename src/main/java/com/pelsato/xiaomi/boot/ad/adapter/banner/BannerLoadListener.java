package com.pelsato.xiaomi.boot.ad.adapter.banner;

import com.pelsato.xiaomi.boot.ad.adapter.nativeInters.NativeLoadListener;

/**
 * Result of BannerAdapter.load: the same events as a native ad's.
 */
public interface BannerLoadListener extends NativeLoadListener {
}

// Stand-in for the Xiaomi ad SDK (not served by any registry here): the data of a loaded native ad.
package com.miui.zeus.mimo.sdk;

public class NativeAdData {
    private final String mTitle;

    public NativeAdData(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}

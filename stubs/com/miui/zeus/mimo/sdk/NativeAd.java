// Stand-in for the Xiaomi ad SDK (not served by any registry here): a plain native ad loader. It
// fills any non-empty tag id at once, with data made from the id, and fails an empty or null one.
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

public class NativeAd {

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData nativeAdData);

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public void load(String tagId, NativeAdLoadListener listener) {
        if (TextUtils.isEmpty(tagId)) {
            listener.onAdLoadFailed(-1, "no tag id");
        } else {
            listener.onAdLoadSuccess(new NativeAdData("Ad " + tagId));
        }
    }
}

// Stand-in for the Xiaomi ad SDK (not served by any registry here): a plain rewarded video. It
// fills any non-empty tag id at once and fails an empty or null one; once shown it plays through
// at once: shown, reward, closed.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.text.TextUtils;

public class RewardVideoAd {

    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onReward();

        void onAdDismissed();
    }

    private boolean mReady;

    public void loadAd(String tagId, RewardVideoLoadListener listener) {
        if (TextUtils.isEmpty(tagId)) {
            listener.onAdLoadFailed(-1, "no tag id");
        } else {
            mReady = true;
            listener.onAdLoadSuccess();
        }
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        mReady = false;
        listener.onAdPresent();
        listener.onReward();
        listener.onAdDismissed();
    }
}

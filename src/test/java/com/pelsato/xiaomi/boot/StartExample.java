/*
 * Runs the whole flow once and prints what it finds instead of asserting. Both show calls pass a
 * null callback. The reward loop starts RewardAdActivity twice, first without an invoke type and
 * then with key_invoke_type_focus. It then idles the main looper for one second before printing
 * the Unity log and the hook bridge's ad type.
 */
package com.pelsato.xiaomi.boot;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.boot.faker.MainActivity;
import com.pelsato.xiaomi.boot.ad.nativeAd.BannerNativeAdManage;
import com.pelsato.xiaomi.boot.ad.nativeAd.NativeAdManager;
import com.pelsato.xiaomi.boot.ad.rewardAd.RewardAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The README's start: launches the app under Robolectric and does the game's part, showing a
 * banner and a native interstitial and starting the rewarded video, then prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        BannerNativeAdManage.getInstance().showCacheAd(game, "banner_unit", "menu", R.layout.layout_native_ad, null);
        NativeAdManager.getInstance().showCacheAd(game, "inters_unit", "level_end", R.layout.layout_native_ad, null);
        ViewGroup content = game.findViewById(android.R.id.content);
        // MainActivity sets no content view, so the content frame holds only ad views added
        // through addContentView, and each of them has an ad_title.
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView title = content.getChildAt(i).findViewById(R.id.ad_title);
            System.out.println("shown: " + title.getText());
        }

        for (String type : new String[]{null, "key_invoke_type_focus"}) {
            game.startActivity(new Intent(game, RewardAdActivity.class).putExtra("key_unit", "reward_unit")
                    .putExtra("key_invoke_class", "GameManager").putExtra("key_invoke_method", "OnReward")
                    .putExtra("key_invoke_params", "double_coins").putExtra("key_invoke_type", type));
            // Robolectric records a started activity but does not launch it, so the recorded
            // intent is taken back here and built into a RewardAdActivity by hand.
            Robolectric.buildActivity(RewardAdActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        }
        // Runs main-looper work that was posted up to one second ahead; RewardAdTest shows the
        // Unity message for a reward arriving only after such an idle.
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        // UnitySendMessage logs each message under this tag, so this lists what the game would
        // have been sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("Unity: " + item.msg);
        }
        System.out.println("hook bridge ad type: " + MainActivity.getHookBridge().getAdType());
    }
}

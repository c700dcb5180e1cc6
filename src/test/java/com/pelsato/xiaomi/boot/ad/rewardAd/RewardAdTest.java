/*
 * Starts RewardAdActivity with invoke extras and checks what reaches the game: a UnitySendMessage
 * logged under the UnityPlayer tag, the hook bridge's ad type for the focus type, or a toast when
 * no unit is given. It also drives RewardManager directly. Here RewardVideoAd fills any non-empty
 * id, reports present, reward and dismissed in a row once shown, and fails an empty id.
 */
package com.pelsato.xiaomi.boot.ad.rewardAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Intent;

import com.android.boot.faker.MainActivity;
import com.pelsato.xiaomi.boot.ad.adapter.reward.RewardAdapter;
import com.pelsato.xiaomi.boot.ad.cache.AdCachePool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    /**
     * Extras given as null are left out of the intent, so tests can cover an absent unit or type.
     * setup runs create, start and resume before the activity is returned.
     */
    private static Activity start(String unit, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardAdActivity.class)
                .putExtra("key_invoke_class", "GameManager")
                .putExtra("key_invoke_method", "OnReward")
                .putExtra("key_invoke_params", "coins");
        if (unit != null) {
            intent.putExtra("key_unit", unit);
        }
        if (type != null) {
            intent.putExtra("key_invoke_type", type);
        }
        return Robolectric.buildActivity(RewardAdActivity.class, intent).setup().get();
    }

    /**
     * Joins every UnityPlayer log line; an empty result means no message was sent.
     */
    private static String unityMessages() {
        StringBuilder sent = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            sent.append(item.msg);
        }
        return sent.toString();
    }

    @Test
    public void rewardSendsTheUnityMessageLaterAndTheActivityEnds() {
        Activity activity = start("reward_unit", null);
        // The activity is expected to finish at once, while the Unity message is held back until
        // the main looper is idled for a second.
        assertTrue(activity.isFinishing());
        assertEquals("", unityMessages());
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals("UnitySendMessage(GameManager, OnReward, coins)", unityMessages());
    }

    @Test
    public void focusRewardSetsTheHookBridgeAdTypeInstead() {
        start("reward_unit", "key_invoke_type_focus");
        // With the focus type, the params "coins" are expected to reach the hook bridge as
        // "coins_true", and no Unity message is expected.
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals("coins_true", MainActivity.getHookBridge().getAdType());
        assertEquals("", unityMessages());
    }

    @Test
    public void noUnitToastsAndEnds() {
        Activity activity = start(null, null);
        // Without a unit, the test expects this toast text and an immediate finish.
        assertEquals("广告加载失败,请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static class Events implements RewardAdCallback {
        String seen = "";

        public void onShow() { seen += "show "; }
        public void onFailed() { seen += "failed "; }
        public void onClosed() { seen += "closed "; }
        public void onReward() { seen += "reward "; }
    }

    @Test
    public void pooledAdIsShownAndItsCloseCachesTheNext() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RewardManager.getInstance().cacheRewardAd(activity, "pooled_unit", "from");
        RewardAdapter pooled = AdCachePool.instance().getRewardAd("pooled_unit");
        // cacheRewardAd is expected to load and pool an adapter under the unit; the ready flag is
        // set by RewardVideoAd.loadAd.
        assertTrue(pooled.getRewardVideoAd().isAdReady());

        Events events = new Events();
        RewardManager.getInstance().showCacheAd(activity, "pooled_unit", "from", events);
        // RewardVideoAd plays through inside showAd, so all three events arrive within this call,
        // in this order.
        assertEquals("show reward closed ", events.seen);
        // showAd clears the ready flag, which proves it was the pooled video that was shown.
        assertFalse(pooled.getRewardVideoAd().isAdReady());
        RewardAdapter next = AdCachePool.instance().getRewardAd("pooled_unit");
        assertNotNull(next);
        // A close is expected to pool a new adapter under the same unit.
        assertNotSame(pooled, next);
    }

    @Test
    public void failedLoadReportsOnFailedAndLeavesThePoolEmpty() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Events events = new Events();
        RewardManager.getInstance().showCacheAd(activity, "", "from", events);
        assertEquals("failed ", events.seen);
        // The empty id fails the load, so onFailed is reported and nothing is pooled under that
        // id.
        assertNull(AdCachePool.instance().getRewardAd(""));
    }
}

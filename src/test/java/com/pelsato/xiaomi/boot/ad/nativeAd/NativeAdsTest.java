/*
 * Drives NativeAdManager and BannerNativeAdManage against NativeAd, which fills any non-empty id
 * at once with the title "Ad " plus the id and fails an empty one, so each test picks its outcome
 * through the ad id. Results are read from four places: the titles and visibility of the views in
 * the activity's content frame, the events string that callbacks append to, AdCachePool, and
 * Robolectric's log. Banner retries pass through TaskManager's single background thread and the
 * main looper, so tests wait on both.
 */
package com.pelsato.xiaomi.boot.ad.nativeAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.boot.faker.MainActivity;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.pelsato.xiaomi.boot.R;
import com.pelsato.xiaomi.boot.ad.adapter.nativeInters.NativeAdapter;
import com.pelsato.xiaomi.boot.ad.adapter.nativeInters.NativeLoadListener;
import com.pelsato.xiaomi.boot.ad.cache.AdCachePool;
import com.xyz.network.task.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    private static final int LAYOUT = R.layout.layout_native_ad;

    /**
     * JUnit builds a new instance of this class for each test, so every test gets a fresh launcher
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Each callback appends one word, so a value such as "loaded fail " records both the order and
     * the count of events.
     */
    private String events = "";

    private final NativeAdCallBack callBack = new NativeAdCallBack() {
        public void onShow() { events += "show "; }
        public void onFailed() { events += "failed "; }
    };

    private final NativeAdLoadListener loadListener = new NativeAdLoadListener() {
        public void onNativeAdLoaded(NativeAdData nativeAd) { events += "loaded "; }
        public void onNativeAdLoadFail(String reason) { events += "fail "; }
    };

    /** The titles of the ads shown over the activity, in order. */
    private String shownTitles() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            View ad = content.getChildAt(i);
            // A GONE view is still a child, so it is listed with "(hidden)"; a removed view drops
            // out entirely.
            titles.append(((TextView) ad.findViewById(R.id.ad_title)).getText()).append(ad.getVisibility() == View.VISIBLE ? " " : "(hidden) ");
        }
        return titles.toString();
    }

    private static NativeAdapter loaded(NativeAdapter adapter, String adId) {
        // NativeAd answers inside load, so the adapter already holds data on return. The null
        // activity is harmless because NativeAdapter.load never reads it.
        adapter.load(null, adId, "from", new NativeLoadListener() {
            public void onAdReady() { }
            public void onAdFailed() { }
        });
        return adapter;
    }

    /** Lets the banner's retry worker post its delayed show, lets the 60 s pass, and waits for the next worker. */
    private static void afterRetryDelay() throws InterruptedException {
        // The worker that schedules the delayed show must finish before time is advanced, or the
        // 60-second idle would pass with nothing posted.
        workersDone();
        shadowMainLooper().idleFor(Duration.ofSeconds(60));
        // The work that runs after the delay hands off to another background worker, which must
        // also finish before the test checks anything.
        workersDone();
    }

    /**
     * TaskManager runs one worker at a time in submit order, so a latch counted down by a worker
     * queued now opens only after every earlier worker has finished.
     */
    private static void workersDone() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskManager.getInstance().run(done::countDown);
        done.await();
    }

    @Test
    public void nativeAdShowsAndItsCloseRemovesItAndPreloadsTheNext() {
        // "inters" loads at once, so the show happens within this call and onShow has already
        // fired.
        NativeAdManager.getInstance().showCacheAd(activity, "inters", "from", LAYOUT, callBack);
        assertEquals("show ", events);
        assertEquals("Ad inters ", shownTitles());

        // The asserts below expect the close to remove the view and pool a fresh adapter under the
        // same id.
        activity.findViewById(R.id.ad_close).performClick();
        assertEquals("", shownTitles());
        assertNotNull(AdCachePool.instance().getNativeAd("inters"));
        // This show should come from the pool, and taking the adapter empties its slot.
        NativeAdManager.getInstance().showCacheAd(activity, "inters", "from", LAYOUT, callBack);
        assertEquals("Ad inters ", shownTitles());
        assertNull(AdCachePool.instance().getNativeAd("inters"));
    }

    @Test
    public void nativeAdUsesThePoolOnlyWhenThePooledAdapterHasData() {
        // The pool key and the adapter's own id differ on purpose. A title of "Ad other" proves
        // the pooled data was shown rather than a fresh load for "pooled".
        AdCachePool.instance().addNativeAd("pooled", loaded(new NativeAdapter("other"), "other"));
        // This adapter was never loaded, so it has no data; the "Ad expired" title expects the
        // manager to load the id itself instead.
        AdCachePool.instance().addNativeAd("expired", new NativeAdapter("expired"));
        NativeAdManager.getInstance().showCacheAd(activity, "pooled", "from", LAYOUT, callBack);
        NativeAdManager.getInstance().showCacheAd(activity, "expired", "from", LAYOUT, callBack);
        assertEquals("Ad other Ad expired ", shownTitles());

        // destroy is expected to remove both shown ads, the pooled one as well as the freshly
        // loaded one.
        NativeAdManager.getInstance().destroy();
        assertEquals("", shownTitles());
    }

    @Test
    public void nativeAdFailedLoadReportsOnFailed() {
        // An empty id makes NativeAd fail, so only onFailed should fire and no view should be
        // added.
        NativeAdManager.getInstance().showCacheAd(activity, "", "from", LAYOUT, callBack);
        assertEquals("failed ", events);
        assertEquals("", shownTitles());
    }

    @Test
    public void bannerShowsAtTheBottomHidesAndComesBackFromThePoolAfterAClose() throws InterruptedException {
        BannerNativeAdManage banners = BannerNativeAdManage.getInstance();
        banners.showCacheAd(activity, "banner", "from", LAYOUT, loadListener);
        View banner = activity.findViewById(R.id.ad_close);
        // Assumes ad_close is a direct child of the inflated root, whose FrameLayout params carry
        // the gravity set by BannerAdapter.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams()).gravity);
        // Hiding keeps the banner attached, so its title is still listed, marked hidden.
        banners.setVisible(View.GONE);
        assertEquals("Ad banner(hidden) ", shownTitles());
        banners.setVisible(View.VISIBLE);
        assertEquals("Ad banner ", shownTitles());

        // The close is expected to remove the banner, pool a reloaded adapter, and show that
        // adapter again after the 60-second retry.
        banner.performClick();
        assertEquals("", shownTitles());
        assertNotNull(AdCachePool.instance().getBannerAd("banner"));
        // Cleared so that index 0 below is the first message logged after the retry.
        ShadowLog.clear();
        afterRetryDelay();
        // The banner manager is expected to log this message when it shows from the pool, and the
        // asserts after it expect the banner back and the slot emptied.
        assertEquals("缓存", ShadowLog.getLogsForTag("BannerNativeAdManage").get(0).msg);
        assertEquals("Ad banner ", shownTitles());
        assertNull(AdCachePool.instance().getBannerAd("banner"));
        banners.destroy();
        assertEquals("", shownTitles());
    }

    @Test
    public void bannerFailedLoadReportsAndTriesAgainAMinuteLater() throws InterruptedException {
        // NativeAdapter logs one error per failed load, so counting its log lines counts load
        // attempts.
        BannerNativeAdManage.getInstance().showCacheAd(activity, "", "from", LAYOUT, loadListener);
        assertEquals("fail ", events);
        assertEquals(1, ShadowLog.getLogsForTag("NativeAdapter").size());
        afterRetryDelay();
        // One retry ran, making a second attempt, but the listener still saw only one "fail ".
        assertEquals(2, ShadowLog.getLogsForTag("NativeAdapter").size());
        assertEquals("fail ", events);
    }

    @Test
    public void bannerFailuresKeepOneRetryAndDestroyCancelsIt() throws InterruptedException {
        BannerNativeAdManage banners = BannerNativeAdManage.getInstance();
        banners.showCacheAd(activity, "", "from", LAYOUT, loadListener);
        // Two failing shows, yet one delay later there are only three attempts: the two first
        // loads plus a single retry. Pending retries are therefore expected to collapse into one.
        banners.showCacheAd(activity, "", "from", LAYOUT, loadListener);
        afterRetryDelay();
        assertEquals(3, ShadowLog.getLogsForTag("NativeAdapter").size());
        banners.destroy();
        // After destroy, another full delay adds no attempt, so the pending retry is expected to
        // be cancelled.
        afterRetryDelay();
        assertEquals(3, ShadowLog.getLogsForTag("NativeAdapter").size());
    }

    @Test
    public void bannerWithNoActivityLoadsAndShowsNothing() {
        // With a null activity, nothing should be loaded and no listener call should happen.
        BannerNativeAdManage.getInstance().showCacheAd(null, "gone", "from", LAYOUT, loadListener);
        assertEquals("", events);
        assertEquals("", shownTitles());
    }
}

/*
 * Shows a rewarded video for the unit passed in its intent and finishes itself when the ad closes,
 * fails or does not appear in time. onCreate reads the invoke class, method, params and type
 * extras, requires a non-empty unit, arms a 5 s timeout and then asks RewardManager to show the
 * ad. The timeout is cancelled when the ad shows. On reward, the params go either to the hook
 * bridge with a "_true" suffix or to Unity as a message sent after 1 s.
 */
package com.pelsato.xiaomi.boot.ad.rewardAd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.boot.faker.MainActivity;
import com.pelsato.xiaomi.boot.R;
import com.pelsato.xiaomi.boot.ad.utils.LogUtils;
import com.unity3d.player.UnityPlayer;

import org.trade.saturn.stark.core.base.SDKContext;
import org.trade.saturn.stark.core.strategy.UnitStrategy;

public class RewardAdActivity extends Activity {
    private static final String TAG = "RewardAdActivity";
    private String mPlacementId;
    private String mUnit;
    private String mInvokeClass;
    private String mInvokeMethod;
    private String mInvokeParams;
    private String mInvokeType;

    /**
     * Message -1 is the load timeout: if it arrives before onShow removes it, the activity
     * finishes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == -1) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faker_layout_transparent_ad_load);
        LogUtils.e(TAG, "onCreate");
        // Each extra is optional; a missing one leaves its field null.
        if (this.getIntent().hasExtra("key_invoke_class")) {
            mInvokeClass = this.getIntent().getStringExtra("key_invoke_class");
        }
        if (this.getIntent().hasExtra("key_invoke_method")) {
            mInvokeMethod = this.getIntent().getStringExtra("key_invoke_method");
        }
        if (this.getIntent().hasExtra("key_invoke_params")) {
            mInvokeParams = this.getIntent().getStringExtra("key_invoke_params");
        }
        if (this.getIntent().hasExtra("key_invoke_type")) {
            mInvokeType = this.getIntent().getStringExtra("key_invoke_type");
        }
        if (this.getIntent().hasExtra("key_unit")) {
            mUnit = this.getIntent().getStringExtra("key_unit");
        }

        // The unit is required; without it the user sees a toast and the activity ends before any
        // timeout is armed.
        if (TextUtils.isEmpty(mUnit)) {
            Toast.makeText(RewardAdActivity.this, "广告加载失败,请稍后再试!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 5000 ms: if no ad has shown within 5 s, message -1 finishes the activity.
        mHandler.sendEmptyMessageDelayed(-1, 5000);

        mPlacementId = UnitStrategy.getInstance(this).getMediationPlacementId(mUnit);
        showRewardVideo();
    }


    private void showRewardVideo() {
        // mInvokeParams is passed to the manager as the ad source.
        RewardManager.getInstance().showCacheAd(this, mUnit, mInvokeParams, new RewardAdCallback() {
            @Override
            public void onShow() {
                mHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onFailed() {
                Toast.makeText(RewardAdActivity.this, "广告加载失败,请稍后再试!", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onClosed() {
                // Any pending timeout is cleared before finishing.
                mHandler.removeCallbacksAndMessages(null);
                finish();
            }

            @Override
            public void onReward() {
                LogUtils.e(TAG, String.format("mInvokeClass=%s,mInvokeMethod=%s,mInvokeParams=%s", mInvokeClass, mInvokeMethod, mInvokeParams));
                // The focus type is checked first and wins; the Unity path runs only when class,
                // method and params are all non-null.
                if ("key_invoke_type_focus".equals(mInvokeType)) {
                    MainActivity.getHookBridge().setAdType(mInvokeParams + "_true");
                }else if (mInvokeClass != null && mInvokeMethod != null && mInvokeParams != null) {
                    // The Unity message is sent on the main thread 1000 ms after the reward.
                    SDKContext.getInstance().runOnMainDelay(() -> UnityPlayer.UnitySendMessage(mInvokeClass, mInvokeMethod, mInvokeParams), 1000);
                }
            }
        });

    }

}

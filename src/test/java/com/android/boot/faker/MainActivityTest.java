/*
 * Checks under Robolectric that the manifest's launch intent for this package resolves to
 * MainActivity. Renaming or moving the launcher activity makes this test fail.
 */
package com.android.boot.faker;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theAppStartsAtMainActivity() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(MainActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
    }
}

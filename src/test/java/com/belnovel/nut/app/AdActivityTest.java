/*
 * Enables the boot ad in the live default config, then launches the splash and advances the clock
 * 1.5 s until it starts AdActivity. It checks that the skip button starts disabled with a 2-second
 * countdown and that the image loads. Tapping the image must open the ad's redirect. After 3 s the
 * button reads 跳过, and pressing it opens MainActivity and finishes the ad screen.
 */
package com.belnovel.nut.app;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import com.belnovel.nut.R;
import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.model.ConfigEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.belnovel.nut.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void bootAdShowsImageCountsDownAndLeadsToMain() {
        // The config object is changed in memory, so LaunchActivity sees bootad "1" without a
        // restart.
        ConfigEntity config = ConfigHelper.getInstance().getDefaultConfig();
        config.setBootad("1");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The main looper clock advances 1.5 s, so the splash's delayed start fires.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());

        AdActivity ad = Robolectric.buildActivity(AdActivity.class, next).setup().get();
        final ImageView image = ad.findViewById(R.id.ad_image);
        Button skip = ad.findViewById(R.id.ad_skipad);
        assertFalse(skip.isEnabled());
        assertEquals("2秒", skip.getText().toString());
        // The image loads off the main thread, so the test polls until a drawable is set.
        waitFor(() -> image.getDrawable() != null);

        image.performClick();
        Intent redirect = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals(config.getBootadredirect(), redirect.getDataString());

        // Three more seconds end the countdown: the button becomes enabled and its label changes.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(skip.isEnabled());
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }
}

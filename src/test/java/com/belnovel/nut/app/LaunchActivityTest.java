/*
 * Advances the splash clock by 1.5 s and checks where LaunchActivity goes. With default settings,
 * it starts MainActivity, finishes itself, and MainActivity shows the zhi tab checked with
 * ZhiFragment in the container. An empty bootad also leads to MainActivity. When back is pressed
 * and the activity is destroyed before the delay ends, nothing is started.
 */
package com.belnovel.nut.app;

import android.content.Intent;
import android.widget.RadioButton;

import com.belnovel.nut.R;
import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.ui.ZhiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void splashOpensMainScreenOnZhiTab() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The delayed start runs only once the main looper clock passes 1.5 s.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.tab_zhi)).isChecked());
        // The fragment is looked up by container id, so it must be the one attached to
        // fragment_container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ZhiFragment);
        System.out.println("shown: MainActivity, tab 智 checked, ZhiFragment in fragment_container");
    }

    @Test
    public void unsetBootAdFlagOpensMainScreenAndBackStopsTheSplash() {
        // An empty bootad flag must behave like "off" and skip the ad screen.
        ConfigHelper.getInstance().getDefaultConfig().setBootad("");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        ConfigHelper.getInstance().getDefaultConfig().setBootad("0");
        ActivityController<LaunchActivity> back = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Back is pressed and the activity is torn down before the clock advances. The delayed
        // start then has no started activity to record.
        back.get().onBackPressed();
        back.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(back.get()).getNextStartedActivity());
    }
}

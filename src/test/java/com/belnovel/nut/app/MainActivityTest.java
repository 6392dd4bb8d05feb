/*
 * Drives MainActivity through its tabs and its EventBus events. Each tab must show its fragment.
 * PingStartedEvent disables all four tabs and PingFinishedEvent enables them again.
 * ShowBadSpeedEvent opens a dialog tagged BadSpeedDialog. With botad "1", each tab's bottom ad is
 * visible, loads an image and opens the configured redirect when tapped. With botad left as
 * stored, each bottom ad is INVISIBLE.
 */
package com.belnovel.nut.app;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.belnovel.nut.R;
import com.belnovel.nut.event.PingFinishedEvent;
import com.belnovel.nut.event.PingStartedEvent;
import com.belnovel.nut.event.ShowBadSpeedEvent;
import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.ui.DingFragment;
import com.belnovel.nut.ui.LuFragment;
import com.belnovel.nut.ui.TanFragment;
import com.belnovel.nut.ui.ZhiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

import static com.belnovel.nut.Screens.click;
import static com.belnovel.nut.Screens.idle;
import static com.belnovel.nut.Screens.main;
import static com.belnovel.nut.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * TABS and BOTTOM_ADS are parallel: index i of each refers to the same tab, matching the
     * fragment order used below.
     */
    private static final int[] TABS = {R.id.tab_zhi, R.id.tab_ding, R.id.tab_tan, R.id.tab_lu};
    private static final int[] BOTTOM_ADS = {R.id.zhi_bottom_ad, R.id.ding_bottom_ad, R.id.tan_bottom_ad, R.id.lu_bottom_ad};

    private Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void tabsSwitchFragmentsAndAreDisabledWhilePinging() {
        MainActivity main = main();
        View root = main.findViewById(android.R.id.content);
        Class<?>[] fragments = {ZhiFragment.class, DingFragment.class, TanFragment.class, LuFragment.class};
        // Walks the tabs from last to first and ends on the zhi tab. Each click is followed by a
        // check of the fragment in the container.
        for (int i = TABS.length - 1; i >= 0; i--) {
            click(root, TABS[i]);
            assertEquals(fragments[i], shown(main).getClass());
        }

        // Events are posted on the default bus, and idle lets the activity apply them before the
        // check.
        EventBus.getDefault().post(new PingStartedEvent());
        idle();
        for (int tab : TABS) {
            assertFalse(main.findViewById(tab).isEnabled());
        }
        EventBus.getDefault().post(new PingFinishedEvent());
        idle();
        for (int tab : TABS) {
            assertTrue(main.findViewById(tab).isEnabled());
        }
    }

    @Test
    public void badSpeedEventShowsTheBadSpeedDialog() {
        MainActivity main = main();
        EventBus.getDefault().post(new ShowBadSpeedEvent());
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("BadSpeedDialog"));
    }

    @Test
    public void bottomAdShowsOnEveryTabAndOpensItsRedirect() {
        // botad is switched on in the in-memory config before main() builds the activity.
        ConfigHelper.getInstance().getDefaultConfig().setBotad("1");
        MainActivity main = main();
        View root = main.findViewById(android.R.id.content);
        for (int i = 0; i < TABS.length; i++) {
            click(root, TABS[i]);
            final ImageView ad = shown(main).getView().findViewById(BOTTOM_ADS[i]);
            assertEquals(View.VISIBLE, ad.getVisibility());
            // Each bottom ad loads its image asynchronously, so the test waits for a drawable
            // before tapping.
            waitFor(() -> ad.getDrawable() != null);
            ad.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(ConfigHelper.getInstance().getDefaultConfig().getBotadredirect(), intent.getDataString());
        }
    }

    @Test
    public void bottomAdIsHiddenWhenBotadIsOff() {
        // Only bootad is switched on here, and botad keeps the value from the stored config. Every
        // tab's bottom ad must be INVISIBLE, not GONE.
        ConfigHelper.getInstance().getDefaultConfig().setBootad("1");
        MainActivity main = main();
        View root = main.findViewById(android.R.id.content);
        for (int i = 0; i < TABS.length; i++) {
            click(root, TABS[i]);
            assertEquals(View.INVISIBLE, shown(main).getView().findViewById(BOTTOM_ADS[i]).getVisibility());
        }
    }
}

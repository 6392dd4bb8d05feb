/*
 * Drives the tan tab: starting a probe disables the button, lists three servers at once, then
 * fills in each delay once its background ping finishes. Advancing the main looper 3.4 s ends the
 * probe, which re-enables the button, shows the server count and reveals the download button
 * unless detectad is "0".
 */
package com.belnovel.nut.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnovel.nut.R;
import com.belnovel.nut.app.MainActivity;
import com.belnovel.nut.helper.ConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.belnovel.nut.Screens.click;
import static com.belnovel.nut.Screens.main;
import static com.belnovel.nut.Screens.text;
import static com.belnovel.nut.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TanFragmentTest {

    /**
     * Clicks the tab and returns the fragment view now in the container.
     */
    static View tanTab(MainActivity main) {
        click(main.findViewById(android.R.id.content), R.id.tab_tan);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    @Test
    public void probeListsServersWithTheirDelays() {
        MainActivity main = main();
        View root = tanTab(main);
        // During the probe, the button shows the probing label, is disabled and the download
        // button stays GONE.
        click(root, R.id.tan_start_speed);
        assertEquals("探测中", text(root, R.id.tan_start_speed));
        assertFalse(root.findViewById(R.id.tan_start_speed).isEnabled());
        assertEquals(View.GONE, root.findViewById(R.id.tan_download_software).getVisibility());

        final RecyclerView list = root.findViewById(R.id.tan_result_list);
        // All three rows appear before any delay arrives, each with the same province text and its
        // own city.
        assertEquals(3, list.getChildCount());
        String[] cities = {"一号", "二号", "三号"};
        for (int i = 0; i < 3; i++) {
            assertEquals("本地", text(list.getChildAt(i), R.id.tan_list_item_province));
            assertEquals(cities[i], text(list.getChildAt(i), R.id.tan_list_item_city));
        }
        // Polls until every row's result reads as a number followed by "ms".
        waitFor(() -> {
            for (int i = 0; i < 3; i++) {
                if (!text(list.getChildAt(i), R.id.tan_list_item_result).matches("[0-9.]+ms")) {
                    return false;
                }
            }
            return true;
        });
        // 本机的延时不到 1 ms，取整为 0，显示为红色
        assertEquals(0xFFEB403D, ((TextView) list.getChildAt(0).findViewById(R.id.tan_list_item_result)).getCurrentTextColor());

        // Moves the main looper 3.4 s forward so the probe's timer runs out; the button is enabled
        // again with the retry label, and the count reads 3.
        ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
        assertEquals("重新探测", text(root, R.id.tan_start_speed));
        assertTrue(root.findViewById(R.id.tan_start_speed).isEnabled());
        assertEquals("3", text(root, R.id.tan_speed));

        // The now-visible download button must open detectadurl with ACTION_VIEW.
        click(root, R.id.tan_download_software);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ConfigHelper.getInstance().getDefaultConfig().getDetectadurl(), intent.getDataString());
    }

    @Test
    public void downloadButtonStaysHiddenWhenDetectadIsOff() {
        // detectad is set before the tab opens, so after the timer the download button stays GONE.
        ConfigHelper.getInstance().getDefaultConfig().setDetectad("0");
        View root = tanTab(main());
        click(root, R.id.tan_start_speed);
        ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
        assertEquals("重新探测", text(root, R.id.tan_start_speed));
        assertEquals(View.GONE, root.findViewById(R.id.tan_download_software).getVisibility());
    }
}

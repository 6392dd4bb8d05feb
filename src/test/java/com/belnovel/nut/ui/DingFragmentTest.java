/*
 * Drives the ding tab of MainActivity under Robolectric through real clicks. Category rows expand
 * into app rows, and only one category stays open at a time. Both an app row's start button and
 * the typed-address button run a ping in the background, and waitFor polls until the label flips.
 * The delay then lands in colour-coded bands, with a bad-speed dialog for slow results. The bands
 * for the typed address are also driven directly through DingFragment.updateMainResults, followed
 * by idle().
 */
package com.belnovel.nut.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnovel.nut.R;
import com.belnovel.nut.ShadowViewToast;
import com.belnovel.nut.app.MainActivity;
import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.model.AppEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.belnovel.nut.Screens.click;
import static com.belnovel.nut.Screens.main;
import static com.belnovel.nut.Screens.text;
import static com.belnovel.nut.Screens.waitFor;
import static com.belnovel.nut.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DingFragmentTest {

    /**
     * Clicks the tab first, then returns the view of the fragment that now fills the container, so
     * a caller gets the ding view only after this switch.
     */
    static View dingTab(MainActivity main) {
        click(main.findViewById(android.R.id.content), R.id.tab_ding);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /**
     * Drawables are compared by the resource id their shadow was created from, since the ImageView
     * keeps no id of its own.
     */
    static int imageOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoriesExpandAppsThatPingAndTypedAddressIsPinged() {
        MainActivity main = main();
        View root = dingTab(main);
        RecyclerView categories = root.findViewById(R.id.ding_recycle);
        // Only two categories appear, search first and game second; getChildCount counts laid-out
        // rows, so both rows must fit on screen.
        assertEquals(2, categories.getChildCount());
        View search = categories.getChildAt(0);
        View game = categories.getChildAt(1);
        assertEquals("搜索典型应用", text(search, R.id.ding_classinfo_item_label));
        assertEquals(R.drawable.ding_search, imageOf(search, R.id.ding_classinfo_item_icon));
        assertEquals(R.drawable.ding_game, imageOf(game, R.id.ding_classinfo_item_icon));

        // Tapping the header expands the category's apps and turns its arrow to ding_down.
        click(search, R.id.ding_classinfo_linear);
        final RecyclerView searchApps = search.findViewById(R.id.ding_classinfo_item_recycler);
        assertEquals(2, searchApps.getChildCount());
        assertEquals("本机一", text(searchApps.getChildAt(0), R.id.ding_server_name));
        assertEquals(R.drawable.ding_down, imageOf(search, R.id.ding_classinfo_item_arrow));

        // Opening a second category collapses the first: its adapter is dropped and its arrow goes
        // back to ding_right.
        click(game, R.id.ding_classinfo_linear);
        RecyclerView gameApps = game.findViewById(R.id.ding_classinfo_item_recycler);
        assertEquals(2, gameApps.getChildCount());
        assertNull(searchApps.getAdapter());
        assertEquals(R.drawable.ding_right, imageOf(search, R.id.ding_classinfo_item_arrow));

        final View app = gameApps.getChildAt(0);
        // The label switches to the testing text at once, while the ping runs off the main thread,
        // so waitFor polls until the retest label appears.
        click(app, R.id.ding_server_start);
        assertEquals("测试中", text(app, R.id.ding_server_start));
        waitFor(() -> text(app, R.id.ding_server_start).equals("重新测试"));
        assertTrue(text(app, R.id.ding_server_delay).matches("[0-9.]+ms"));
        assertEquals(View.VISIBLE, app.findViewById(R.id.ding_server_status).getVisibility());
        // 本机的延时不到 1 ms，取整为 0，落在“差”这一档
        assertEquals("差", text(app, R.id.ding_server_result));
        // A bad result also brings the short status image for its band, the red delay colour and
        // the BadSpeedDialog.
        assertEquals(R.drawable.ding_server_status_short_1, imageOf(app, R.id.ding_server_status));
        assertEquals(0xFFEB403D, ((TextView) app.findViewById(R.id.ding_server_delay)).getCurrentTextColor());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("BadSpeedDialog"));

        ((EditText) root.findViewById(R.id.ding_address_edit)).setText("127.0.0.1");
        // The typed loopback address takes the same ping path but shows the long status images.
        click(root, R.id.ding_start_speed);
        assertEquals("测试中", text(root, R.id.ding_start_speed));
        waitFor(() -> text(root, R.id.ding_start_speed).equals("重新测试"));
        assertTrue(text(root, R.id.ding_test_time).matches("[0-9.]+ms"));
        assertEquals("差", text(root, R.id.ding_test_time_result));
        assertEquals(R.drawable.ding_server_status_long_1, imageOf(root, R.id.ding_test_status));
    }

    /**
     * With ShadowViewToast, the toast for a bad address is placed at the top, with a Y offset
     * equal to the button's on-screen y, and the button keeps its start label since no test ran.
     */
    @Test
    @Config(shadows = ShadowViewToast.class)
    public void illegalAddressShowsToastAtTheButton() {
        View root = dingTab(main());
        ((EditText) root.findViewById(R.id.ding_address_edit)).setText("http://bad address");
        click(root, R.id.ding_start_speed);

        assertEquals("地址不合法，请重新输入", ShadowToast.getTextOfLatestToast());
        Toast toast = ShadowToast.getLatestToast();
        int[] location = new int[2];
        root.findViewById(R.id.ding_start_speed).getLocationOnScreen(location);
        assertEquals(Gravity.TOP, toast.getGravity());
        assertEquals(location[1], toast.getYOffset());
        assertEquals("开始测试", text(root, R.id.ding_start_speed));
    }

    /**
     * Without that shadow, the bad-address toast still shows with TOP gravity.
     */
    @Test
    public void illegalAddressToastWithoutAViewStillShows() {
        View root = dingTab(main());
        ((EditText) root.findViewById(R.id.ding_address_edit)).setText("bad address");
        click(root, R.id.ding_start_speed);
        assertEquals("地址不合法，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void typedAddressBandsAndTheBadSpeedDialog() {
        MainActivity main = main();
        View root = dingTab(main);
        DingFragment ding = (DingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        FragmentManager fragments = main.getSupportFragmentManager();
        // Each row holds the lag, the long status image, the delay colour, the rating label and
        // whether BadSpeedDialog is expected; for example, 120 is still rated fair but already
        // opens the dialog, while 121 turns red.
        Object[][] bands = {
                {"10.7", R.drawable.ding_server_status_long_5, 0xFF20EA2A, "好", false},
                {"35.9", R.drawable.ding_server_status_long_4, 0xFF20EA2A, "好", false},
                {"65", R.drawable.ding_server_status_long_3, 0xFFE9CF14, "一般", false},
                {"120", R.drawable.ding_server_status_long_2, 0xFFE9CF14, "一般", true},
                {"121", R.drawable.ding_server_status_long_1, 0xFFEB403D, "差", true},
        };
        for (Object[] band : bands) {
            AppEntity entity = new AppEntity();
            entity.setApplag((String) band[0]);
            // The lag is fed in directly, and idle() runs the UI work it posts before the views
            // are read.
            ding.updateMainResults(entity);
            idle();
            assertEquals(band[0] + "ms", text(root, R.id.ding_test_time));
            assertEquals(band[1], imageOf(root, R.id.ding_test_status));
            assertEquals(band[2], ((TextView) root.findViewById(R.id.ding_test_time)).getCurrentTextColor());
            assertEquals(band[3], text(root, R.id.ding_test_time_result));
            DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag("BadSpeedDialog");
            assertEquals(band[4], dialog != null);
            if (dialog != null) {
                // The share button must open the custad redirect, and cancel must dismiss the
                // dialog so the next band starts without one.
                click(dialog.getView(), R.id.bad_speed_share);
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(ConfigHelper.getInstance().getDefaultConfig().getCustadredirect(), intent.getDataString());
                click(dialog.getView(), R.id.bad_speed_cancel);
                assertNull(fragments.findFragmentByTag("BadSpeedDialog"));
            }
        }

        // Once custad is "0", even a lag of 200 shows no dialog, so the dialog also depends on
        // this flag.
        ConfigHelper.getInstance().getDefaultConfig().setCustad("0");
        ding.updateMainResults(new AppEntity() {{ setApplag("200"); }});
        idle();
        assertNull(fragments.findFragmentByTag("BadSpeedDialog"));
    }
}

/*
 * Drives the zhi tab's smart test end to end. A click starts a ping and a download in the
 * background, the helper waits for both, and then the main looper is advanced past the countdown.
 * The lag, speed, gauge and share dialog all mirror ZhiModel, and the records are saved to the
 * "app" preferences. Other cases cover a download that fails on a closed port and the first-boot
 * announcement whose close button counts down.
 */
package com.belnovel.nut.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belnovel.nut.R;
import com.belnovel.nut.app.MainActivity;
import com.belnovel.nut.custom.DashboardView;
import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.model.ZhiModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import static com.belnovel.nut.Screens.click;
import static com.belnovel.nut.Screens.field;
import static com.belnovel.nut.Screens.idle;
import static com.belnovel.nut.Screens.main;
import static com.belnovel.nut.Screens.text;
import static com.belnovel.nut.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZhiFragmentTest {

    /** 按下开始，等 ping 和下载在后台做完，再让两个计时器走完 */
    static void runSmartTest(MainActivity main) {
        Fragment zhi = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View root = zhi.getView();
        // Deleting the download file and clearing the lag make sure the wait below can only pass
        // on this run's results, not on a previous run's.
        final File download = new File(main.getFilesDir(), "tmp");
        download.delete();
        final ZhiModel model = ZhiModel.getInstance();
        model.setmNetLag("");

        click(root, R.id.zhi_start_speed);
        assertFalse(root.findViewById(R.id.zhi_start_speed).isEnabled());
        assertEquals("测速中4秒", text(root, R.id.zhi_start_speed));

        // Waits for a non-empty lag and a file of exactly 4 * 1024 * 1024 = 4,194,304 bytes.
        waitFor(() -> !model.getmNetLag().equals("") && download.length() == 4 * 1024 * 1024);
        // A real 300 ms pause lets the background thread finish after the file is complete; then
        // 4.2 s of looper time covers the countdown that starts at 4 s.
        sleep(300);
        ShadowLooper.idleMainLooper(4200, TimeUnit.MILLISECONDS);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void smartTestShowsLagSpeedGaugeAndResultAndSavesIt() {
        MainActivity main = main();
        runSmartTest(main);
        // idle() runs any UI work still posted after the timers.
        idle();

        View root = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        ZhiModel model = ZhiModel.getInstance();
        assertEquals(model.getmNetLag(), text(root, R.id.zhi_net_lap));
        assertTrue(Float.parseFloat(text(root, R.id.zhi_net_lap)) >= 0);
        assertEquals(model.getmNetShake(), text(root, R.id.zhi_net_shake));
        assertTrue(Double.parseDouble(text(root, R.id.zhi_download_speed)) > 0);
        assertEquals("重新测速", text(root, R.id.zhi_start_speed));
        assertTrue(root.findViewById(R.id.zhi_start_speed).isEnabled());

        DashboardView gauge = root.findViewById(R.id.zhi_dashboard);
        // The gauge's private fields must hold the model's bit speed and rank.
        assertEquals(model.getmSpeedInbit(), field(gauge, "downloadSpeed"));
        assertEquals(model.getmNetRank(), field(gauge, "speedRank"));

        AlertFragment result = (AlertFragment) main.getSupportFragmentManager().findFragmentByTag("shareDialog");
        assertNotNull(result);
        assertEquals(model.getmPercent(), text(result.getView(), R.id.alert_percent));
        // The rank line wraps the model's rank in the fixed prefix and suffix.
        assertEquals("全国排名第" + model.getmNetRank() + "名", text(result.getView(), R.id.alert_rank));
        click(result.getView(), R.id.alert_cancel);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("shareDialog"));

        // The saved preference is the result list's string form, holding exactly one record whose
        // lag is the run's lag.
        String saved = main.getSharedPreferences("app", Context.MODE_PRIVATE).getString("result", "");
        assertEquals(model.getResultEntities().toString(), saved);
        assertEquals(1, model.getResultEntities().size());
        assertEquals(model.getmNetLag(), model.getResultEntities().get(0).getNetLap());
    }

    @Test
    public void failedDownloadShowsFailureToastAndSavesNothing() throws Exception {
        // Binding to port 0 picks a free port, which is closed again before use, so the download
        // URL points at a port with no listener.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ConfigHelper.getInstance().getDefaultConfig().setSmartdlmode("http://127.0.0.1:" + closedPort + "/file");
        MainActivity main = main();
        View root = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        ZhiModel model = ZhiModel.getInstance();

        click(root, R.id.zhi_start_speed);
        // Only the lag is awaited, because the download never produces a file.
        waitFor(() -> !model.getmNetLag().equals(""));
        ShadowLooper.idleMainLooper(4200, TimeUnit.MILLISECONDS);

        // A failed download shows the failure toast and saves nothing, either in preferences or in
        // the model.
        assertEquals("测速失败，请重新测速", ShadowToast.getTextOfLatestToast());
        assertEquals("", main.getSharedPreferences("app", Context.MODE_PRIVATE).getString("result", ""));
        assertTrue(model.getResultEntities().isEmpty());
    }

    @Test
    public void firstBootShowsAnnouncementClosableAfterTimeout() {
        // With bootboard "1", main() opens whiteBoardDialog, whose close button starts disabled
        // with a 2-second countdown label.
        ConfigHelper.getInstance().getDefaultConfig().setBootboard("1");
        MainActivity main = main();

        WhiteBoardFragment board = (WhiteBoardFragment) main.getSupportFragmentManager().findFragmentByTag("whiteBoardDialog");
        View view = board.getView();
        assertEquals("公告", text(view, R.id.wbTitle));
        assertEquals("本机测试公告", text(view, R.id.wb_content));
        assertEquals("2秒", text(view, R.id.wb_cancel));
        assertFalse(view.findViewById(R.id.wb_cancel).isEnabled());

        // 2.5 s of looper time passes the countdown, so the button shows its acknowledge label and
        // the click closes the dialog.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("知道了", text(view, R.id.wb_cancel));
        click(view, R.id.wb_cancel);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("whiteBoardDialog"));
    }
}

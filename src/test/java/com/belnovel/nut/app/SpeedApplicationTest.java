/*
 * Tests the config update performed at startup, with TestSpeedApplication serving config text and
 * restarting the app. A served config with a higher confver replaces both the one in memory and
 * the stored one. Versions are compared segment by segment as numbers. An older served version, or
 * an unreachable config address, leaves the stored config as it was. A final test checks that the
 * image disk cache keeps at most 100 files.
 */
package com.belnovel.nut.app;

import android.content.Context;

import com.belnovel.nut.Screens;
import com.belnovel.nut.TestSpeedApplication;
import com.belnovel.nut.helper.ConfigHelper;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import static com.belnovel.nut.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpeedApplicationTest {

    /**
     * The cast holds because robolectric.properties names TestSpeedApplication as the Application.
     */
    private final TestSpeedApplication app = (TestSpeedApplication) RuntimeEnvironment.getApplication();

    private String version() {
        return ConfigHelper.getInstance().getDefaultConfig().getConfver();
    }

    private String stored() {
        // Reads the stored config JSON from the app preferences file under the key config.
        return app.getSharedPreferences("app", Context.MODE_PRIVATE).getString("config", "");
    }

    /** 重启后给配置下载一点时间，再处理主线程上的结果 */
    private void restartAndSettle() throws InterruptedException {
        // A fixed 1 s wait is used instead of waitFor, because the expected outcome is that
        // nothing changes.
        app.restart();
        Thread.sleep(1000);
        Screens.idle();
    }

    @Test
    public void startUpTakesTheServedConfigWhenItIsNewer() {
        assertEquals("0.0.2", version());
        TestSpeedApplication.served = TestSpeedApplication.config().replace("0.0.2", "0.0.3");
        app.restart();

        waitFor(() -> version().equals("0.0.3"));
        // The exact spacing in the expected text comes from the template, because only the version
        // digits were replaced.
        assertTrue(stored().contains("\"confver\": \"0.0.3\""));

        // 版本号逐段按数字比：0.0.10 比 0.0.9 新
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                .putString("config", TestSpeedApplication.config().replace("0.0.2", "0.0.9")).commit();
        // A plain string compare would rank "0.0.10" below "0.0.9". Reaching 0.0.10 therefore
        // shows the segments are compared numerically: 10 > 9.
        TestSpeedApplication.served = TestSpeedApplication.config().replace("0.0.2", "0.0.10");
        app.restart();
        waitFor(() -> version().equals("0.0.10"));
    }

    @Test
    public void olderServedConfigOrServerDownKeepsTheStoredOne() throws Exception {
        TestSpeedApplication.served = TestSpeedApplication.config().replace("0.0.2", "0.0.1");
        restartAndSettle();
        assertEquals("0.0.2", version());
        assertTrue(stored().contains("\"confver\": \"0.0.2\""));

        int closedPort;
        // Binding to port 0 obtains a free port. Closing the socket leaves nothing listening
        // there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String down = stored().replaceAll("127\\.0\\.0\\.1:\\d+/conf", "127.0.0.1:" + closedPort + "/conf");
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("config", down).commit();
        restartAndSettle();
        assertEquals("0.0.2", version());
        // The stored config, including its unreachable config address, is still the one in use.
        assertEquals("http://127.0.0.1:" + closedPort + "/conf", ConfigHelper.getInstance().getDefaultConfig().getConffirloc());
    }

    @Test
    public void imageDiskCacheKeepsToItsHundredFiles() throws Exception {
        DiskCache cache = ImageLoader.getInstance().getDiskCache();
        File dir = cache.getDirectory();
        List<String> before = Arrays.asList(dir.list());
        // 101 one-byte entries are saved under distinct URLs.
        for (int i = 0; i < 101; i++) {
            cache.save("http://127.0.0.1/" + i + ".png", new ByteArrayInputStream(new byte[]{1}), null);
        }
        ImageLoader.getInstance().destroy();
        // Destroying the loader flushes the cache. Files present before the test and the journal
        // files are excluded, so only the new entries are counted: 101 saved, 100 kept.
        String[] added = dir.list((folder, name) -> !before.contains(name) && !name.startsWith("journal"));
        assertEquals(100, added.length);
    }
}

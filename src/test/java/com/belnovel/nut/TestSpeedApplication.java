/*
 * Runs as the test Application. Before each test it clears the stored singletons, stores a config
 * whose addresses point at a local HTTP server, and starts SpeedApplication. restart repeats the
 * clearing and the start so a test can simulate a relaunch. The server is started once per JVM and
 * serves the config text held in served, a 4 MB file and an image.
 */
package com.belnovel.nut;

import com.belnovel.nut.app.SpeedApplication;
import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.helper.FileHelper;
import com.belnovel.nut.helper.SpHelper;
import com.belnovel.nut.model.ZhiModel;
import com.belnovel.nut.weixin.SendWX;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 测试里的 Application（robolectric.properties 指定）：像新进程一样清掉上个测试留下的单例，
 * 在 SpeedApplication 启动前存入指向本机 HTTP 服务器的配置，再照常启动。
 * 服务器：/conf 给出 served（为 null 时 404），/file 是 4 MB 的下载文件，/ad.png 是一张图。
 */
public class TestSpeedApplication extends SpeedApplication {

    /**
     * Created once and reused, bound to a free port chosen by the system.
     */
    public static HttpServer server;
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    public static volatile String served;

    @Override
    public void onCreate() {
        // Each test starts with /conf returning 404 until the test sets served.
        served = null;
        // The config must be saved before restart, because SpeedApplication.onCreate reads it from
        // storage.
        new SpHelper(this).saveValue("config", config());
        restart();
    }

    /** 像重新启动进程一样：清掉单例，再跑一遍 SpeedApplication.onCreate（存储保留） */
    public void restart() {
        // Singletons are cleared before super.onCreate so it builds fresh ones instead of reusing
        // the previous test's instances.
        reset();
        super.onCreate();
    }

    /** 配置模板，地址都指向本机服务器 */
    public static String config() {
        try {
            startServer();
            String json = new String(Files.readAllBytes(Paths.get("src/test/resources/local-config.json")),
                    StandardCharsets.UTF_8);
            // Every occurrence of PORT in the template becomes the server's actual port.
            return json.replace("PORT", String.valueOf(server.getAddress().getPort()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reset() {
        ConfigHelper.INSTANCE = null;
        // ImageLoader is destroyed only when initialized, so SpeedApplication can initialize it
        // again.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        clear(ZhiModel.class, "InStance");
        clear(FileHelper.class, "InStance");
        clear(SendWX.class, "InStance");
        clear(EventBus.class, "defaultInstance");
    }

    private static void clear(Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            // The static field is set to null, so the next getInstance call builds a new object.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Synchronized with a null check, so concurrent or repeated calls start the server only once.
     */
    private static synchronized void startServer() throws IOException {
        if (server != null) {
            return;
        }
        // The download body is 4 MB of zero bytes.
        final byte[] file = new byte[4 * 1024 * 1024];
        final byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/ding_game.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // served is read once, so the null check and the response use the same value.
            String conf = served;
            if (path.equals("/conf") && conf != null) {
                send(exchange, conf.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/file")) {
                send(exchange, file);
            } else if (path.equals("/ad.png")) {
                send(exchange, image);
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        // The exact body length is declared. Closing the body stream in try-with-resources
        // completes the exchange.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Replaces Ping.ping in tests with a lookup in LAGS, so a test picks each host's delay. A host
 * missing from the table throws IOException, like an unanswered real ping. Each call records its
 * thread in THREADS.
 */
package com.belnovel.nut;

import com.belnovel.nut.net.Ping;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 给定每个地址的延时，好测各个延时档；表里没有的地址像不应答的主机一样失败。
 * THREADS 记下跑过 ping 的线程，好看它们用完后是否结束
 */
@Implements(Ping.class)
public class ShadowPing {

    /**
     * Static and shared by every test in the JVM. Nothing here clears it, so tests set the entries
     * they rely on.
     */
    public static final Map<String, String> LAGS = new HashMap<>();
    /**
     * A copy-on-write list, because ping runs on background threads while the test thread reads
     * it.
     */
    public static final List<Thread> THREADS = new CopyOnWriteArrayList<>();

    @Implementation
    protected static String ping(String host) throws IOException {
        THREADS.add(Thread.currentThread());
        String lag = LAGS.get(host);
        if (lag == null) {
            throw new IOException("ping " + host + " got no answer");
        }
        // Sets the jitter field just as the real ping does before it returns.
        Ping.pingShake = "1.0";
        return lag;
    }
}

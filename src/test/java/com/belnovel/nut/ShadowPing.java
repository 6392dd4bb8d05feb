package com.belnovel.nut;

import com.belnovel.nut.net.Ping;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 给定每个地址的延时，好测各个延时档；表里没有的地址像不应答的主机一样失败
 */
@Implements(Ping.class)
public class ShadowPing {

    public static final Map<String, String> LAGS = new HashMap<>();

    @Implementation
    protected static String ping(String host) throws IOException {
        String lag = LAGS.get(host);
        if (lag == null) {
            throw new IOException("ping " + host + " got no answer");
        }
        Ping.pingShake = "1.0";
        return lag;
    }
}

/*
 * Runs the system ping command and reads its whole output, keeping the summary line. It returns
 * the average round-trip time and leaves the mdev value in pingShake. Both values are text in
 * milliseconds, cut from the same summary line.
 */
package com.belnovel.nut.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 调用系统的 ping：平均往返时间（ms）作为延时返回，同一次的 mdev 作为抖动放在 pingShake
 */
public class Ping {

    /**
     * 最近一次 ping 的抖动，在 ping() 返回后读取
     */
    public static String pingShake = "";

    /**
     * 目标不应答（或无法解析）时抛出 IOException，由调用方按失败处理
     */
    public static String ping(String host) throws IOException, InterruptedException {
        // 3 个包，间隔 0.2 s，最多等 3 s
        Process process = Runtime.getRuntime().exec(
                new String[]{"ping", "-c", "3", "-i", "0.2", "-w", "3", host});
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String rtt = null;
        String line;
        // Only the last line containing the summary marker is kept.
        while ((line = reader.readLine()) != null) {
            // rtt min/avg/max/mdev = 0.030/0.225/0.612/0.273 ms
            if (line.contains("min/avg/max/mdev")) {
                rtt = line;
            }
        }
        reader.close();
        // The output is drained before waiting on the process, so a full output pipe cannot stall
        // it.
        process.waitFor();

        if (rtt == null) {
            throw new IOException("ping " + host + " got no answer");
        }

        // For "rtt min/avg/max/mdev = 0.030/0.225/0.612/0.273 ms", the text after '=' is trimmed
        // and cut at the first space. That gives "0.030/0.225/0.612/0.273", which splits into four
        // values: index 1 is "0.225" (avg) and index 3 is "0.273" (mdev).
        String[] values = rtt.substring(rtt.indexOf('=') + 1).trim().split(" ")[0].split("/");
        pingShake = values[3];
        return values[1];
    }
}

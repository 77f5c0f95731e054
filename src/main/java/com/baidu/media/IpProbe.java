/*
 * Checks TCP reachability of hosts in the background and records each outcome in a DNS cache.
 * probeHost queues a ConnectProbeTask on a fixed thread pool sized to the processor count. Each
 * task connects a socket to the host on port 443 with a five-second timeout, closes the socket,
 * and stores whether the connect succeeded.
 */
package com.baidu.media;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IpProbe {

    private static final int CORE_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * One pool shared by every probeHost call, created when the class initializes.
     */
    private static volatile ExecutorService EXECUTOR =
            Executors.newFixedThreadPool(CORE_COUNT);

    public static void probeHost(String host, int port) {
        EXECUTOR.submit(new ConnectProbeTask(host, port));
    }


    public static class ConnectProbeTask implements Runnable {

        private String host;
        private int port;

        public ConnectProbeTask(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {

            // A null host returns here and records nothing in the cache.
            if (host == null) {
                return;
            }

            Logger11.log("dnslog " + "IpProbeService开始检测：" + host);

            Socket socket = null;
            // Stays MAX_VALUE unless connect returns; the timestamp stored after that serves only
            // as a success flag, not a measured duration.
            long duration = Long.MAX_VALUE;
            try {
                socket = new Socket();
                // Timeout is 5 * 1000 = 5000 ms; a timeout or refusal throws IOException and
                // leaves duration at MAX_VALUE.
                socket.connect(new InetSocketAddress(host, 443), 5 * 1000);
                duration = System.currentTimeMillis();
            } catch (IOException e) {
                Logger11.log("dnslog " + "IpProbeService检测：" + "connect failed:" + e.toString());
            } finally {
                // Close errors are only logged, so the result is still recorded below.
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {

                    Logger11.log("dnslog " + "IpProbeService检测：" + " socket close failed:" + e.toString());
                }
            }

            DnsCache.getInstance().putResult(host, duration != Long.MAX_VALUE);
        }
    }
}

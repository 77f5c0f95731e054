package com.baidu.homework.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.HostConfig2;
import com.dradenor.lib.LibPreference;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A server of the test's own on localhost that the app reaches through its host setting (the debug
 * settings' host with plain http, as a tester points the app at a test server). It answers each path
 * it was given an answer for (404 for others) and keeps what it got: "path?query body".
 */
public final class LocalHost implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final String savedHost;
    private final String storedHost;

    private LocalHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = answers.get(path);
            byte[] body = answer == null ? ("no answer for " + path).getBytes(StandardCharsets.UTF_8) : answer;
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        savedHost = HostConfig2.HostEnvironment.CURRENT.host;
        storedHost = LivePreferenceUtils.getString(LiveCommonPreference.KEY_CONFIG_SET);
        PreferenceUtils.setBoolean(LibPreference.HTTPS, false);
        HostConfig2.setHost(url());
    }

    /** Starts the server and points the app's host setting at it. */
    public static LocalHost start() throws IOException {
        return new LocalHost();
    }

    /** The server's address, "http://localhost:port". */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Answers requests on this path with this body. */
    public LocalHost answer(String path, String body) {
        return answer(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers requests on this path with these bytes (a picture's file). */
    public LocalHost answer(String path, byte[] body) {
        answers.put(path, body);
        return this;
    }

    /** Answers requests on this path with the app's envelope around this data: errNo 0. */
    public LocalHost answerData(String path, String data) {
        return answer(path, "{\"errNo\":0,\"errstr\":\"\",\"data\":" + data + "}");
    }

    /** What the server got so far, in order. */
    public List<String> received() {
        return received;
    }

    /** Waits (running the main looper) until a request on this path came in, and gives it, or null after 10 s. */
    public String await(String path) throws InterruptedException {
        return await(path, 500);
    }

    /** As await(path), looking tries times 20 ms apart (0: only what came in so far). */
    public String await(String path, int tries) throws InterruptedException {
        for (int i = 0; i <= tries; i++) {
            for (String request : received) {
                if (request.startsWith(path + "?") || request.startsWith(path + " ")) {
                    return request;
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /** Puts the host setting back and stops the server. */
    @Override
    public void close() {
        HostConfig2.setHost(savedHost);
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_CONFIG_SET, storedHost);
        PreferenceUtils.restoreToDefault(LibPreference.HTTPS);
        server.stop(0);
    }
}

/*
 * Sends real requests through the network layer to a local JDK HttpServer and checks both what the
 * server receives and what reaches the listeners. startHost binds the server on a free port, runs
 * the application's init, saves the current host and the stored config value, turns HTTPS off and
 * points the host config at the server. stopHost puts all of these back and stops the server. The
 * handler records the last request to two watched paths in received and replies with the current
 * status and answer, so each test sets answer before it sends. send and most tests poll while
 * idling the main looper until a listener fires.
 */
package com.baidu.homework.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Studentadjustcourse;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.imsdk.common.net.model.PullLcsConfigModel;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.lib.LibPreference;
import com.baidu.media.HostConfig2;
import com.baidu.media.KeyValuePair3;
import com.baidu.media.NetRequestSender;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** An API request goes to the configured host with the common params, cookies and room params; its {errNo, errstr, data} answer becomes the model or the NetError the screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class NetRequestTest {
    /**
     * A new server is made for each test and stopped in stopHost.
     */
    private HttpServer server;
    /**
     * The host as init leaves it, written back in stopHost so the next test starts from the same
     * host.
     */
    private String originalHost;
    /**
     * The stored config-set value, read before the host is changed and written back after the
     * test.
     */
    private String storedHost;
    /**
     * HTTP status the handler replies with. It is set on the test thread and read on the server's
     * thread, hence volatile. It stays 200 unless a test changes it.
     */
    private volatile int status = 200;
    /**
     * Body the handler writes for every path. It must be set before any request reaches the
     * handler, because getBytes is called on it.
     */
    private volatile String answer;
    /**
     * Holds the last watched request as "URI body Cookie: … Content-Type: …". It stays null until
     * a watched path is hit, which the offline test relies on.
     */
    private final AtomicReference<String> received = new AtomicReference<>();

    @Before
    public void startHost() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress. Backlog
        // 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A single context at "/" catches every path, including the download and the start's own
        // requests.
        server.createContext("/", exchange -> {
            // The start's own requests (onCreateInit's privacy check, study switch, class outline) may reach this host
            // too: only the paths the tests send on are kept.
            String path = exchange.getRequestURI().getPath();
            // URI, body and two headers are joined into one string, so tests can check them all
            // with startsWith and contains.
            if (path.equals(Studentadjustcourse.Input.URL) || path.equals("/lcs/config")) received.set(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + " Cookie: " + exchange.getRequestHeaders().getFirst("Cookie")
                    + " Content-Type: " + exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so it matches what is
            // written.
            exchange.sendResponseHeaders(status, body.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Init runs before the host is read, so originalHost holds the host as init sets it.
        BaseApplication.getBaseApplication().onCreateInit();
        originalHost = HostConfig2.HostEnvironment.CURRENT.host;
        storedHost = LivePreferenceUtils.getString(LiveCommonPreference.KEY_CONFIG_SET);
        // The debug settings' host and plain-http switch, as a tester sets them.
        PreferenceUtils.setBoolean(LibPreference.HTTPS, false);
        HostConfig2.setHost("http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void stopHost() {
        // The sender is released first, before the host and preferences are put back. It also
        // holds the path and param registered by the room-params test.
        NetRequestSender.release();
        HostConfig2.setHost(originalHost);
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_CONFIG_SET, storedHost);
        // HTTPS goes back to its default, not to whatever it was before the test.
        PreferenceUtils.restoreToDefault(LibPreference.HTTPS);
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Sends the course input for id 7 with no context and returns the first thing a listener
     * delivers: the parsed model or a NetError.
     */
    private Object send(String body) throws Exception {
        answer = body;
        AtomicReference<Object> result = new AtomicReference<>();
        NetRequestSender.send(null, Studentadjustcourse.Input.buildInput(7L), new Net.SuccessListener<Studentadjustcourse>() {
            @Override
            public void onResponse(Studentadjustcourse response) {
                result.set(response);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                result.set(error);
            }
        });
        // Up to 500 rounds of 20 ms, about 10 seconds. Each round runs the tasks queued on the
        // main looper, so callbacks posted there can fire.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A missing answer fails here with a message, rather than as a cast error in the caller.
        assertNotNull("no answer delivered", result.get());
        return result.get();
    }

    @Test
    public void theDataOfASuccessfulAnswerIsParsedIntoTheModel() throws Exception {
        // errNo 0 is a success, and the fields under data fill the model.
        Studentadjustcourse answer = (Studentadjustcourse) send(
                "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"canAdjustCourse\":1,\"url\":\"adjust\"}}");
        assertEquals(1, answer.canAdjustCourse);
        assertEquals("adjust", answer.url);
        String request = received.get();
        // The path followed by "?" shows the common params travel on the query string.
        assertTrue(request, request.startsWith(Studentadjustcourse.Input.URL + "?"));
        assertTrue(request, request.contains("appId=rennoren"));
        assertTrue(request, request.contains("courseId=7"));
    }

    @Test
    public void aServerErrorNumberBecomesItsErrorCodeWithItsOwnText() throws Exception {
        // 10008 maps to a named code. The message is that code's own fixed text, while the
        // server's errstr is kept as the remote message.
        NetError error = (NetError) send("{\"errNo\":10008,\"errstr\":\"server words\",\"data\":{}}");
        assertSame(ErrorCode.UPDATE_NAME_DAILY_ERROR, error.getErrorCode());
        assertEquals(ErrorCode.UPDATE_NAME_DAILY_ERROR.getErrorInfo(), error.getMessage());
        assertEquals("server words", error.getErrorCode().getRemoteErrMsg());
    }

    @Test
    public void aCodeThatShowsTheServerTextShowsIt() throws Exception {
        // For this code the shown message is the server's errstr itself.
        NetError error = (NetError) send("{\"errNo\":21005,\"errstr\":\"account taken\",\"data\":{}}");
        assertSame(ErrorCode.LOGOUT_LOGIN_ERROR, error.getErrorCode());
        assertEquals("account taken", error.getMessage());
    }

    @Test
    public void anUnknownErrorNumberGetsTheFallbackTextWithTheNumber() throws Exception {
        // An unmapped number keeps its value and is flagged unknown. The fallback text ends with
        // ":48123".
        NetError error = (NetError) send("{\"errNo\":48123,\"errstr\":\"\",\"data\":{}}");
        assertEquals(48123, error.getErrorCode().getErrorNo());
        assertTrue(error.getErrorCode().isUnknown());
        assertTrue(error.getMessage(), error.getMessage().endsWith(":48123"));
    }

    @Test
    public void anAnswerThatIsNotJsonIsAParseError() throws Exception {
        // The status is still 200 here, so only the body's parse fails.
        NetError error = (NetError) send("<html>gateway</html>");
        assertSame(ErrorCode.CLIENT_PARSE_EXCEPTION, error.getErrorCode());
    }

    @Test
    public void aFailedHttpStatusIsAServerError() throws Exception {
        // Set before send, so the handler replies 502 to this request.
        status = 502;
        NetError error = (NetError) send("bad gateway");
        assertSame(ErrorCode.CLIENT_SERVER_EXCEPTION, error.getErrorCode());
    }

    @Test
    public void anUnreachableHostIsANetworkError() throws Exception {
        // The server is stopped before the request, so the connection is refused.
        server.stop(0);
        NetError error = (NetError) send("{\"errNo\":0,\"data\":{}}");
        assertSame(ErrorCode.CLIENT_NET_EXCEPTION, error.getErrorCode());
    }

    @Test
    public void aRequestWhoseConnectionBreaksIsSentOnce() throws Exception {
        AtomicInteger sent = new AtomicInteger();
        // Swaps in a handler that counts arrivals on the course path and never answers.
        server.removeContext("/");
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals(Studentadjustcourse.Input.URL)) sent.incrementAndGet();
            exchange.close(); // the connection breaks before any answer
        });
        assertTrue(send("{}") instanceof NetError);
        // Exactly one arrival means the broken request was not sent again.
        assertEquals(1, sent.get());
    }

    @Test
    public void everyRequestCarriesTheClientCookies() throws Exception {
        send("{\"errNo\":0,\"data\":{}}");
        // The Cookie header carries the app id and the os pair, in this order.
        assertTrue(received.get(), received.get().contains("Cookie: appId=rennoren; os=android"));
    }

    @Test
    public void aRequestOnARegisteredPathCarriesTheOpenRoomsParams() throws Exception {
        // Registering the path makes the param ride on requests to it, next to the input's own
        // courseId.
        NetRequestSender.addPath(Studentadjustcourse.Input.URL);
        NetRequestSender.addParam(new KeyValuePair3<>("liveRoomId", 4321L));
        send("{\"errNo\":0,\"data\":{}}");
        assertTrue(received.get(), received.get().contains("liveRoomId=4321"));
        assertTrue(received.get(), received.get().contains("courseId=7"));
    }

    @Test
    public void offlineARequestFailsAtOnceWithTheNoConnectionTip() throws Exception {
        // A null active network makes the device offline. The request then fails before sending,
        // so received stays null.
        shadowOf(BaseApplication.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        NetError error = (NetError) send("{\"errNo\":0,\"data\":{}}");
        assertSame(ErrorCode.CLIENT_NO_NETWORK_EXCEPTION, error.getErrorCode());
        assertEquals(null, received.get());
    }

    @Test
    public void aJsonRequestSendsItsBodyAsJsonWithTheCommonParamsOnTheUrl() throws Exception {
        // The handler still needs a body, even though no listener is passed.
        answer = "{\"errNo\":0,\"data\":{}}";
        // A full URL to the watched path is passed, not a bare path. With null listeners the test
        // waits on received and does not idle the looper.
        Net.postJson(null, PullLcsConfigModel.Input.buildInput("http://localhost:" + server.getAddress().getPort()
                + "/lcs/config", 3, "app", 2, "token", 11L, 22L), null, null);
        for (int i = 0; i < 500 && received.get() == null; i++) {
            Thread.sleep(20);
        }
        String request = received.get();
        assertTrue(request, request.startsWith("/lcs/config?"));
        assertTrue(request, request.contains("appId=rennoren"));
        // The last long argument, 22, appears as a field in the JSON body.
        assertTrue(request, request.contains("\"liveRoomId\":22"));
        assertTrue(request, request.contains("Content-Type: application/json"));
    }

    @Test
    public void aClosedScreensRequestsAreNotDelivered() throws Exception {
        answer = "{\"errNo\":0,\"data\":{}}";
        // setup takes the activity through create, start and resume.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> result = new AtomicReference<>();
        Net.post(screen, Studentadjustcourse.Input.buildInput(7L), new Net.SuccessListener<Studentadjustcourse>() {
            @Override
            public void onResponse(Studentadjustcourse response) {
                result.set(response);
            }
        }, null);
        // Cancelled right after posting, before the looper has run anything.
        Net.cancelByContextRef(screen);
        // A fixed 25 rounds, about half a second, because success here means nothing arrives.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, result.get());
    }

    @Test
    public void aDownloadIsStoredAtTheGivenPath() throws Exception {
        answer = "image bytes";
        // The test does not create the photos folder.
        File target = new File(BaseApplication.getApplication().getCacheDir(), "photos/one.jpg");
        AtomicReference<File> result = new AtomicReference<>();
        Net.download(null, "http://localhost:" + server.getAddress().getPort() + "/one.jpg", target.getPath(),
                new Net.SuccessListener<File>() {
                    @Override
                    public void onResponse(File response) {
                        result.set(response);
                    }
                }, null);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The listener gets a File equal to the target path.
        assertEquals(target, result.get());
        assertEquals("image bytes", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFileIsUploadedAsAMultipartPartNextToTheParams() throws Exception {
        answer = "{\"errNo\":0,\"data\":{}}";
        AtomicReference<Object> result = new AtomicReference<>();
        // The part name and raw bytes go with the same course input as the other tests.
        Net.post(null, Studentadjustcourse.Input.buildInput(7L), "image", "photo-bytes".getBytes(StandardCharsets.UTF_8),
                new Net.SuccessListener<Studentadjustcourse>() {
                    @Override
                    public void onResponse(Studentadjustcourse response) {
                        result.set(response);
                    }
                }, null);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String request = received.get();
        assertTrue(request, request.contains("Content-Type: multipart/form-data; boundary="));
        assertTrue(request, request.contains("name=\"image\"; filename=\"image\""));
        assertTrue(request, request.contains("photo-bytes"));
        // The params travel as form parts: the courseId part's content follows the blank line
        // after its header.
        assertTrue(request, request.contains("name=\"courseId\"\r\n\r\n7"));
    }

    @Test
    public void aWaitingWorkerGetsTheParsedAnswer() throws Exception {
        answer = "{\"errNo\":0,\"data\":{\"canAdjustCourse\":1}}";
        // postSync blocks, so it runs on a pool thread while the test thread keeps the main looper
        // running.
        CompletableFuture<Studentadjustcourse> worker = CompletableFuture.supplyAsync(() -> {
            try {
                return Net.postSync(Studentadjustcourse.Input.buildInput(7L), Studentadjustcourse.class);
            } catch (Exception e) {
                // Wraps the checked exception so the lambda fits Supplier; worker.get() would
                // rethrow it inside an ExecutionException.
                throw new IllegalStateException(e);
            }
        });
        for (int i = 0; i < 500 && !worker.isDone(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, worker.get().canAdjustCourse);
    }
}

/*
 * Runs one speech-evaluation session over an OkHttp websocket and reports results through a
 * callback. start() checks the JSON parameters and opens the socket; feed() buffers audio until
 * the socket is ready and then streams it. Once the socket opens, the session sends the connect
 * and start commands and drains the buffer. stop() sends the stop command and arms a
 * server-timeout timer. Every socket event is posted to the shared executor, and workState decides
 * what each entry point does; once it reaches END, every method returns at once.
 */
package com.lanvatia.aiengine.tun;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvatia.aiengine.logbus.LogBus;
import com.lanvatia.aiengine.logbus.LogBusContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class WebsocketEvalSession {

    /**
     * Invoked through the executor, possibly many times: once for each intermediate result, then
     * once more for the final result or error.
     */
    public interface ResultCallback {
        void run(@NonNull EvalSessionResult result);
    }

    /**
     * feed() buffers audio in CONNECTING and CONNECTED_SEND_BUFFER, and sends it straight away
     * only in CONNECTED.
     */
    public enum WorkState {
        /**
         * Initial state, can transfer to CONNECTING, END
         */
        NONE,
        /**
         * Transfer to CONNECTED_SEND_BUFFER, END
         */
        CONNECTING,
        /**
         * Transfer to CONNECTED, END
         */
        CONNECTED_SEND_BUFFER,
        /**
         * Transfer to END
         */
        CONNECTED,
        /**
         * Final state, unable to transfer to any state.
         */
        END
    }

    /**
     * Seconds; used when the constructor gets zero or a negative connect timeout.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 20;
    @NonNull private static final String DEFAULT_SERVER = "wss://cloud.lanvatia.com";
    /**
     * Seconds; stop() turns it into milliseconds for the result wait timer.
     */
    private static final int DEFAULT_SERVER_TIMEOUT = 60;

    /**
     * Runs the result callbacks, every socket listener event, each buffered-send step and the
     * timer's timeout handling.
     */
    @NonNull final ExecutorService executor;

    /**
     * While null, doCallback drops results.
     */
    @Nullable private ResultCallback callback = null;

    @NonNull private final String server;
    /**
     * Picks between paired log event ids, such as 15 or 3 on open and 16 or 4 on connect failure.
     */
    private final boolean isWss;
    @NonNull private final OkHttpClient okHttpClient;
    private final int serverTimeout;

    private WorkState workState = WorkState.NONE;
    /**
     * start() sets this before it validates any parameter, so a failed start still counts as
     * started.
     */
    private boolean isStarted = false;
    private boolean isStopped = false;

    /**
     * Held from start() until close(), and read by onWebsocketOpen to build the connect and start
     * commands.
     */
    @Nullable private JSONObject startParamApp = null;
    @Nullable private JSONObject startParamAudio = null;
    @Nullable private JSONObject startParamRequest = null;
    @Nullable private JSONObject startParamSdk = null;

    /**
     * Used only to annotate log messages and failure reasons.
     */
    @Nullable private String tokenId = null;
    @Nullable private String coreType = null;

    /**
     * Audio chunks fed before the connection is ready, kept in feed order and sent one chunk per
     * executor task.
     */
    @NonNull private final ArrayList<byte[]> bufferedData = new ArrayList<>();
    /**
     * Set in start(), cleared by doEnd, so makeErrorReason reports a null host and port after the
     * session ends.
     */
    @Nullable private WebSocket webSocket = null;
    /**
     * Created only by stop(), and cancelled by doEnd.
     */
    @Nullable private Timer waitTimer = null;
    /**
     * Null until start() gets past validation, so earlier events are posted with a null context.
     */
    @Nullable private LogBusContext busCtx = null;

    public WebsocketEvalSession(
            @NonNull ExecutorService executor,
            @NonNull String server,
            int connectTimeout,
            int serverTimeout) {

        // A blank or whitespace-only server falls back to the default, so "  " becomes the default
        // URL.
        server = server.trim();
        if (server.isEmpty()) {
            server = DEFAULT_SERVER;
        }

        // The clamp runs before the default check, so 5,000,000 becomes 2147483, and 0 or a
        // negative value becomes 20.
        if (connectTimeout > 2147483) {
            connectTimeout = 2147483;
        }

        if (connectTimeout <= 0) {
            connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        }

        if (serverTimeout <= 0) {
            serverTimeout = DEFAULT_SERVER_TIMEOUT;
        }

        this.executor = executor;
        this.server = server;
        this.isWss = this.server.startsWith("wss://") || this.server.startsWith("https://");
        this.serverTimeout = serverTimeout;

        // Each socket gets TCP_NODELAY through CustomSocketFactory. The pool keeps no idle
        // connections, so a later session dials again instead of reusing a socket. The pings use
        // the same 40-second interval as the read and write timeouts.
        okHttpClient = new OkHttpClient.Builder()
                .socketFactory(new CustomSocketFactory())
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .pingInterval(40, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(
                        0, 1, TimeUnit.SECONDS))
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Reads the field into a local first, so the posted task runs whichever callback was set when
     * the result was produced, even if setResultCallback replaces it later.
     */
    private void doCallback(@NonNull EvalSessionResult result) {
        final ResultCallback callback = this.callback;
        if (callback == null) return;
        executor.execute(() -> callback.run(result));
    }

    /**
     * With right set, cancel() drops the connection and any frames still queued. Otherwise
     * close(1000) starts a normal close, letting frames already queued go out first.
     */
    private void doEnd(boolean right) {
        if (workState == WorkState.END) return;

        if (webSocket != null){
            if (right) {
                webSocket.cancel();
            } else {
                webSocket.close(1000, null);
            }
            webSocket = null;
        }

        if(waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }

        // Once END is set, any listener event that arrives later, such as onClosing after the
        // close above, returns at its first check.
        workState = WorkState.END;
    }

    /**
     * The END guard allows only one terminal callback per session. doEnd runs first, so the
     * session is already END when the callback executes.
     */
    private void endWithCallback(boolean right, @NonNull EvalSessionResult result) {
        if (workState == WorkState.END) return;

        doEnd(right);
        doCallback(result);
    }

    /**
     * Produces, for example, "net error, errId=60010, msg=..., token=, core=c, host=h, port=443".
     * Missing token or core become empty, and a missing socket prints host and port as null.
     */
    @NonNull
    private String makeErrorReason(int errId, @NonNull String msg) {
        final String token = this.tokenId == null ? "" : this.tokenId;
        final String core = this.coreType == null ? "" : this.coreType;

        final WebSocket ws = this.webSocket;
        final HttpUrl url = ws == null ? null : ws.request().url();
        final String host = url == null ? null : url.host();
        final Integer port = url == null ? null : url.port();

        return String.format(
                "net error, errId=%s, msg=%s, token=%s, core=%s, host=%s, port=%s",
                errId, msg, token, core, host, port);
    }

    /**
     * For coreType "c" and errId 60014 this gives "c, 60014"; a null coreType gives ", 60014".
     */
    @NonNull
    private String makeNetFailReason(int errId) {
        final StringBuilder builder = new StringBuilder();
        builder.append(this.coreType == null ? "" : this.coreType);
        builder.append(", ");
        builder.append(errId);

        return builder.toString();
    }

    @NonNull
    private static String makeUrlStr(
            @NonNull String server,
            @NonNull String core,
            @NonNull String res,
            @NonNull String appKey) {

        final StringBuilder builder = new StringBuilder(server);

        if (server.endsWith("/")) {
            builder.append(core);
        } else {
            builder.append("/");
            builder.append(core);
        }

        if (!res.isEmpty()) {
            builder.append("/");
            builder.append(res);
        }

        builder.append("?e=0");
        builder.append("&t=0");

        if (!appKey.isEmpty()) {
            builder.append("&appkey=");
            builder.append(appKey);
        }

        return builder.toString();
    }

    /**
     * Reached from the timer thread through the executor, serverTimeout seconds after stop(), if
     * no terminal result or error has ended the session by then.
     */
    final void onWaitResultTimeout() {
        if (workState == WorkState.END) return;

        LogBus.getInstance().postEvent(busCtx, 29,
                makeNetFailReason(60014));
        LogBus.getInstance().postEvent(busCtx, 1001,
                "token=" + tokenId);

        // The timer has already fired; doEnd still cancels it so its thread ends.
        endWithCallback(true, new EvalSessionResult(60014, "server timeout"));
    }

    /**
     * A binary message counts as the final result, so the session closes normally instead of
     * cancelling. A null payload is reported as an empty array.
     */
    private void onWebsocketBinaryMessage(WebSocket webSocket, ByteString bytes) {
        if (workState == WorkState.END) return;
        LogBus.getInstance().postEvent(busCtx, 1000, "");

        byte[] data = (bytes == null) ? null : bytes.toByteArray();
        endWithCallback(false, new EvalSessionResult(data == null ? new byte[0] : data));
    }

    /**
     * The end of the session is handled in onWebsocketClosing or onWebsocketFailure, so the final
     * close event has no work left.
     */
    private void onWebsocketClosed(WebSocket webSocket, int code, String reason) {
        // nothing to do
    }

    /**
     * A server close during connecting is a connect failure and cancels the socket. Later, a close
     * that arrives before any final result is a network error and gets a normal close. Both report
     * 60010.
     */
    private void onWebsocketClosing(WebSocket webSocket, int code, String reason) {
        if (workState == WorkState.END) return;

        LogBus.getInstance().postEvent(busCtx, (isWss ? 17 : 5), "");

        if (workState == WorkState.CONNECTING) {
            String s = String.format(
                    "websocket connect fail: websocket close: code=%s, reason=%s",
                    code, reason);
            endWithCallback(true, new EvalSessionResult(60010, s));
            return;
        }

        String s = String.format(
                "network exception: websocket close without eval result: code=%s, reason=%s",
                code, reason);
        endWithCallback(false, new EvalSessionResult(60010, s));
    }

    private void onWebsocketFailure(WebSocket webSocket, Throwable t, Response response) {
        if (workState == WorkState.END) return;

        // Still connecting. A null response means no HTTP reply arrived, reported as 60010. A
        // non-null response means the upgrade to websocket was refused, reported as 60027 with the
        // HTTP status code.
        if (workState == WorkState.CONNECTING) {
            if (response == null) {
                LogBus.getInstance().postEvent(busCtx, (isWss ? 16 : 4),
                        makeErrorReason(60010, "http response is null"));

                LogBus.getInstance().postEvent(busCtx, 29,
                        makeNetFailReason(60010));

                String s = String.format("websocket connect fail: %s", t);
                endWithCallback(true, new EvalSessionResult(60010, s));
                return;
            }

            LogBus.getInstance().postEvent(busCtx, (isWss ? 16 : 4),
                    makeErrorReason(60027, "upgrade http to websocket fail"));

            LogBus.getInstance().postEvent(busCtx, 29,
                    makeNetFailReason(60027));

            String s = String.format(
                    "websocket handshake fail: %s : statusCode = %s", t, response.code());
            endWithCallback(true, new EvalSessionResult(60027, s));
            return;
        }

        // Checked before IOException because SocketTimeoutException is a subclass of it; reversing
        // the two checks would report a pong timeout as 60010 instead of 60022.
        if (t instanceof SocketTimeoutException) {
            LogBus.getInstance().postEvent(busCtx, 29,
                    makeNetFailReason(60022));
            String s = String.format("websocket pong timeout: %s", t);
            endWithCallback(true, new EvalSessionResult(60022, s));
            return;
        }

        if (t instanceof IOException) {
            LogBus.getInstance().postEvent(busCtx, 29,
                    makeNetFailReason(60010));
            String s = String.format("network exception: %s", t);
            endWithCallback(true, new EvalSessionResult(60010, s));
            return;
        }

        // Any failure that is not an IOException ends the session with errId -1.
        String s = String.format("websocket failure: %s", t);
        endWithCallback(true, new EvalSessionResult(-1, s));
    }

    private void onWebsocketOpen(WebSocket webSocket) {
        if (workState == WorkState.END) return;

        LogBus.getInstance().postEvent(busCtx, (isWss ? 15 : 3), "");
        // Set before the commands and the drain, so a feed() that runs before the drain finishes
        // still appends to the buffer instead of racing ahead of older audio.
        workState = WorkState.CONNECTED_SEND_BUFFER;

        JSONObject json1 = new JSONObject();
        try {
            JSONObject param = new JSONObject();
            // Putting a null value removes the key in org.json, so a session started without "sdk"
            // sends no "sdk" field.
            param.put("app", startParamApp);
            param.put("sdk", startParamSdk);
            json1.put("cmd", "connect");
            json1.put("param", param);
        } catch (JSONException e) {
            //@formatter:off
            final String failMsg = "failed to make JSONObject for 'connect' cmd";
            final EvalSessionResult result = new EvalSessionResult(60019, failMsg);
            //@formatter:on
            endWithCallback(true, result);
            return;
        }

        JSONObject json2 = new JSONObject();
        try {
            JSONObject param = new JSONObject();
            param.put("app", startParamApp);
            param.put("audio", startParamAudio);
            param.put("request", startParamRequest);
            param.put("sdk", startParamSdk); // may be null
            json2.put("cmd", "start");
            json2.put("param", param);
        } catch (JSONException e) {
            //@formatter:off
            final String failMsg = "failed to make JSONObject for 'start' cmd";
            final EvalSessionResult result = new EvalSessionResult(60019, failMsg);
            //@formatter:on
            endWithCallback(true, result);
            return;
        }

        // Both commands are queued before any audio, so the server sees connect, then start, then
        // the buffered chunks.
        this.webSocket.send(json1.toString());
        this.webSocket.send(json2.toString());

        sendBufferedData();
    }

    private void onWebsocketStringMessage(WebSocket webSocket, String text) {
        if (workState == WorkState.END) return;
        // Empty text frames are ignored and leave the session running.
        if (text == null || text.isEmpty()) return;

        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            LogBus.getInstance().postEvent(busCtx, 1000, "");
            endWithCallback(true, new EvalSessionResult(60016, "server result not json"));
            return;
        }

        EvalSessionResult result = new EvalSessionResult(json);

        // A result with errId 0 and eof 0 is intermediate: it goes to the callback and the session
        // stays open. Any other result is final and closes the socket normally.
        if (result.errId == 0 && result.eof == 0) {
            doCallback(result);
            return;
        }

        LogBus.getInstance().postEvent(busCtx, 1000, "");
        endWithCallback(false, result);
    }

    /**
     * Sends one buffered chunk, then reposts itself, so other executor tasks such as listener
     * events can run between chunks. Null entries are skipped, but their turn is still used.
     */
    private void sendBufferedData() {
        if (workState == WorkState.END) return;

        if (!bufferedData.isEmpty()) {
            byte[] d = bufferedData.remove(0);
            if (d != null) {
                webSocket.send(ByteString.of(d));
            }

            executor.execute(this::sendBufferedData);
            return;
        }

        // stop() sends the stop command itself only in CONNECTED. If it was called while audio was
        // still buffered, the command goes out here, after the last chunk.
        if (isStopped) {
            webSocket.send("{\"cmd\": \"stop\"}");
        }

        workState = WorkState.CONNECTED;
    }

    /**
     * Ends without a callback. A session that was never started only moves to END; otherwise the
     * socket is cancelled and the held parameters and pending audio are dropped.
     */
    public void close() {
        if (workState == WorkState.END) return;
        if (workState == WorkState.NONE) {
            workState = WorkState.END;
            return;
        }

        doEnd(true);

        startParamApp = null;
        startParamAudio = null;
        startParamRequest = null;
        startParamSdk = null;

        bufferedData.clear();
    }

    /**
     * Feeding before start() or after stop() ends the whole session with 60011, not just the call.
     */
    public void feed(@NonNull byte[] data) {
        if (workState == WorkState.END) return;

        if (!isStarted) {
            endWithCallback(true, new EvalSessionResult(60011, "don't feed before start"));
            return;
        }

        if (isStopped) {
            endWithCallback(true, new EvalSessionResult(60011, "don't feed after stop"));
            return;
        }

        // do not send empty audio。
        if (data.length == 0) return;

        if (workState == WorkState.CONNECTING || workState == WorkState.CONNECTED_SEND_BUFFER) {
            // The list holds the caller's own array, so changing its contents before the drain
            // changes the audio that is sent.
            bufferedData.add(data);
            return;
        }

        // The chunk is sent at once; in any other state the data is dropped.
        if (workState == WorkState.CONNECTED) {
            webSocket.send(ByteString.of(data));
        }
    }

    /**
     * Affects only results posted after the call, because doCallback reads the field when it
     * posts.
     */
    public void setResultCallback(@NonNull ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Required parameters: app with a non-empty applicationId, audio, and request with a non-empty
     * coreType. A missing request reports 60002, while the other gaps report 60023. Any failure
     * ends the session at once.
     */
    public void start(@NonNull JSONObject param) {
        if (workState == WorkState.END) return;

        if (isStopped) {
            //@formatter:off
            final String failMsg = "don't call start after stop";
            final EvalSessionResult result = new EvalSessionResult(60011, failMsg);
            //@formatter:on
            endWithCallback(true, result);
            return;
        }

        if (isStarted) {
            //@formatter:off
            final String failMsg = "don't call start twice";
            final EvalSessionResult result = new EvalSessionResult(60011, failMsg);
            //@formatter:on
            endWithCallback(true, result);
            return;
        }

        isStarted = true;

        JSONObject app = param.optJSONObject("app");
        if (app == null) {
            //@formatter:off
            final String failMsg = "param error: no 'app'";
            final EvalSessionResult result = new EvalSessionResult(60023, failMsg);
            //@formatter:on
            endWithCallback(true, result);
            return;
        }

        String applicationId = app.optString("applicationId", "");
        if (applicationId.isEmpty()) {
            //@formatter:off
            final String failMsg = "param error: no 'app.applicationId'";
            final EvalSessionResult result = new EvalSessionResult(60023, failMsg);
            //@formatter:on
            endWithCallback(true, result);
            return;
        }

        String userId = app.optString("userId", "");

        JSONObject audio = param.optJSONObject("audio");
        if (audio == null) {
            //@formatter:off
            final String failMsg = "param error: no 'audio'";
            final EvalSessionResult result = new EvalSessionResult(60023, failMsg);
            //@formatter:on
            endWithCallback(true, result);
            return;
        }

        JSONObject request = param.optJSONObject("request");
        if (request == null) {
            //@formatter:off
            final String failMsg = "param error: no 'request'";
            final EvalSessionResult result = new EvalSessionResult(60002, failMsg);
            //@formatter:on
            endWithCallback(true, result);
            return;
        }

        String coreType = request.optString("coreType", "");
        if (coreType.isEmpty()) {
            //@formatter:off
            final String failMsg = "param error: no 'request.coreType'";
            final EvalSessionResult result = new EvalSessionResult(60023, failMsg);
            //@formatter:on
            endWithCallback(true, result);
            return;
        }

        String res = request.optString("res", "");
        JSONObject sdk = param.optJSONObject("sdk"); // may be null

        // The token is kept only when tokenId is a JSON string; a number or an object leaves it
        // null.
        Object t = request.opt("tokenId");
        String tokenId = (t instanceof String) ? (String) t : null;

        startParamApp = app;
        startParamAudio = audio;
        startParamRequest = request;
        startParamSdk = sdk;

        this.tokenId = tokenId;
        this.coreType = coreType;
        isStarted = true;
        // Set before newWebSocket, so listener events, which run later on the executor, find the
        // session in CONNECTING.
        workState = WorkState.CONNECTING;

        // The applicationId becomes the appkey query value, and it is non-empty here because of
        // the check above.
        String urlStr = makeUrlStr(server, coreType, res, applicationId);

        Request req = new Request.Builder().url(urlStr).build();
        webSocket = okHttpClient.newWebSocket(req, new SocketListener());

        busCtx = LogBusContext.create(applicationId, userId, 1);

        LogBus.getInstance().postEvent(busCtx, 0, "");
        LogBus.getInstance().postEvent(busCtx, (isWss ? 19 : 7),
                "");
    }

    /**
     * Ends the session with 60011 when called before start() or a second time. Otherwise it marks
     * the audio as finished and starts waiting for the final result.
     */
    public void stop() {
        if (workState == WorkState.END) return;

        if (!isStarted) {
            //@formatter:off
            final String failMsg = "don't stop before start";
            final EvalSessionResult result = new EvalSessionResult(60011, failMsg);
            //@formatter:on
            endWithCallback(true, result);
            return;
        }

        if (isStopped) {
            //@formatter:off
            final String failMsg = "don't stop twice";
            final EvalSessionResult result = new EvalSessionResult(60011, failMsg);
            //@formatter:on
            endWithCallback(true, result);
            return;
        }

        isStopped = true;

        // Outside CONNECTED, sendBufferedData sends the stop command once the buffer has been
        // drained.
        if (workState == WorkState.CONNECTED) {
            webSocket.send("{\"cmd\": \"stop\"}");
        }

        // The wait starts at stop(), so time spent connecting and draining the buffer counts
        // against serverTimeout.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Only posts the handler to the executor, so the timeout code runs on the same
                // executor as the socket events.
                executor.execute(WebsocketEvalSession.this::onWaitResultTimeout);
            }
        }, serverTimeout * 1000L);
    }

    /**
     * Wraps the platform default socket factory so that every socket it creates, whichever
     * overload is used, has TCP_NODELAY enabled before OkHttp uses it.
     */
    public static class CustomSocketFactory extends SocketFactory {

        private final SocketFactory delegate = SocketFactory.getDefault();

        /**
         * Private, so only this outer class can create it, which it does once per OkHttpClient.
         */
        private CustomSocketFactory() {

        }

        private void configureSocket(Socket socket) throws IOException {
            // 关闭socket写数据时的合并，即开启TCP_NODELAY
            socket.setTcpNoDelay(true);
        }

        @Override
        public Socket createSocket() throws IOException {
            Socket socket = delegate.createSocket();
            configureSocket(socket);
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            Socket socket = delegate.createSocket(host, port);
            configureSocket(socket);
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            Socket socket = delegate.createSocket(host, port, localHost, localPort);
            configureSocket(socket);
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            Socket socket = delegate.createSocket(host, port);
            configureSocket(socket);
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            Socket socket = delegate.createSocket(address, port, localAddress, localPort);
            configureSocket(socket);
            return socket;
        }
    }

    /**
     * Each callback only posts the matching session handler to the executor, so session state
     * changes run on executor threads and not on OkHttp's reader thread.
     */
    public final class SocketListener extends WebSocketListener {

        /**
         * Private, so only start() creates listeners, one for each websocket it opens.
         */
        private SocketListener() {

        }

        @Override
        public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            super.onClosed(webSocket, code, reason);

            executor.execute(() -> {
                final WebsocketEvalSession session = getSession();
                session.onWebsocketClosed(webSocket, code, reason);
            });
        }

        @Override
        public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            super.onClosing(webSocket, code, reason);

            executor.execute(() -> {
                final WebsocketEvalSession session = getSession();
                session.onWebsocketClosing(webSocket, code, reason);
            });
        }

        @Override
        public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
            super.onFailure(webSocket, t, response);

            executor.execute(() -> {
                final WebsocketEvalSession session = getSession();
                session.onWebsocketFailure(webSocket, t, response);
            });
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
            super.onMessage(webSocket, text);

            executor.execute(() -> {
                final WebsocketEvalSession session = getSession();
                session.onWebsocketStringMessage(webSocket, text);
            });
        }

        @Override
        public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
            super.onOpen(webSocket, response);

            executor.execute(() -> {
                final WebsocketEvalSession session = getSession();
                session.onWebsocketOpen(webSocket);
            });
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
            super.onMessage(webSocket, bytes);

            executor.execute(() -> {
                final WebsocketEvalSession session = getSession();
                session.onWebsocketBinaryMessage(webSocket, bytes);
            });
        }

        /**
         * Returns the enclosing session that the posted lambdas call into.
         */
        private WebsocketEvalSession getSession() {
            return WebsocketEvalSession.this;
        }
    }
}

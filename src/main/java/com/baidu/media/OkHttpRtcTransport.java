/*
 * Carries text messages over an OkHttp WebSocket and reports connection state to a Callback as
 * event codes: 0 open, 1 closing, 2 closed, 3 failure. create must run first: it stores the
 * callback and listener, builds the client with timeouts, a header interceptor and a time-limited
 * DNS lookup, and builds the request from listener.sep. connect then opens the socket, send writes
 * text to it, and destroy closes it and clears the shared client, request and socket fields, so
 * connect returns -1 until create runs again.
 */
package com.baidu.media;

import android.accounts.NetworkErrorException;

import com.baidu.rtc.base.log.Logger;
import com.baidu.rtc.service.transport.IRtcTransport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * 基于 OkHttp WebSocket 的 {@link IRtcTransport} 实现
 */
public class OkHttpRtcTransport implements IRtcTransport {

    private OkHttpClient client;

    private Request request;

    /**
     * Set by connect; while it is null, send still reports success.
     */
    private WebSocket socket;

    private Callback callback;

    private IRtcTransport.ke listener;

    @Override
    public int connect() {
        // Covers connect before create, after destroy, or after the URL failed to build in create;
        // nothing is opened.
        if (client == null || request == null) {
            return -1;
        }
        // newWebSocket returns at once; the handshake runs asynchronously and its outcome arrives
        // through the listener methods below on OkHttp's threads.
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Logger.d("brtc_okHttp", "BRtm connection successed.");
                if (callback != null) {
                    callback.onEvent(0, 0L, "");
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (callback != null) {
                    callback.onMessage(text);
                }
            }

            // Binary frames are dropped; only text frames reach the callback.
            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Logger.d("brtc_okHttp", "BRtm connection onClosed: " + reason);
                if (callback != null) {
                    callback.onEvent(2, code, reason);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                Logger.d("brtc_okHttp", "BRtm connection onClosing: " + reason);
                if (callback != null) {
                    callback.onEvent(1, code, reason);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
                if (throwable != null) {
                    Logger.e("brtc_okHttp", "BRtm connection onFailure: " + throwable.toString());
                    throwable.printStackTrace();
                } else {
                    Logger.e("brtc_okHttp", "BRtm connection onFailure.");
                }
                if (callback != null) {
                    // Stays "null" when the throwable is null or matches none of the types below.
                    // The IOException branch must stay last: SocketException,
                    // SocketTimeoutException, SSLException and ProtocolException are all
                    // IOException subclasses, so a timeout reports "SocketTimeoutException" while
                    // an EOFException falls through to "IOException".
                    String errString = "null";
                    if (throwable instanceof SocketException) {
                        Logger.e("brtc_okHttp", "onFailure: java.lang.SocketException");
                        errString = "SocketException";
                    }else if (throwable instanceof NetworkErrorException){
                        Logger.e("brtc_okHttp", "onFailure: java.lang.NetworkErrorException");
                        errString = "NetworkErrorException";
                    } else if (throwable instanceof SocketTimeoutException) {
                        Logger.e("brtc_okHttp", "onFailure: java.lang.SocketTimeoutException");
                        errString = "SocketTimeoutException";
                    } else if (throwable instanceof NumberFormatException) {
                        Logger.e("brtc_okHttp", "onFailure: java.lang.NumberFormatException");
                        errString = "NumberFormatException";
                    } else if (throwable instanceof NullPointerException) {
                        Logger.e("brtc_okHttp", "onFailure: java.lang.NullPointerException");
                        errString = "NullPointerException";
                    }else if (throwable instanceof SSLException) {
                        Logger.e("brtc_okHttp", "onFailure: SSLException");
                        errString = "SSLException";
                    }else if (throwable instanceof ProtocolException){
                        Logger.e("brtc_okHttp", "onFailure: ProtocolException");
                        errString = "ProtocolException";

                    } else if (throwable instanceof IOException) {
                        Logger.e("brtc_okHttp", "onFailure: IOException");
                        errString = "IOException";
                    }
                    // -1 when no HTTP response exists; otherwise the response status, such as the
                    // status of a rejected upgrade.
                    long httpCode = -1;
                    if (response != null) {
                        httpCode = response.code();
                    }
                    callback.onEvent(3, httpCode, errString);
                }
            }
        });
        // 0 means only that the socket was requested; success or failure comes later as event 0 or
        // 3.
        return 0;
    }

    @Override
    public int create(Callback callback, IRtcTransport.ke listener) {
        // Stored before anything else so the URL failure below can already report through it.
        this.callback = callback;
        this.listener = listener;
        // The pool keeps up to 5 idle connections for 1 minute. Connect timeout comes from
        // listener.ke, read and write timeouts from listener.me, and the ping interval from
        // listener.up, all in milliseconds; a ping interval of 0 turns pings off in OkHttp.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.MINUTES))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Every request, including the WebSocket handshake, gets the
                        // Sec-WebSocket-Protocol header "janus-protocol".
                        Request.Builder builder = chain.request().newBuilder();
                        builder.addHeader("Sec-WebSocket-Protocol", "janus-protocol");
                        Response response;
                        try {
                            response = chain.proceed(builder.build());
                        } catch (Exception e) {
                            // Any exception from proceed is rethrown as a plain IOException, so
                            // failures raised here reach onFailure classified as "IOException".
                            throw new IOException("BRTM Connection error:" + e);
                        }
                        return response;
                    }
                })
                .connectTimeout(listener.ke, TimeUnit.MILLISECONDS)
                .readTimeout(listener.me, TimeUnit.MILLISECONDS)
                .writeTimeout(listener.me, TimeUnit.MILLISECONDS)
                .pingInterval(listener.up, TimeUnit.MILLISECONDS)
                .dns(new Dns() {
                    // Resolution runs on a new thread and the caller waits at most listener.ke
                    // milliseconds; with ke = 3000 and a 5000 ms lookup, null comes back after
                    // 3000 ms.
                    @Override
                    public List<InetAddress> lookup(final String host) {
                        List<InetAddress> list;
                        try {
                            // Resolve on a separate thread so the lookup can time out.
                            FutureTask<List<InetAddress>> task = new FutureTask<>(new Callable<List<InetAddress>>() {
                                @Override
                                public List<InetAddress> call() throws UnknownHostException {
                                    return Arrays.asList(InetAddress.getAllByName(host));
                                }
                            });
                            // task.get timing out does not stop this thread; it runs until
                            // getAllByName returns.
                            new Thread(task).start();
                            list = task.get(listener.ke, TimeUnit.MILLISECONDS);
                        } catch (Exception e) {
                            e.printStackTrace();
                            list = null;
                        }
                        return list;
                    }
                });

        client = builder.build();
        try {
            // Request.Builder.url throws on a malformed URL; request then stays null, event 3 with
            // code -1 is reported, create still returns 0, and connect returns -1.
            request = new Request.Builder().url(listener.sep).build();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(3, -1, "null");
            }
        }
        return 0;
    }

    @Override
    public void networkChanged(int flag, int current) {

    }

    @Override
    public int destroy() {
        if (socket != null) {
            // 1001 is the WebSocket "going away" status. The callback is kept, so onClosing and
            // onClosed can still report after the fields below are cleared.
            socket.close(1001, "going away");
        }
        client = null;
        request = null;
        socket = null;
        return 0;
    }

    @Override
    public int send(String content) {
        // Logs every outgoing message in full.
        Logger.d("brtc_okHttp", content);
        // Starting at true means a null socket or null content returns 0 though nothing is sent;
        // OkHttp's send returns false once the socket is closing or closed, or its outgoing queue
        // is full.
        boolean isSent = true;
        if (socket != null && content != null) {
            isSent = socket.send(content);
        }
        int ret;
        if (isSent) {
            ret = 0;
        } else {
            ret = -1;
        }
        return ret;
    }

}

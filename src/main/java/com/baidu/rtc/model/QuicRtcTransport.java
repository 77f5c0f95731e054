/*
 * Adapts a native QUIC transport to the IRtcTransport interface. create parses the URL's host,
 * port and query parameters and builds the native transport with a callback bridge; connect then
 * opens a connection to that host and port. The first message sent after each connect must be JSON
 * and gets the parsed query parameters attached as rtcUrlInfo, while later messages pass through
 * unchanged. Native events and messages are relayed to the caller's Callback, with some failure
 * details renamed.
 */
package com.baidu.rtc.model;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.rtc.ndk.NdkQTransport;
import com.baidu.rtc.service.transport.IRtcTransport;
import com.quavito.Logging;

import org.json.JSONObject;

import java.util.Set;

public class QuicRtcTransport implements IRtcTransport {
    private static final String TAG = "brtc_quic";
    private static final String PROTOCOL_NAME = "brtc-protocol";
    private NdkQTransport quicTransport = null;
    private Callback callback = null;
    private TransportConfig transportConfig = null;
    private JSONObject urlInfo = null;
    private String host;
    private int port ;
    private boolean handshakeSent = false;

    /**
     * For event 3 with detail 1, 2 or 3 the native text is replaced by a fixed exception name (1
     * timeout, 2 DNS, 3 network); every other event and detail passes the native message through.
     * Nothing is forwarded while no Callback is set.
     */
    private NdkQTransport.NativeCallback nativeCallback = new NdkQTransport.NativeCallback() {
        @Override
        public void onEvent(int event, int detail, String msg) {
            if(callback != null) {
                // event 3: transport failure, detail tells the cause
                if(event == 3) {
                    Logging.d(TAG, "failType, what:" + detail + ",msg:" + msg);
                    if (detail == 1) {
                        callback.onEvent(event, detail, "SocketTimeoutException");
                        return ;
                    }else if (detail == 3) {
                        callback.onEvent(event, detail, "NetworkErrorException");
                        return;
                    }else if (detail == 2) {
                        callback.onEvent(event, detail, "DnsResolveException");
                        return;
                    }
                }

                callback.onEvent(event, detail, msg);
            }
        }

        @Override
        public void onMessage(String message) {
            Logging.d(TAG, "mNativeCallback, message:" + message);
            if(callback!=null) {
                callback.onMessage(message);
            }
        }
    };

    /**
     * Each query parameter becomes a string entry, and host and port are kept in fields for
     * connect. Uri.getPort gives -1 when the URL has no explicit port; this is only logged and the
     * value is kept. An empty URL returns null and leaves host and port unchanged; the handshake
     * then carries no rtcUrlInfo, since putOpt skips null values.
     */
    private JSONObject parseUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            Uri uri = Uri.parse(url);
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            for (String name:queryParameterNames) {
                info.putOpt(name,uri.getQueryParameter(name));
            }
            host = uri.getHost();
            port = uri.getPort();
            if(port < 0) {
                Logging.e(TAG,"quicTransport port invalid:" + port);
            }
            Logging.d(TAG,"urlParse:" + info.toString() + ", host:" + host + ", port:" + port);
            return info;
        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Clearing the flag makes every new connection begin with a handshake. create must have run,
     * since quicTransport is built there; the return is always 0 and outcomes arrive through the
     * callback.
     */
    @Override
    public int connect(){
        handshakeSent = false;
        quicTransport.connect(host ,port, PROTOCOL_NAME);
        return 0;
    }

    /**
     * Must precede connect, send and destroy. The URL is parsed before the native transport is
     * built, so host and port are ready for connect.
     */
    @Override
    public int create(Callback callback, TransportConfig transportConfig){
        this.callback = callback;
        this.transportConfig = transportConfig;
        urlInfo = parseUrl(transportConfig.url);
        quicTransport = new NdkQTransport(nativeCallback, transportConfig.nativeConfig, transportConfig.nativeOption);
        return 0;
    }

    @Override
    public int destroy(){
        quicTransport.destroy();
        return 0;
    }

    /**
     * After passing the new state to the native layer, reports event 3 with detail 0 and
     * "SocketException" straight to the callback, bypassing the detail renaming in nativeCallback.
     * Does nothing before create.
     */
    @Override
    public void networkChanged(int originState, int currentState) {
        Log.e(TAG, "onNetworkStateChanged, newState " + currentState);
        if(quicTransport != null) {
            quicTransport.networkChange(currentState);
            if(callback !=null) {
                callback.onEvent(3, 0L, "SocketException");
            }
        }
    }

    /**
     * Returns -1 only when create has not run; otherwise 0, even when the native send fails, in
     * which case event 1 goes to the callback instead.
     */
    @Override
    public int send(String message){
        if (quicTransport == null) {
            return -1;
        }
        // handshakeSent becomes true only if parsing returns without an exception and the native
        // call returns a non-negative result. A non-JSON first message is dropped, and the next send is tried as the
        // handshake again.
        if (!handshakeSent) {
            try {
                JSONObject head = new JSONObject(message);
                // Adds or overwrites the rtcUrlInfo key in the caller's JSON with the parsed query
                // parameters.
                head.putOpt("rtcUrlInfo", urlInfo);
                int ret = quicTransport.send(head.toString());
                if (ret < 0) {
                    Logging.w(TAG, "quic conn send error!");
                    callback.onEvent(1, 0L, "SocketException");
                    return 0;
                }
                handshakeSent = true;
                Logging.d(TAG, "send message:" + message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            int ret = quicTransport.send(message);
            if (ret < 0) {
                Logging.w(TAG, "quic conn send error!");
                callback.onEvent(1, 0L, "SocketException");
            }
        }
        return 0;
    }

}

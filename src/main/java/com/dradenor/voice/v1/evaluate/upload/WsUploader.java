/*
 * Streams audio and text frames to a speech service over an OkHttp WebSocket and turns socket
 * events into calls on an IUploadResultCallBack. connect() builds the URL and request parameters
 * from the RequestConfig, then opens the socket with its own listener. Callers push data with
 * addDataWrapper(), which queues it and drains the queue whenever the socket is ready, and finish
 * with end(), which queues an EOS text frame. The volatile flags are shared between caller threads
 * and OkHttp's callback thread, and decide whether a close counts as an error or a normal end.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import okhttp3.internal.ws.RealWebSocket;
import okhttp3.WebSocketListener;
import okhttp3.WebSocket;
import com.baidu.homework.common.net.IgnoreExpirationTrustManager;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.net.OkHttpClientFactory;
import com.dradenor.voice.v1.evaluate.model_net.RespResult;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtil;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each method first asks PatchProxy whether a replacement implementation handles the call and
 * returns early if so; the rest of each body is the normal path. The class extends
 * WebSocketListener, but the socket is given the anonymous listener built in connect(), not this
 * instance.
 */
public class WsUploader extends WebSocketListener implements IDataUploader {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String TAG = "WsUploader";
    protected static final Charset defCharset = Charset.forName("UTF-8");
    /**
     * True only from onOpen until the next close, closing or failure; isConnected() returns it and
     * errorRetryUpload() reconnects when it is false.
     */
    protected volatile boolean connected;
    /**
     * Set by end(), cancel() and destroy(); a close that arrives after this is set is reported
     * through onEnd instead of onError.
     */
    protected volatile boolean ended;
    /**
     * Set by cancel() and destroy(); onClosing, onClosed and onFailure then report nothing.
     */
    protected volatile boolean isDestoryed;
    @NonNull
    protected RequestConfig mConfig;
    protected OkHttpClient mOkHttpClient;

    protected WebSocketListener mSocketListener;
    protected IUploadResultCallBack mResultCallBack;
    protected WebSocket mWebSocket;
    /**
     * Milliseconds of the last heartbeat-like reply; it stays 0 until the first such reply,
     * becomes -1 once an error or closing is handled, and connectCheck() acts only on 0 or
     * positive values.
     */
    protected long preHeartbeatTime;
    /**
     * Status of the last parsed server reply, reset to 0 by connect(); on an unexpected close it
     * becomes the error number unless VoiceUtils.isSuccessResponse accepts it.
     */
    protected int serverStatus;
    /**
     * Gates all sending: sendChunks() and sendParams() do nothing while it is false, so data added
     * before onOpen stays queued in list.
     */
    protected volatile boolean socketReady;
    //  获取的语音数据集合
    protected List<UploadDataWrapper> list = new LinkedList<>();
    //  缓存的语音数据集合
    protected List<UploadDataWrapper> listCache = new LinkedList<>();
    /**
     * The retry cache is cleared and caching turned off once it already holds more than this many
     * entries, so it keeps at most 101 wrappers.
     */
    protected static final int MEMORY_CACHE_LIST_SIZE = 100;

    public WsUploader(@NonNull RequestConfig config) {
        mConfig = config;
    }

    /**
     * Prefix for every log and error message; connect() replaces it with the tag plus the decoded
     * connect URL.
     */
    protected String errInfo = TAG;
    /**
     * Same text as the marker exception the listener raises in onClosing, which onFailure compares
     * against to skip that self-made failure.
     */
    protected static final String ONCLOSING_EX_MESSAGE = "acme mWebSocket onClosing";


    /**
     * Builds the text passed with error 106, adding the HTTP code and message when the handshake
     * produced a response. Any exception while formatting is reported and an empty string is
     * returned instead.
     */
    private String getFailureMsg(Throwable t, Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{t, response}, this, changeQuickRedirect, false, 57917, new Class[]{Throwable.class, Response.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String stackTraceString = Log.getStackTraceString(t);
            if (response != null) {
                return "ws-responseCode = " + response.code() + ",ws-responseMsg = " + response.message() + ",ws-CauseMessage = " + t.getMessage() + ",ws-StackTrace = " + stackTraceString;
            }
            return "ws-CauseMessage = " + t.getMessage() + ",ws-StackTrace = " + stackTraceString;
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return "";
        }
    }


    /**
     * Acts only when a callback is set; it also sets preHeartbeatTime to -1 so later
     * connectCheck() polls stop raising 107 or 108.
     */
    private void onConnectError(int errNo, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errNo), msg}, this, changeQuickRedirect, false, 57927, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mResultCallBack != null) {
            preHeartbeatTime = -1;
            mResultCallBack.onError(errNo, msg);
        }
    }


    /**
     * Drains the pending list in order, sending text-marked wrappers as UTF-8 text frames and the
     * rest as binary frames, and adding each payload length to mConfig.sendDataSize. It holds the
     * same lock as the add in addDataWrapper, so that add and this drain do not interleave. While
     * the socket is not ready the list is left as it is for onOpen to flush; an exception ends
     * this drain after the failing wrapper has already been removed.
     */
    private synchronized void sendChunks() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57919, new Class[0], Void.TYPE).isSupported) {
            try {
                if (socketReady) {
                    while (list.size() > 0) {
                        UploadDataWrapper wrapper = list.remove(0);
                        byte[] data = wrapper.getBytes();
                        //  统计数据流量
                        mConfig.sendDataSize += data.length;
                        if (wrapper.isTextMsg()) {
                            String test = new String(data, defCharset);
                            mWebSocket.send(test);
                        } else {
                            mWebSocket.send(ByteString.of(data));
                        }
                        if (this.mResultCallBack != null) {
                            this.mResultCallBack.onSendData();
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
    }

    /**
     * Sends the parameter JSON as a text frame; onOpen calls it when the parameters were not put
     * into the URL, and nothing is sent while the socket is not ready.
     */
    private void sendParams(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 57918, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (socketReady) {
                mWebSocket.send(param);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * In V2 mode any reply with is_final equal to 0 refreshes the heartbeat time; otherwise only
     * replies whose type is HEARTBEAT do. serverStatus is updated from every reply that parses,
     * heartbeat or not. Empty text is skipped, and parse errors are only reported.
     */
    private void setHeartbeatTime(String responseJson) {
        if (!PatchProxy.proxy(new Object[]{responseJson}, this, changeQuickRedirect, false, 57928, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtil.isEmpty(responseJson)) {
            try {
                RespResult respResult = GsonBuilderFactory.createBuilder().fromJson(responseJson, RespResult.class);
                if (respResult != null) {
                    if (mConfig.zybRequestConfig.isSelectV2()) {
                        if (respResult.is_final == 0) {
                            preHeartbeatTime = System.currentTimeMillis();
                        }
                    } else if ("HEARTBEAT".equals(respResult.type)) {
                        preHeartbeatTime = System.currentTimeMillis();
                    }
                    serverStatus = respResult.status;
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void addDataWrapper(byte[] bytes) {
        if (!PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 57920, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            addDataWrapper(bytes, false);
        }
    }

    /**
     * Queues a wrapper, copies it into the retry cache when caching is on, then tries to send at
     * once.
     */
    private void addDataWrapper(byte[] bytes, boolean isTextMsg) {
        if (!PatchProxy.proxy(new Object[]{bytes, new Byte(isTextMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57921, new Class[]{byte[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            UploadDataWrapper wrapper = new UploadDataWrapper();
            wrapper.setBytes(bytes);
            wrapper.setTextMsg(isTextMsg);
            synchronized (this) {
                list.add(wrapper);
            }
            //  如果需要缓存的参数并且内存中所有数据的个数小于MEMORY_CACHE_LIST_SIZE，则缓存数据
            if (mConfig.isMemoryCacheVoice) {
                // Trace: with 100 cached entries, 100 > 100 fails and the wrapper is added, making
                // 101; the next call sees 101 > 100, clears the cache and turns caching off, after
                // which errorRetryUpload() finds the cache empty and returns false.
                if (listCache.size() > MEMORY_CACHE_LIST_SIZE) {
                    listCache.clear();
                    mConfig.setMemoryCacheVoice(false);
                } else {
                    listCache.add(wrapper);
                }
            }
            sendChunks();
        }
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57923, new Class[0], Void.TYPE).isSupported) {
            try {
                ended = true;
                isDestoryed = true;
                StatistUtils.onCustomStatis(mConfig, "webSocket is canceled");
                mWebSocket.cancel();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void connect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57916, new Class[0], Void.TYPE).isSupported) {
            String param;
            // Resetting the flags and serverStatus makes a later close be judged against this
            // connection only.
            connected = false;
            socketReady = false;
            serverStatus = 0;
            String connectUrl;
            // Operation type 1 uses the recognize URL, with the parameters either URI-encoded into
            // the query after a content type of audio/x-raw, or left for the first text frame
            // after open. Any other type uses the evaluation URL, with only the content type and
            // the optional tips flag in the query.
            if (mConfig.getOperationType() == 1) {
                if (mConfig.zybRequestConfig.isSendParamsOnQuery()) {
                    connectUrl = VoiceUtils.getRecognizeUrl(mConfig) + "?content-type=" + Uri.encode("audio/x-raw");
                    param = getRecogParam().toString();
                    connectUrl += "&param=" + Uri.encode(param);
                } else {
                    connectUrl = VoiceUtils.getRecognizeUrl(mConfig);
                    param = getRecogParam().toString();
                }
            } else {
                connectUrl = VoiceUtils.getEvalWssUrl(mConfig);
                param = getEvalParam().toString();
                connectUrl = connectUrl + "?content-type=" + Uri.encode("audio/x-raw");
                connectUrl = connectUrl + (mConfig.zybRequestConfig.isTipsUrl() ? "&__tips__=1" : "");
            }
            // Kept in the config so onOpen can send it as the first text frame.
            mConfig.requestInfo = param;
            // The URL is decoded only for readable logs; the encoded form is what gets requested.
            errInfo = LogUtils.stringFormat("%s,connectUrl = %s", TAG, Uri.decode(connectUrl));
            // An invalid URL is reported as error 100 and no socket is opened, leaving connected
            // and socketReady false.
            if (!VoiceUtils.isUrlValid(connectUrl)) {
                onConnectError(100, errInfo + ",reason = url valid not startWith http/https/ws/wss:");
                return;
            }
            LogUtils.printLog("voice_evaluate_start_connect", mConfig, errInfo, System.currentTimeMillis());

            OkHttpClient.Builder builder = OkHttpClientFactory.getInstance().createClientBuilder();
            // The build's OkHttp (4.x) has no Cronet engine, so the socket always runs on OkHttp's
            // own stack and the non-Cronet paths below apply.
            boolean isUseCronetWebSocket = false;

            builder.connectTimeout(mConfig.zybRequestConfig.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout(mConfig.zybRequestConfig.serverTimeout, TimeUnit.SECONDS);
            // Below Android N, wss connections use the socket factory from
            // IgnoreExpirationTrustManager; if getting it throws, the error is reported and the
            // builder keeps its default.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && connectUrl.startsWith("wss://")) {
                try {
                    builder.sslSocketFactory(IgnoreExpirationTrustManager.getSSLSocketFactory());
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }
            mOkHttpClient = builder.build();
            Request request = new Request.Builder().url(connectUrl).build();
            // Callbacks arrive on an OkHttp thread and read and write the same volatile flags that
            // caller threads use.
            mSocketListener = new WebSocketListener() { // from class: com.dradenor.voice.v1.evaluate.upload.WsUploader.1
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOpen(WebSocket vt, Response response) {
                    if (PatchProxy.proxy(new Object[]{vt, response}, this, changeQuickRedirect, false, 57934, new Class[]{WebSocket.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onOpen(vt, response);
                    LogUtils.printLog("voice_evaluate_connect_success", mConfig, LogUtils.stringFormat("%s,%s", errInfo, response.toString()), System.currentTimeMillis());
                    if (mResultCallBack != null) {
                        mResultCallBack.onOpen();
                    }
                    // connected and socketReady are set only after onOpen reaches the callback;
                    // then the parameter frame, when it is not in the URL, goes out before any
                    // queued audio, because sendChunks() runs last.
                    connected = true;
                    mConfig.zybRequestConfig.setConnectTime(System.currentTimeMillis());
                    socketReady = true;
                    if (!mConfig.zybRequestConfig.isSendParamsOnQuery()) {
                        sendParams(mConfig.requestInfo);
                    }
                    sendChunks();
                }

                @Override
                public void onMessage(WebSocket vt, String text) {
                    if (PatchProxy.proxy(new Object[]{vt, text}, this, changeQuickRedirect, false, 57935, new Class[]{WebSocket.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onMessage(vt, text);
                    // Each text reply reaches the callback before the heartbeat check, so the
                    // callback sees it even if it does not parse.
                    if (mResultCallBack != null) {
                        mResultCallBack.onReceiveData(UploadResultData.socketMsg(text));
                    }
                    setHeartbeatTime(text);
                }

                @Override
                public void onMessage(WebSocket vt, ByteString bytes) {
                    if (PatchProxy.proxy(new Object[]{vt, bytes}, this, changeQuickRedirect, false, 57936, new Class[]{WebSocket.class, ByteString.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onMessage(vt, bytes);
                    // utf8 stays empty when no callback is set, so binary replies then neither
                    // reach anyone nor refresh the heartbeat time or serverStatus.
                    String utf8 = "";
                    if (mResultCallBack != null) {
                        utf8 = bytes.utf8();
                        mResultCallBack.onReceiveData(UploadResultData.socketMsg(utf8));
                    }
                    setHeartbeatTime(utf8);
                }

                @Override
                public void onClosing(WebSocket vt, int code, String reason) {
                    if (PatchProxy.proxy(new Object[]{vt, new Integer(code), reason}, this, changeQuickRedirect, false, 57937, new Class[]{WebSocket.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onClosing(vt, code, reason);
                    if (!isDestoryed) {
                        String closingInfo = LogUtils.stringFormat("%s,isErrorToClosing = %s,code = %d,reason = %s", errInfo, Boolean.valueOf(socketReady && !ended), code, reason);
                        connected = false;
                        if (!isUseCronetWebSocket) {
                            // Failing the RealWebSocket with the marker message tears the
                            // connection down at once; onFailure recognises that message, so this
                            // path does not also produce error 106.
                            WebSocket webSocket2 = mWebSocket;
                            if (webSocket2 instanceof RealWebSocket) {
                                ((RealWebSocket) webSocket2).failWebSocket(new Exception("acme mWebSocket onClosing"), null);
                            }
                        }
                        // A close before end() while the socket was ready counts as an error: 101
                        // if the last server status is a success, otherwise that status itself.
                        // Any other close ends through onEnd with 103.
                        if (socketReady && !ended) {
                            LogUtil.printError("voice_evaluate_closing", mConfig, closingInfo);
                            if (VoiceUtils.isSuccessResponse(serverStatus)) {
                                onConnectError(101, closingInfo);
                            } else {
                                onConnectError(serverStatus, closingInfo);
                            }
                        } else {
                            LogUtil.printInfo("voice_evaluate_closing", mConfig, closingInfo);
                            if (mResultCallBack != null) {
                                mResultCallBack.onEnd(103, closingInfo);
                            }
                        }
                        // With preHeartbeatTime at -1, connectCheck() reports no timeouts for this
                        // dead socket.
                        socketReady = false;
                        preHeartbeatTime = -1;
                    }
                }

                @Override
                public void onClosed(WebSocket vt, int code, String reason) {
                    if (PatchProxy.proxy(new Object[]{vt, new Integer(code), reason}, this, changeQuickRedirect, false, 57938, new Class[]{WebSocket.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onClosed(vt, code, reason);
                    if (!isDestoryed) {
                        String closedInfo = LogUtils.stringFormat("%s,isErrorToClosed = %s,code = %d,reason = %s", errInfo, Boolean.valueOf(socketReady && !ended), code, reason);
                        LogUtils.printLog("voice_evaluate_closed", mConfig, closedInfo, System.currentTimeMillis());
                        connected = false;
                        // Same rule as onClosing, but with 105 for an error and 102 for a normal
                        // end.
                        if (socketReady && !ended) {
                            if (VoiceUtils.isSuccessResponse(serverStatus)) {
                                onConnectError(105, closedInfo);
                            } else {
                                onConnectError(serverStatus, closedInfo);
                            }
                        } else if (mResultCallBack != null) {
                            mResultCallBack.onEnd(102, closedInfo);
                        }
                        socketReady = false;
                    }
                }

                @Override
                public void onFailure(WebSocket vt, Throwable t, Response response) {
                    if (!PatchProxy.proxy(new Object[]{vt, t, response}, this, changeQuickRedirect, false, 57939, new Class[]{WebSocket.class, Throwable.class, Response.class}, Void.TYPE).isSupported) {
                        super.onFailure(vt, t, response);
                        // As isUseCronetWebSocket is false, only the self-made onClosing failure
                        // is skipped; any other failure, including a null throwable, is reported
                        // as 106 unless the uploader was destroyed.
                        if (!isDestoryed && (isUseCronetWebSocket || t == null || !"acme mWebSocket onClosing".equals(t.getMessage()))) {
                            connected = false;
                            socketReady = false;
                            String failureMsg = getFailureMsg(t, response);
                            String failInfo = LogUtils.stringFormat("%s,%s", errInfo, failureMsg);
                            LogUtil.printError("voice_evaluate_connect_fail", mConfig, failInfo);
                            onConnectError(106, failInfo);
                        }
                    }
                }
            };

            sendChunks();
            // newWebSocket starts the handshake asynchronously; onConnecting is reported right
            // after, and onOpen or onFailure follows on the socket's thread.
            mWebSocket = mOkHttpClient.newWebSocket(request, mSocketListener);

            if (mResultCallBack != null) {
                mResultCallBack.onConnecting();
            }
        }
    }


    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public boolean connectCheck() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57926, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (preHeartbeatTime == 0) {
            String desc = errInfo + ",ws preHeartbeatTime equal 0";
            LogUtils.printLog("voice_evaluate_receive_first_timeout", mConfig, desc, System.currentTimeMillis());
            onConnectError(107, desc);
        } else if (preHeartbeatTime > 0 && System.currentTimeMillis() - preHeartbeatTime >= 5000) {
            String desc = errInfo + ",ws preHeartbeatTime more than 5000";
            LogUtils.printLog("voice_evaluate_receive_timeout", mConfig, desc, System.currentTimeMillis());
            onConnectError(108, desc);
        }
        return false;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57924, new Class[0], Void.TYPE).isSupported) {
            try {
                ended = true;
                isDestoryed = true;
                mWebSocket.cancel();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void end() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57922, new Class[0], Void.TYPE).isSupported) {
            LogUtils.printLog("voice_evaluate_send_eos", mConfig, errInfo, System.currentTimeMillis());
            mConfig.setSendEOSTime(System.currentTimeMillis());
            addDataWrapper("EOS".getBytes(defCharset), true);
            ended = true;
        }
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public boolean errorRetryUpload() {
        boolean errorRetryUpload = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57925, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (mConfig.isMemoryCacheVoice && listCache.size() > 0) {
            list.clear();
            list.addAll(listCache);
            if (!isConnected()) {
                connect();
            }
            errorRetryUpload = true;
        }
        return errorRetryUpload;
    }

    /**
     * Evaluation parameters are built from the current config on every call, so connect() always
     * sees the latest settings.
     */
    public JSONObject getEvalParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57914, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getEvalParamV1(mConfig);
    }

    public JSONObject getRecogParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57915, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getRecogParamV1(mConfig);
    }

    public IUploadResultCallBack getResultCallBack() {
        return mResultCallBack;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public boolean isConnected() {
        return connected;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void setConfig(RequestConfig config) {
        mConfig = config;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void setResultCallBack(IUploadResultCallBack resultCallBack) {
        mResultCallBack = resultCallBack;
    }
}

/*
 * Uploads audio over a single chunked HTTP PUT and returns the recognition reply through
 * IUploadResultCallBack. connect() opens the connection with timeouts, a JSON "param" header and
 * any extra headers, then calls sendChunks(). In evaluate-record mode, audio arrives through
 * addDataWrapper() into a queue that is drained while connected; otherwise the whole record file
 * is streamed during connect(). end() reads the response, closes everything and reports either
 * onReceiveData or onError. The connected flag gates sending and end(), and isError lets only the
 * first reported error reach the callback.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.os.Build;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.IgnoreExpirationTrustManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * http方式做录音识别上传器
 *
 */
public class HttpAudioRecogUploader implements IDataUploader {
    /**
     * Passed to every PatchProxy.proxy call at the top of the methods below; when the result
     * isSupported, the method returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected static final String TAG = "HttpAudioRecogUploader";
    /**
     * Defaults in milliseconds (HttpURLConnection units): 120 s to connect and 200 s to read,
     * replaced in connect() by positive configured values.
     */
    protected static final int CONNECT_TIMEOUT = 120000;
    protected static final int READ_TIMEOUT = 200000;
    protected RequestConfig mConfig;
    protected HttpURLConnection connection;
    protected DataOutputStream outputStream;
    /**
     * FIFO queue of audio buffers. addDataWrapper appends to it, and sendChunks removes from the
     * head only while connected, so buffers added before connect() wait here.
     */
    protected List<UploadDataWrapper> list = new LinkedList<UploadDataWrapper>();
    protected volatile boolean isError;
    protected volatile boolean connected;
    protected int connectTimeout = CONNECT_TIMEOUT;
    protected int readTimeOut = READ_TIMEOUT;
    /**
     * Starts as TAG and becomes "TAG,connectUrl = …" in connect(), which prefixes every later
     * error message.
     */
    protected String errInfo = TAG;
    protected IUploadResultCallBack mResultCallBack;

    public HttpAudioRecogUploader(RequestConfig config) {
        mConfig = config;
    }

    @Override
    public void setConfig(RequestConfig config) {
        mConfig = config;
    }

    @Override
    public boolean connectCheck() {
        return false;
    }

    @Override
    public void setResultCallBack(IUploadResultCallBack callBack) {
        mResultCallBack = callBack;
    }

    @Override
    public void connect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String errMsg = "";
        try {
            String connectUrl = VoiceUtils.getRecognizeUrl(mConfig);

            // 2.set connection
            errInfo = LogUtils.stringFormat("%s,connectUrl = %s", TAG, connectUrl);
            LogUtils.printLog("voice_evaluate_start_connect", mConfig, errInfo, System.currentTimeMillis());
            URL url = new URL(connectUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Below API 24, HTTPS connections get the socket factory from
            // IgnoreExpirationTrustManager. If that fails, the error is reported and the default
            // factory stays in place.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && connection instanceof HttpsURLConnection) {
                try {
                    SSLSocketFactory socketFactory = IgnoreExpirationTrustManager.getSSLSocketFactory();
                    ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }
            // Only values above 0 override the defaults: 0 keeps 120000 ms, while 5000 gives 5000
            // ms. The fields are overwritten, so an override also stays for later connect() calls
            // on the same instance.
            if(mConfig.zybRequestConfig.getHttpConnectTimeout() > 0) {
                connectTimeout = mConfig.zybRequestConfig.getHttpConnectTimeout();
            }
            if(mConfig.zybRequestConfig.getHttpReadTimeout() > 0) {
                readTimeOut = mConfig.zybRequestConfig.getHttpReadTimeout();
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeOut);
            // Chunked streaming sends the body in 102400-byte chunks instead of buffering it
            // whole, which lets audio go out while it is still being recorded.
            connection.setChunkedStreamingMode(102400);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "audio/x-raw");
            connection.setRequestProperty("Connection", "keep-alive");
            // The JSON is built once, sent as the "param" header and kept in mConfig.requestInfo
            // for later use.
            JSONObject params = getRecogHttpParam();
            connection.setRequestProperty("param", params.toString());
            mConfig.requestInfo = params.toString();
            Map<String, String> extraHeaders = mConfig.zybRequestConfig.getExtraHeaders();
            // Extra headers are set after the fixed ones, and setRequestProperty replaces existing
            // values, so an extra "Content-Type" overrides audio/x-raw.
            if (extraHeaders != null) {
                for (String key : extraHeaders.keySet()) {
                    connection.setRequestProperty(key, extraHeaders.get(key));
                }
            }
            connection.connect();
            // This must be set before sendChunks(), which returns at once when not connected.
            connected = true;
            outputStream = new DataOutputStream(connection.getOutputStream());
            sendChunks();
            LogUtils.printLog("voice_evaluate_connect_success", mConfig,
                    LogUtils.stringFormat("%s,param = %s", errInfo, params.toString()), System.currentTimeMillis());
            errMsg = "";
        } catch (Exception e) {
            connected = false;
            errMsg = e.toString();
            ExceptionReporter.report(e);
        }
        // If sendChunks() fails inside connect(), its closeAndDisconnect clears connected and
        // reports code 12. The code-16 report here is then dropped because isError is already set,
        // and onOpen is not called.
        if (!connected) {
            errorCallBack(16, errInfo + ",connect() : " + errMsg);
        } else {
            if (mResultCallBack != null) {
                mResultCallBack.onOpen();
            }
        }
    }

    /**
     * Builds the request parameters through UploadUtil.getRecogParamV1 from the current config;
     * the same object supplies the header and requestInfo.
     */
    @NonNull
    public JSONObject getRecogHttpParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57848, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return UploadUtil.getRecogParamV1(mConfig);
    }

    private void sendChunks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns while disconnected and leaves the queue untouched, so addDataWrapper can buffer
        // before connect().
        if (!connected) return;
        if (mConfig.isEvaluateRecord()) {
            try {
                // Drains from the head. Each written buffer adds its length to
                // mConfig.sendDataSize and triggers onSendData, so two 3200-byte buffers add 6400.
                while (outputStream != null && list.size() > 0) {
                    byte[] bytes = list.remove(0).getBytes();
                    outputStream.write(bytes);
                    outputStream.flush();
                    mConfig.sendDataSize += (long) bytes.length;
                    if (mResultCallBack != null) {
                        mResultCallBack.onSendData();
                    }
                }
            } catch (Exception e) {
                // A write failure closes the stream and connection, which clears connected and
                // leaves any remaining buffers in the queue, then reports code 12 once.
                ExceptionReporter.report(e);
                closeAndDisconnect(null, null);
                errorCallBack(12, errInfo + ",sendChunks() :" + e.toString());
            }
        } else {
            InputStream inputStream = null;
            try {
                // File mode reads the record file in 1024-byte blocks and writes only the bytes
                // read, so a final 300-byte block sends 300 bytes, not 1024.
                inputStream = new FileInputStream(mConfig.recordConfig.getRecordFile());
                byte[] bytes = new byte[1024];
                int length;
                while (outputStream != null && (length = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, length);
                    outputStream.flush();
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
                closeAndDisconnect(null, null);
                errorCallBack(12, errInfo + ",sendChunks() :" + e.toString());
            } finally {
                // The file stream is closed whatever the outcome; errors from close() are ignored.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }

        }
    }

    @Override
    public void addDataWrapper(byte[] datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 57854, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Outside evaluate-record mode, pushed audio is ignored because the record file is sent
        // instead.
        if (!mConfig.isEvaluateRecord()) return;
        UploadDataWrapper wrapper = new UploadDataWrapper();
        wrapper.setBytes(datas);
        list.add(wrapper);
        sendChunks();
    }

    @Override
    public boolean errorRetryUpload() {
        return true;
    }

    @Override
    public void end() {
        // Does nothing unless connected, so end() after a failed connect(), cancel() or destroy()
        // produces neither a result nor an error.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57850, new Class[0], Void.TYPE).isSupported
                || !connected)
            return;
        InputStreamReader inputReader = null;
        BufferedReader bufferReader = null;
        int responseCode = 0;
        String errMsg = "";
        int errRevCode = 0;
        UploadResultData resultData = UploadResultData.httpMsg("");
        try {
            responseCode = connection.getResponseCode();
            // 4.handle result
            if (responseCode == 200) {
                inputReader = new InputStreamReader(connection.getInputStream());
                bufferReader = new BufferedReader(inputReader);
                resultData.rawMsg = bufferReader.readLine();
                if (resultData.rawMsg == null) {
                    resultData.rawMsg = "";
                }
            } else {
                errRevCode = 11;
                errMsg = errInfo + ",end() : responseCode is " + responseCode;
            }
        } catch (Exception e) {
            // Any exception, including one thrown by getResponseCode(), maps to 13; in that case
            // the logged responseCode stays 0.
            errRevCode = 13;
            ExceptionReporter.report(e);
            errMsg = errInfo + ",end() : " + e.toString();
        } finally {
            // Streams and connection are closed before the outcome is logged or reported, whatever
            // that outcome is.
            closeAndDisconnect(inputReader, bufferReader);
        }
        String logMsg = LogUtils.stringFormat("%s,responseCode = %d,errorMsg = %s", errInfo, responseCode, errMsg);
        LogUtils.printLog("voice_evaluate_send_eos", mConfig, logMsg, System.currentTimeMillis());
        // With no callback set, the reply or error is logged above and then discarded.
        if (mResultCallBack != null) {
            if (errRevCode != 0) {
                errorCallBack(errRevCode, errMsg);
            } else {
                mResultCallBack.onReceiveData(resultData);
            }
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the cancellation as a custom statistic, then closes. This clears connected, so a
        // later end() returns early.
        StatistUtils.onCustomStatis(mConfig, "http recognize is canceled");
        closeAndDisconnect(null, null);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeAndDisconnect(null, null);
    }

    /**
     * Each close has its own try, so one failure does not skip the rest. The outputStream and
     * connection fields are not cleared, so a repeated call closes them again.
     */
    private void closeAndDisconnect(InputStreamReader inputReader, BufferedReader bufferReader) {
        if (PatchProxy.proxy(new Object[]{inputReader, bufferReader}, this, changeQuickRedirect, false, 57853, new Class[]{InputStreamReader.class, BufferedReader.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bufferReader != null) {
            try {
                bufferReader.close();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        if (inputReader != null) {
            try {
                inputReader.close();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }

        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        // Clearing this stops sendChunks from writing and makes end() a no-op until the next
        // successful connect().
        connected = false;
    }

    private void errorCallBack(int errRevCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errRevCode), errMsg}, this, changeQuickRedirect, false, 57855, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no callback, the error is dropped without setting isError, so a later error can
        // still be reported once a callback is set. isError is never reset here, so at most one
        // onError is delivered per instance.
        if (mResultCallBack == null || isError) {
            return;
        }
        isError = true;
        mResultCallBack.onError(errRevCode, errMsg);
    }
}

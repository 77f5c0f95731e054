/*
 * Streams recorded audio to an evaluation server in one chunked HTTP PUT and turns the one-line
 * reply into a result for the callback. connect() opens the connection, drains whatever is already
 * queued through sendChunks() and schedules a timeout on the handler. In evaluate-record mode
 * addDataWrapper() then queues and writes each buffer as it arrives; otherwise sendChunks() copies
 * the whole record file once during connect(). end() cancels the timeout, reads the response and
 * closes everything, while cancel() and destroy() only close. The connected flag gates every write
 * and the read, and isError keeps later errors from reaching the callback once one has been sent.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.os.Build;
import android.os.Handler;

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
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpUploader implements IDataUploader {
    protected static final String TAG = "HttpUploader";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default connect timeout in milliseconds, 120000 ms or two minutes; connect() replaces it
     * only when the config supplies a positive value.
     */
    protected static final int CONNECT_TIMEOUT = 120000;
    protected static final int READ_TIMEOUT = 200000;
    /**
     * Pending audio buffers in arrival order; sendChunks() always removes from the head, so writes
     * keep the order addDataWrapper() received them, and buffers added before connect() wait here
     * until the connection is open.
     */
    protected List<UploadDataWrapper> list = new LinkedList<>();
    protected RequestConfig mConfig;
    protected HttpURLConnection connection;
    /**
     * Prefix for every error message; it starts as the tag and becomes the tag plus the connect
     * URL once connect() runs.
     */
    protected String errInfo = TAG;
    protected int connectTimeout = CONNECT_TIMEOUT;
    /**
     * Starts at the same 200000 ms as READ_TIMEOUT and is overridden the same way as
     * connectTimeout.
     */
    protected int readTimeOut = 200000;
    /**
     * Built on the thread that constructs the uploader, so that thread needs a Looper, and the
     * timeout runnable runs there.
     */
    protected Handler handler = new Handler();
    /**
     * True only between a successful connect() and the next closeAndDisconnect(); volatile so a
     * change made on one thread is seen on others.
     */
    protected volatile boolean connected;
    /**
     * Latched to true by the first reported error; errorCallBack() and the timeout both check it
     * before calling onError.
     */
    protected volatile boolean isError;
    protected DataOutputStream outputStream;
    protected IUploadResultCallBack mResultCallBack;
    // Reports a timeout when no result has arrived in time
    protected Runnable runnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            IUploadResultCallBack callBack;
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57866, new Class[0], Void.TYPE).isSupported) {
                callBack = HttpUploader.this.mResultCallBack;
                // Sends code 195 with an empty message unless an error was already reported, then
                // removes any still-pending post of itself.
                if (callBack != null && !HttpUploader.this.isError) {
                    HttpUploader.this.isError = true;
                    callBack.onError(195, "");
                }
                Handler handler = HttpUploader.this.handler;
                if (handler != null) {
                    handler.removeCallbacks(HttpUploader.this.runnable);
                }
            }
        }
    };

    public HttpUploader(RequestConfig requestConfig) {
        this.mConfig = requestConfig;
    }

    /**
     * Closes the buffered reader, the request body stream, the input stream reader and the
     * connection, each in its own try so one failing close does not skip the rest; failures are
     * only reported, and either argument may be null. Clearing connected at the end makes later
     * sendChunks() and end() calls return without touching the closed streams.
     */
    private void closeAndDisconnect(InputStreamReader inputStreamReader, BufferedReader bufferedReader) {
        // As with the other PatchProxy checks here, a supported result means the call was handled
        // elsewhere and this body is skipped.
        if (PatchProxy.proxy(new Object[]{inputStreamReader, bufferedReader}, this, changeQuickRedirect, false, 57863, new Class[]{InputStreamReader.class, BufferedReader.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        try {
            OutputStream outputStream = this.outputStream;
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        if (inputStreamReader != null) {
            try {
                inputStreamReader.close();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        try {
            HttpURLConnection httpURLConnection = this.connection;
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        this.connected = false;
    }

    /**
     * AES in CBC mode with no padding; key and iv become bytes through the platform default
     * charset, so the key must encode to 16, 24 or 32 bytes and the iv to 16. data must be a
     * multiple of 16 bytes: 32 bytes encrypt to 32 bytes, while 20 bytes make doFinal throw.
     */
    public static byte[] encrypt(String iv, String key, byte[] data) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iv, key, data}, null, changeQuickRedirect, true, 57858, new Class[]{String.class, String.class, byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        // The mode value 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, secretKeySpec, new IvParameterSpec(iv.getBytes()));
        return cipher.doFinal(data);
    }

    /**
     * Passes code and msg on only if nothing was reported yet, and in either case cancels the
     * pending timeout, so a failure cannot be followed by a second, later timeout error.
     */
    private void errorCallBack(int code, String msg) {
        if (!PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 57865, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            if (this.mResultCallBack != null && !this.isError) {
                this.isError = true;
                this.mResultCallBack.onError(code, msg);
            }
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.runnable);
            }
        }
    }

    /**
     * Writes whatever is ready to the open request body and returns at once when not connected. In
     * evaluate-record mode it drains the queue, adding each buffer's length to sendDataSize and
     * calling onSendData() per buffer; otherwise it copies the record file. Any failure closes the
     * connection and reports code 12.
     */
    private void sendChunks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57859, new Class[0], Void.TYPE).isSupported || !this.connected) {
            return;
        }
        boolean isEvaluateRecord = this.mConfig.isEvaluateRecord();
        InputStream inputStream = null;
        if (isEvaluateRecord) {
            while (true) {
                try {
                    DataOutputStream dataOutputStream = this.outputStream;
                    // An empty queue ends the drain; the next addDataWrapper() call starts it
                    // again.
                    if (dataOutputStream == null || this.list.size() <= 0) {
                        return;
                    }
                    byte[] bytes = this.list.remove(0).getBytes();
                    dataOutputStream.write(bytes);
                    dataOutputStream.flush();
                    RequestConfig requestConfig = this.mConfig;
                    // Running byte total; for example two 3200-byte buffers raise it by 6400.
                    requestConfig.sendDataSize += bytes.length;
                    IUploadResultCallBack callBack = this.mResultCallBack;
                    if (callBack != null) {
                        callBack.onSendData();
                    }
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                    // Disconnecting first clears connected, so buffers added afterwards stay
                    // queued instead of reaching a broken stream.
                    closeAndDisconnect(null, null);
                    errorCallBack(12, this.errInfo + ",sendChunks() :" + e.toString());
                    return;
                }
            }
        } else {
            try {
                File recordFile = this.mConfig.recordConfig.getRecordFile();
                inputStream = new FileInputStream(recordFile);
                // The file is copied in 1024-byte reads, so a 2500-byte file goes out as writes of
                // 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int read;
                while (true) {
                    DataOutputStream dataOutputStream2 = this.outputStream;
                    if (dataOutputStream2 == null || (read = inputStream.read(buffer)) == -1) {
                        break;
                    }
                    dataOutputStream2.write(buffer, 0, read);
                    dataOutputStream2.flush();
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
                closeAndDisconnect(null, null);
                errorCallBack(12, this.errInfo + ",sendChunks() :" + e.toString());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void addDataWrapper(byte[] data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 57864, new Class[]{byte[].class}, Void.TYPE).isSupported && this.mConfig.isEvaluateRecord()) {
            UploadDataWrapper uploadDataWrapper = new UploadDataWrapper();
            uploadDataWrapper.setBytes(data);
            this.list.add(uploadDataWrapper);
            sendChunks();
        }
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatistUtils.onCustomStatis(this.mConfig, "http evaluate is canceled");
        closeAndDisconnect(null, null);
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void connect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String errorMsg = "";
        try {
            String evalHttpUrl = VoiceUtils.getEvalHttpUrl(this.mConfig);
            String tag = TAG;
            this.errInfo = LogUtils.stringFormat("%s,connectUrl = %s", tag, evalHttpUrl);
            LogUtils.printLog("voice_evaluate_start_connect", this.mConfig, this.errInfo, System.currentTimeMillis());
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(evalHttpUrl).openConnection();
            this.connection = httpURLConnection;
            // Applies the process-wide redirect default to this connection.
            httpURLConnection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            this.connection.setUseCaches(false);
            this.connection.setDoInput(true);
            this.connection.setDoOutput(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && (this.connection instanceof HttpsURLConnection)) {
                try {
                    ((HttpsURLConnection) this.connection).setSSLSocketFactory(IgnoreExpirationTrustManager.getSSLSocketFactory());
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }
            // Config timeouts win only when positive; zero or negative keeps 120000 ms for connect
            // and 200000 ms for read.
            int httpConnectTimeout = this.mConfig.zybRequestConfig.getHttpConnectTimeout();
            if (httpConnectTimeout > 0) {
                this.connectTimeout = this.mConfig.zybRequestConfig.getHttpConnectTimeout();
            }
            int httpReadTimeout = this.mConfig.zybRequestConfig.getHttpReadTimeout();
            if (httpReadTimeout > 0) {
                this.readTimeOut = this.mConfig.zybRequestConfig.getHttpReadTimeout();
            }
            this.connection.setConnectTimeout(this.connectTimeout);
            this.connection.setReadTimeout(this.readTimeOut);
            // Chunked mode streams the body in 102400-byte chunks, so audio goes out before its
            // total length is known.
            this.connection.setChunkedStreamingMode(102400);
            this.connection.setRequestMethod("PUT");
            this.connection.setRequestProperty("Content-Type", "audio/x-raw");
            this.connection.setRequestProperty("Connection", "keep-alive");
            // Evaluation parameters travel as JSON in the param header, since the body carries raw
            // audio; the same string is kept in requestInfo.
            JSONObject evalHttpParam = getEvalHttpParam();
            this.connection.setRequestProperty("param", evalHttpParam.toString());
            this.mConfig.requestInfo = evalHttpParam.toString();
            // Extra headers are applied last, so one with an already used name replaces the value
            // set above.
            Map<String, String> extraHeaders = this.mConfig.zybRequestConfig.getExtraHeaders();
            if (extraHeaders != null) {
                for (String headerName : extraHeaders.keySet()) {
                    this.connection.setRequestProperty(headerName, extraHeaders.get(headerName));
                }
            }
            // connected has to be true and the output stream created before sendChunks(), which
            // otherwise returns without writing.
            this.connection.connect();
            this.connected = true;
            this.outputStream = new DataOutputStream(this.connection.getOutputStream());
            sendChunks();
            Handler handler = this.handler;
            if (handler != null) {
                // The timeout is 180000 ms, three minutes, or 300000 ms, five minutes, when
                // isChinese is set; end() or an error removes it.
                int timeout = 180000;
                if (this.mConfig.isChinese) {
                    timeout = 300000;
                }
                handler.postDelayed(this.runnable, timeout);
            }
            LogUtils.printLog("voice_evaluate_connect_success", this.mConfig, LogUtils.stringFormat("%s,param = %s", this.errInfo, evalHttpParam.toString()), System.currentTimeMillis());
        } catch (Exception e) {
            this.connected = false;
            errorMsg = e.toString();
            ExceptionReporter.report(e);
        }
        if (!this.connected) {
            errorCallBack(16, this.errInfo + ",connect() : " + errorMsg);
            return;
        }
        IUploadResultCallBack callBack = this.mResultCallBack;
        if (callBack != null) {
            callBack.onOpen();
        }
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public boolean connectCheck() {
        return false;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeAndDisconnect(null, null);
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void end() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57860, new Class[0], Void.TYPE).isSupported && this.connected) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.runnable);
            }
            String errorMsg = "";
            UploadResultData httpMsg = UploadResultData.httpMsg("");
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            int responseCode = 0;
            int errorCode;
            try {
                responseCode = this.connection.getResponseCode();
                if (responseCode != 200) {
                    errorMsg = this.errInfo + ",end() : responseCode is " + responseCode;
                    errorCode = 11;
                } else {
                    inputStreamReader = new InputStreamReader(this.connection.getInputStream());
                    bufferedReader = new BufferedReader(inputStreamReader);
                    // Only the first line of the body is read; anything after it is dropped when
                    // the connection closes.
                    httpMsg.rawMsg = bufferedReader.readLine();
                    if (httpMsg.rawMsg == null) {
                        httpMsg.rawMsg = "";
                    }
                    errorCode = 0;
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
                errorMsg = this.errInfo + ",end() : " + e.toString();
                errorCode = 13;
            } finally {
                // Runs on every path, so connected is already false when the callback is called.
                closeAndDisconnect(inputStreamReader, bufferedReader);
            }
            String stringFormat = LogUtils.stringFormat("%s,responseCode = %d,errorMsg = %s", this.errInfo, Integer.valueOf(responseCode), errorMsg);
            LogUtils.printLog("voice_evaluate_send_eos", this.mConfig, stringFormat, System.currentTimeMillis());
            IUploadResultCallBack callBack = this.mResultCallBack;
            // With no callback the outcome is only logged.
            if (callBack == null) {
                return;
            }
            if (errorCode != 0) {
                errorCallBack(errorCode, errorMsg);
            } else {
                callBack.onReceiveData(httpMsg);
            }
        }
    }

    @NonNull
    public JSONObject getEvalHttpParam() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57857, new Class[0], JSONObject.class);
        return proxy.isSupported ? (JSONObject) proxy.result : UploadUtil.getEvalParamV1(this.mConfig);
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public boolean isConnected() {
        return this.connected;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void setConfig(RequestConfig requestConfig) {
        this.mConfig = requestConfig;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void setResultCallBack(IUploadResultCallBack resultCallBack) {
        this.mResultCallBack = resultCallBack;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public boolean errorRetryUpload() {
        return true;
    }
}

/*
 * Turns an InputBase into an HTTP request and its JSON answer into the input's response class. The
 * URL starts as inputBase.toString(), and prepareUrl replaces it once with the common params
 * added. Headers are merged in a fixed order: static, then environment, then cookies, then the
 * input's extra headers. When a file or a file list is set, getBodyContentType and getBody build a
 * multipart body here; otherwise the superclass body is used. Parsing checks errNo, passes the
 * data text through the response interceptor and deserializes it with Gson. Transport failures are
 * mapped by parseNetworkError to an ErrorCode and reported.
 */
package com.baidu.homework.common.net.core;

import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.INetResponseInterceptor;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.CookieHelper;
import com.baidu.media.CacheStore;
import com.baidu.media.DecodeException2;
import com.baidu.media.ErrorCodeException3;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetResponse;
import com.baidu.media.PayResult;
import com.baidu.media.RequestException;
import com.baidu.media.RequestFailedException;
import com.baidu.media.ServiceFacade;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLException;

/**
 * The app's API request: built from an InputBase (URL, method, params, response class), optionally
 * carrying files sent as a multipart body, with the cookies of its response type (CookieHelper:
 * the client's, the session's where the environment adds it). The answer {"errNo":0,"errstr":"","data":{...}} is
 * parsed into the input's response class; a non-zero errNo or a transport failure is delivered
 * as an ErrorCodeException3 holding the ErrorCode, which is also reported to the request environment.
 */
public class HWRequest<T> extends NetRequest2<T> {

    /** How long a stored answer may still be shown before the network one arrives. */
    private static final long CACHE_HARD_TTL_MS = 7L * 24 * 60 * 60 * 1000;
    /**
     * Multipart delimiters and part headers need CRLF line ends.
     */
    private static final String LINE_END = "\r\n";

    /**
     * It may be null; every method that reads it checks first.
     */
    protected InputBase mInputBase;
    /** Set once the final URL (with common params) is in place. */
    protected boolean urlPrepared;
    /** The text of the last answer, kept for error reports. */
    protected String rawResponse;

    private final PayResult.Listener<T> mListener;
    private final String mFileKey;
    private final File mFile;
    private final byte[] mFileData;
    private List<String> mFileNames;
    private List<File> mFiles;
    private List<byte[]> mFileBytes;
    /**
     * It is created lazily and then reused, so the Content-Type header and the body always name
     * the same boundary.
     */
    private String mBoundary;

    public HWRequest(InputBase inputBase, String fileKey, File file, byte[] fileData,
                     PayResult.Listener<T> listener, PayResult.ErrorListener errorListener) {
        // A null input gives an empty URL and, through methodOf, a POST.
        super(methodOf(inputBase), inputBase == null ? "" : inputBase.toString(), errorListener);
        mInputBase = inputBase;
        mFileKey = fileKey;
        mFile = file;
        mFileData = fileData;
        mListener = listener;
        setShouldCache(inputBase != null && inputBase.__needCache);
    }

    private static int methodOf(InputBase inputBase) {
        // The input's __method is used only when __forceMethod is set; otherwise every request is
        // a POST.
        if (inputBase != null && inputBase.__forceMethod) {
            return inputBase.__method;
        }
        return Method.POST;
    }

    /** Files sent under the given part names, one name per file. */
    public void setFileList(List<String> fileNames, List<File> files) {
        // This shares mFileNames with setByteList, so the list set last supplies the names for
        // both files and byte arrays.
        mFileNames = fileNames;
        mFiles = files;
    }

    /** Byte arrays sent as files under the given part names, one name per array. */
    public void setByteList(List<String> fileNames, List<byte[]> fileBytes) {
        mFileNames = fileNames;
        mFileBytes = fileBytes;
    }

    public InputBase getInputBase() {
        return mInputBase;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    /** App requests fail at once with the no-connection tip when the device is offline. */
    public boolean needCheckNetworkDelay() {
        return true;
    }

    /** Puts the common params (and, for GET, the input's params) on the URL, once. */
    public void prepareUrl() {
        // The flag stops a second call from appending the common params twice. rawResponse is
        // reset on every call, even when the URL is already prepared.
        if (!urlPrepared && mInputBase != null) {
            setUrlForJsonPost(Net.appendUniqueCommonParamsForInputBase(mInputBase, null));
            urlPrepared = true;
        }
        rawResponse = "";
    }

    /** Sets the URL as given, with no further processing. */
    protected void setUrlForJsonPost(String url) {
        super.setUrl(url);
    }

    @Override
    public Map<String, String> getHeaders() throws RequestFailedException {
        // Later puts override earlier ones, so an environment header replaces a static one of the
        // same name. An extra header named Cookie replaces the joined cookie line.
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, String> staticHeaders = Net.getStaticHeaders();
        if (staticHeaders != null) {
            headers.putAll(staticHeaders);
        }
        Map<String, String> envHeaders = ServiceFacade.getHeaders();
        if (envHeaders != null) {
            headers.putAll(envHeaders);
        }
        if (mInputBase != null) {
            headers.put("Cookie", String.join("; ", CookieHelper.getCookieHeadersForAll(mInputBase.__aClass)));
        }
        if (mInputBase != null && mInputBase.getExtHeaders() != null) {
            headers.putAll(mInputBase.getExtHeaders());
        }
        return headers;
    }

    @Override
    public Map<String, String> getParams() throws RequestFailedException {
        // GET requests return null because their params already sit on the URL. Entries with a
        // null key or value are dropped, and values go through String.valueOf; for example,
        // Integer 3 becomes "3".
        if (mInputBase == null || getMethod() == Method.GET) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, Object> input = mInputBase.getParams();
        if (input != null) {
            for (Map.Entry<String, Object> e : input.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return params;
    }

    private boolean isMultipart() {
        // A body is multipart when a file key comes with a file or bytes, or when a name list
        // comes with a file list or byte list.
        return (mFileKey != null && (mFile != null || mFileData != null))
                || (mFileNames != null && (mFiles != null || mFileBytes != null));
    }

    @Override
    public String getBodyContentType() {
        if (isMultipart()) {
            if (mBoundary == null) {
                // The boundary is four dashes followed by the UUID's 32 hex digits.
                mBoundary = "----" + UUID.randomUUID().toString().replace("-", "");
            }
            return "multipart/form-data; boundary=" + mBoundary;
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws RequestFailedException {
        if (!isMultipart()) {
            return super.getBody();
        }
        // Called for its side effect: it creates mBoundary if getBody runs before
        // getBodyContentType.
        getBodyContentType();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The charset encodes only the delimiters, part headers and param values; file bytes
            // are written as they are.
            String charset = getParamsEncoding();
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    out.write(("--" + mBoundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END + LINE_END)
                            .getBytes(charset));
                    out.write(e.getValue().getBytes(charset));
                    out.write(LINE_END.getBytes(charset));
                }
            }
            // A File wins over mFileData for the single-file part. Bytes sent that way use the key
            // itself as the filename.
            if (mFileKey != null && mFile != null) {
                writeFilePart(out, mFileKey, mFile.getName(), readFile(mFile), charset);
            } else if (mFileKey != null && mFileData != null) {
                writeFilePart(out, mFileKey, mFileKey, mFileData, charset);
            }
            if (mFileNames != null) {
                // Names are matched to files and byte arrays by index, and the file wins at the
                // same index. A name with no non-null file or array at its index produces no part.
                for (int i = 0; i < mFileNames.size(); i++) {
                    String name = mFileNames.get(i);
                    if (mFiles != null && i < mFiles.size() && mFiles.get(i) != null) {
                        writeFilePart(out, name, mFiles.get(i).getName(), readFile(mFiles.get(i)), charset);
                    } else if (mFileBytes != null && i < mFileBytes.size() && mFileBytes.get(i) != null) {
                        writeFilePart(out, name, name, mFileBytes.get(i), charset);
                    }
                }
            }
            // The closing delimiter, with two trailing dashes, ends the body.
            out.write(("--" + mBoundary + "--" + LINE_END).getBytes(charset));
            return out.toByteArray();
        } catch (IOException e) {
            // An unreadable file surfaces here as a RequestFailedException.
            throw new RequestFailedException("cannot build the multipart body", e);
        }
    }

    private void writeFilePart(ByteArrayOutputStream out, String name, String fileName, byte[] data, String charset)
            throws IOException {
        out.write(("--" + mBoundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"" + LINE_END
                + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes(charset));
        out.write(data);
        out.write(LINE_END.getBytes(charset));
    }

    private static byte[] readFile(File file) throws IOException {
        // The whole file is read into memory in 8 KB chunks before it is written.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected PayResult<T> parseNetworkResponse(NetResponse response) {
        try {
            // The body is decoded with the Content-Type charset, falling back to UTF-8.
            rawResponse = new String(response.data == null ? new byte[0] : response.data, charsetOf(response.headers));
            Class<?> type = mInputBase == null ? null : mInputBase.__aClass;
            // A String response type skips both the JSON parse and the errNo check.
            if (type == String.class) {
                // A String answer is the whole answer: its callers read errNo, errstr and data themselves.
                return PayResult.success((T) rawResponse, shouldCache() ? cacheEntryOf(response) : null);
            }
            // A root that is not a JSON object throws here and ends as CLIENT_PARSE_EXCEPTION.
            JsonObject root = JsonParser.parseString(rawResponse).getAsJsonObject();
            // "errNo" is checked before "errno", and a missing field counts as 0, which means
            // success. For example, {"errno":5} yields 5.
            int errNo = root.has("errNo") ? root.get("errNo").getAsInt()
                    : root.has("errno") ? root.get("errno").getAsInt() : 0;
            if (errNo != 0) {
                String errstr = root.has("errstr") && !root.get("errstr").isJsonNull() ? root.get("errstr").getAsString() : "";
                ErrorCode errorCode = ErrorCode.valueOf(errNo, errstr);
                // A server errNo is reported to the environment here. The parse failures caught
                // below are not reported.
                ServiceFacade.reportRequestError(this, errorCode);
                return PayResult.failure(new ErrorCodeException3(errorCode));
            }
            JsonElement data = root.get("data");
            // A missing or null data field becomes empty text, which the interceptor may rewrite
            // before it is deserialized.
            String dataText = data == null || data.isJsonNull() ? "" : data.toString();
            INetResponseInterceptor interceptor = Net.getNetResponseInterceptor();
            if (interceptor != null) {
                dataText = interceptor.onResponse(this, dataText);
            }
            T result;
            if (type == null) {
                // With no response class, the data text itself is the result.
                result = (T) dataText;
            } else {
                // Empty text is parsed as "{}", so Gson returns an empty object instead of null.
                result = (T) GsonBuilderFactory.createBuilder().fromJson(dataText.isEmpty() ? "{}" : dataText, type);
            }
            return PayResult.success(result, shouldCache() ? cacheEntryOf(response) : null);
        } catch (Exception e) {
            return PayResult.failure(withCause(new ErrorCodeException3(ErrorCode.CLIENT_PARSE_EXCEPTION), e));
        }
    }

    private static String charsetOf(Map<String, String> headers) {
        if (headers != null) {
            // With maps from CompatBasicNetwork, this lookup ignores case. For example,
            // "application/json; charset=GBK" yields GBK if the platform supports it.
            String contentType = headers.get("Content-Type");
            if (contentType != null) {
                for (String part : contentType.split(";")) {
                    String[] pair = part.trim().split("=");
                    if (pair.length == 2 && pair[0].equalsIgnoreCase("charset") && Charset.isSupported(pair[1])) {
                        return pair[1];
                    }
                }
            }
        }
        return "UTF-8";
    }

    /** Stored answers are always refreshed from the network, and kept for a week at most. */
    private static CacheStore.CacheEntry2 cacheEntryOf(NetResponse response) {
        long now = System.currentTimeMillis();
        CacheStore.CacheEntry2 entry = new CacheStore.CacheEntry2();
        entry.data = response.data;
        entry.headers = response.headers;
        entry.storedTime = now;
        // Soft expiry is set to the store time, so an entry is stale at once.
        entry.softExpireTime = now;
        // The hard limit is 604,800,000 ms after storing.
        entry.hardExpireTime = now + CACHE_HARD_TTL_MS;
        return entry;
    }

    @Override
    protected RequestException parseNetworkError(RequestException error) {
        // Errors already mapped, such as server errNo and parse failures, pass through without
        // being reported again.
        if (error instanceof ErrorCodeException3) {
            return error;
        }
        ErrorCode errorCode;
        Throwable cause = error.getCause();
        // The order matters: the error's own type is checked before its cause. For example, a
        // CompatBasicNetwork timeout has a SocketTimeoutException cause and becomes
        // CLIENT_TIMEOUT_EXCEPTION, while a 401 or 403 becomes CLIENT_AUTH_EXCEPTION.
        if (error instanceof DecodeException2) {
            errorCode = ErrorCode.CLIENT_NO_NETWORK_EXCEPTION;
        } else if (error instanceof RequestFailedException) {
            errorCode = ErrorCode.CLIENT_AUTH_EXCEPTION;
        } else if (cause instanceof SocketTimeoutException) {
            errorCode = ErrorCode.CLIENT_TIMEOUT_EXCEPTION;
        } else if (cause instanceof SSLException) {
            errorCode = ErrorCode.CLIENT_SSL_EXCEPTION;
        } else if (cause instanceof OutOfMemoryError) {
            errorCode = ErrorCode.CLIENT_OOM_EXCEPTION;
        } else if (error.payload != null) {
            errorCode = ErrorCode.CLIENT_SERVER_EXCEPTION;
        } else {
            errorCode = ErrorCode.CLIENT_NET_EXCEPTION;
        }
        ServiceFacade.reportRequestError(this, errorCode);
        return withCause(new ErrorCodeException3(errorCode), error);
    }

    private static ErrorCodeException3 withCause(ErrorCodeException3 error, Throwable cause) {
        // The original failure is kept as the cause, so its stack trace stays reachable from the
        // delivered error.
        error.initCause(cause);
        return error;
    }

    @Override
    protected void deliverResponse(T response) {
        // Without a listener the result is dropped. Errors go to the error listener passed to the
        // superclass instead.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}

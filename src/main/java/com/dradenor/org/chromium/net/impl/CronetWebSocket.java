/*
 * Bridges a Java WebSocket API to a native adapter: setters and addHeader collect configuration,
 * and start() creates the adapter under mWebSocketAdapterLock, hands it the headers, SSL flag,
 * proxy and timeouts, then starts it. Native events arrive through the @CalledByNative methods,
 * which post tasks to mExecutor; each task rechecks under the lock that the socket is not done
 * before it calls the listener. Outgoing sends and closes go into one FIFO queue, capped at 16 MiB
 * of message bytes, and the write task drains it only after the open callback sets mIsReady. The
 * adapter handle, mStarted and the queue are shared under that lock, and the socket counts as done
 * once it has started and its handle has been reset to zero.
 */
package com.dradenor.org.chromium.net.impl;

import android.text.TextUtils;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.org.chromium.base.Log;
import com.dradenor.org.chromium.base.annotations.CalledByNative;
import com.dradenor.org.chromium.base.annotations.JNINamespace;
import com.dradenor.org.chromium.base.annotations.NativeClassQualifiedName;
import com.dradenor.org.chromium.net.CronetException;
import com.dradenor.org.chromium.net.WebSocketListener;
import com.dradenor.org.chromium.net.util.ByteString;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Usual order: configure, call start(), then the native onAddChannelResponse leads to onOpen,
 * reads and writes. The socket ends through onClosed, onFail, cancel(), a listener exception or a
 * rejected executor task, and mStarted is never cleared, so a finished socket cannot be started
 * again.
 */
@JNINamespace("cronet")
public final class CronetWebSocket extends WebSocketBase {
    /**
     * Read by the PatchProxy guard that opens most methods here; when that guard reports
     * isSupported, the method returns at once, with the proxy's result where it has a return
     * value, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The listener that will receive or process the websocket notifications.
     */
    private final VersionSafeCallbacks.WebSocketListenerCallback mCallback;
    /**
     * Filled by addHeader in call order; duplicates stay as separate entries, and each one reaches
     * the native adapter through its own addRequestHeader call inside start().
     */
    private final HeadersList mRequestHeaders;
    /**
     * Runs every listener callback and the read and write tasks; a rejected task ends the socket
     * through failWithException.
     */
    private final Executor mExecutor;
    private final String mUrl;
    /* Native adapter object, owned by the CronetWebSocket. */
    @GuardedBy("mWebSocketAdapterLock")
    private long mWebSocketAdapter;
    /**
     * Lock to protect fields accessed by mWebSocketAdapterLock.
     */
    private final Object mWebSocketAdapterLock = new Object();
    /**
     * Supplies start() with the engine adapter handle that the native WebSocket adapter is created
     * against.
     */
    private final CronetUrlRequestContext mRequestContext;
    /* State of the request. Never reset to false once it's set to true. */
    @GuardedBy("mWebSocketAdapterLock")
    private boolean mStarted;
    /**
     * Exception if request failed.
     */
    private CronetException mException;
    /* Connect timeout. */
    private int mConnectTimeout;
    /* Read timeout. */
    private int mReadTimeout;
    /* Write timeout. */
    private int mWriteTimeout;

    //接口验证禁用ssl
    private boolean mIgnoreSslError;

    /**
     * Proxy settings are read only in start(); a null or empty proxy skips setRequestProxy, and a
     * null user or password is passed as an empty string.
     */
    private String mProxy;
    private String mProxyUser;
    private String mProxyPassword;

    /**
     * The opcodes tag queued Message entries so writeOneFrame picks sendText or sendBinary; code
     * 1001 is the close code queued when the send queue would overflow.
     */
    private static final int OPCODE_TEXT = 1;
    private static final int OPCODE_BINARY = 2;
    private static final int CLOSE_CLIENT_GOING_AWAY = 1001;
    /**
     * MAX_QUEUE_SIZE is 16 * 1024 * 1024 = 16,777,216 bytes of unsent message data;
     * CANCEL_AFTER_CLOSE_MILLIS is 60 * 1000 = 60,000 ms and is stored in each Close queued by the
     * public close().
     */
    private static final long MAX_QUEUE_SIZE = 16 * 1024 * 1024;
    private static final long CANCEL_AFTER_CLOSE_MILLIS = 60 * 1000;

    /**
     * Holds Message and Close objects in send order for the write task; it is touched only with
     * mWebSocketAdapterLock held, and entries wait here until the open callback sets mIsReady.
     */
    private final ArrayDeque<Object> mMessageAndCloseQueue;
    /**
     * Sum of the data sizes of queued messages, in bytes; Close entries add nothing, and a
     * message's size is subtracted only when its native send reports success.
     */
    private long mQueueSize;
    /**
     * Stays false until onOpen has returned; runWriter and doWrite both do nothing while it is
     * false, so early sends simply wait in the queue.
     */
    private boolean mIsReady;

    /**
     * Built on the native calling thread in onAddChannelResponse and later passed to onOpen and
     * onFailure; it stays null if the channel never opens.
     */
    private CronetWebSocketResponse mResponseInfo;

    public static final class HeadersList
            extends ArrayList<Map.Entry<String, String>> {
        /**
         * Private constructor, so only this class creates header lists, both for request headers
         * and for parsed response headers.
         */
        private HeadersList() {}
    }

    /**
     * A queued outgoing message: its payload plus the opcode that decides between a text and a
     * binary send.
     */
    public static final class Message {
        final int formatOpcode;
        final ByteString data;

        Message(int formatOpcode, ByteString data) {
            this.formatOpcode = formatOpcode;
            this.data = data;
        }
    }

    /**
     * A queued close request; its code and its reason, as UTF-8 bytes or null, are later handed to
     * the native close.
     */
    public static final class Close {
        final int code;
        final ByteString reason;
        final long cancelAfterCloseMillis;

        Close(int code, ByteString reason, long cancelAfterCloseMillis) {
            this.code = code;
            this.reason = reason;
            this.cancelAfterCloseMillis = cancelAfterCloseMillis;
        }
    }

    /** Adapter between {@link CronetWebSocket} and native Cronet Engine. */
    public interface Natives {
        /**
         * Creates the native adapter and returns its handle, kept in mWebSocketAdapter; every
         * other method here takes that handle as nativePtr.
         */
        long createWebSocketAdapter(CronetWebSocket caller, long urlRequestContextAdapter,
                                    String url);

        /**
         * A false result means the native side rejected the header, which start() turns into an
         * IllegalArgumentException.
         */
        @NativeClassQualifiedName("CronetWebSocketAdapter")
        boolean addRequestHeader(long nativePtr, CronetWebSocket caller, String name,
                                 String value);

        @NativeClassQualifiedName("CronetWebSocketAdapter")
        void setIgnoreSslError(long nativePtr, CronetWebSocket caller, boolean ignoreSslError);

        @NativeClassQualifiedName("CronetWebSocketAdapter")
        void setRequestProxy(long nativePtr, CronetWebSocket caller, String proxy, String user,
                             String passWord);

        @NativeClassQualifiedName("CronetWebSocketAdapter")
        void setTimeout(long nativePtr, CronetWebSocket caller, int connectTimeout,
                        int readTimeout, int writeTimeout);

        @NativeClassQualifiedName("CronetWebSocketAdapter")
        void start(long nativePtr, CronetWebSocket caller);

        /**
         * Called by doRead with isFinal false, once, after the connection opens.
         */
        @NativeClassQualifiedName("CronetWebSocketAdapter")
        void read(long nativePtr, CronetWebSocket caller, boolean isFinal);

        @NativeClassQualifiedName("CronetWebSocketAdapter")
        boolean cancel(long nativePtr, CronetWebSocket caller);

        @NativeClassQualifiedName("CronetWebSocketAdapter")
        boolean destroy(long nativePtr, CronetWebSocket caller);

        @NativeClassQualifiedName("CronetWebSocketAdapter")
        long queueSize(long nativePtr, CronetWebSocket caller);

        @NativeClassQualifiedName("CronetWebSocketAdapter")
        boolean sendText(long nativePtr, CronetWebSocket caller, String text, boolean isFinal);

        @NativeClassQualifiedName("CronetWebSocketAdapter")
        boolean sendBinary(long nativePtr, CronetWebSocket caller, byte[] bytes, boolean isFinal);

        @NativeClassQualifiedName("CronetWebSocketAdapter")
        boolean close(long nativePtr, CronetWebSocket caller, int code, String reason);
    }

    /**
     * @param url URL for the request.
     * @param callback Interface for callbacks being executed for this request.
     * @param executor The executor to use for posting tasks.
     */
    CronetWebSocket(CronetUrlRequestContext requestContext, String url,
                    WebSocketListener callback, Executor executor) {
        // Only stores its inputs; no native object exists until start(), so mWebSocketAdapter is 0
        // and mStarted is false, which keeps isDoneLocked() false here.
        super();
        this.mRequestHeaders = new HeadersList();
        this.mMessageAndCloseQueue = new ArrayDeque<>();
        this.mQueueSize = 0;
        this.mIsReady = false;
        this.mRequestContext = requestContext;
        this.mUrl = url;
        // Every listener call in this class goes through this wrapper rather than through the raw
        // listener.
        this.mCallback = new VersionSafeCallbacks.WebSocketListenerCallback(callback);
        this.mExecutor = executor;
    }

    /**
     * Checks request is not yet started. Throws {@link IllegalStateException} if
     * it is already started.
     */
    private void checkNotStarted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mStarted is read under the same lock that start() holds while setting it, so a start()
        // finishing on another thread is seen here.
        synchronized (mWebSocketAdapterLock) {
            if (mStarted || isDoneLocked()) {
                throw new IllegalStateException("Request is already started.");
            }
        }
    }

    /**
     * Returns the given string, or an empty string if it is null.
     */
    private static String getValidString(String str) {
        // Used for the proxy user and password, so the native setRequestProxy never receives null
        // for them.
        return str != null ? str : "";
    }

    @Override
    public void addHeader(String header, String value) {
        if (PatchProxy.proxy(new Object[]{header, value}, this, changeQuickRedirect, false, 56596, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Headers are only collected here; calling addHeader after start throws, and the values
        // reach the native side only inside start().
        checkNotStarted();
        if (header == null) {
            throw new NullPointerException("Invalid header name.");
        }
        if (value == null) {
            throw new NullPointerException("Invalid header value.");
        }
        mRequestHeaders.add(new AbstractMap.SimpleImmutableEntry<>(header, value));
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The state check runs before the lock is taken; the whole set-up then runs under the
        // lock, so send, close, cancel and queueSize, which take the same lock, never see a
        // half-configured adapter.
        checkNotStarted();
        synchronized (mWebSocketAdapterLock) {
            try {
                // Writes stay blocked until the open callback, even for frames queued right after
                // start() returns.
                mIsReady = false;
                mWebSocketAdapter = CronetWebSocketJni.get().createWebSocketAdapter(
                        this, mRequestContext.getUrlRequestContextAdapter(), mUrl);
                // Add all the headers.
                for (Map.Entry<String, String> entry : mRequestHeaders) {
                    // A rejected header aborts start: the thrown exception is caught below, which
                    // destroys the adapter built so far.
                    if (!CronetWebSocketJni.get().addRequestHeader(mWebSocketAdapter, this, entry.getKey(), entry.getValue())) {
                        throw new IllegalArgumentException("Invalid header "
                                + entry.getKey() + "=" + entry.getValue());
                    }
                }
                CronetWebSocketJni.get().setIgnoreSslError(mWebSocketAdapter, this, mIgnoreSslError);
                // Proxy is set only when a non-empty proxy string was given; otherwise nothing
                // proxy-related is sent to native.
                if (mProxy != null && mProxy.length() > 0) {
                    CronetWebSocketJni.get().setRequestProxy(mWebSocketAdapter, this, mProxy, getValidString(mProxyUser), getValidString(mProxyPassword));
                }
                // Timeouts never set through the setters are still passed, with their default
                // value 0.
                CronetWebSocketJni.get().setTimeout(mWebSocketAdapter, this, mConnectTimeout, mReadTimeout, mWriteTimeout);
                CronetWebSocketJni.get().start(mWebSocketAdapter, this);
                // Set only after the native start returns without throwing; from here, with a
                // nonzero handle, the socket is live.
                mStarted = true;
            } catch (RuntimeException e) {
                // On any RuntimeException the partly built adapter is destroyed and mStarted stays
                // false, then the exception goes back to the caller.
                destroyRequestAdapterLocked();
                throw e;
            }
        }
    }

    /**
     * Records the error and destroys the native adapter, which makes the socket done; a later call
     * returns early and keeps the first exception. It does not call any listener method itself.
     */
    private void failWithException(final CronetException exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 56593, new Class[]{CronetException.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (mWebSocketAdapterLock) {
            if (isDoneLocked()) {
                return;
            }
            mException = exception;
            destroyRequestAdapterLocked();
        }
    }

    @GuardedBy("mWebSocketAdapterLock")
    private void destroyRequestAdapterLocked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zero means no adapter; resetting the handle to 0 after destroy makes repeat calls do
        // nothing and, once mStarted is true, makes isDoneLocked() true.
        if (mWebSocketAdapter != 0) {
            CronetWebSocketJni.get().destroy(mWebSocketAdapter, CronetWebSocket.this);
            mWebSocketAdapter = 0;
        }
    }

    @Override
    public void setIgnoreSslError(boolean ignoreSslError) {
        if (PatchProxy.proxy(new Object[]{new Byte(ignoreSslError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56597, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Like addHeader, allowed only before start; the flag is pushed to the native adapter in
        // start().
        checkNotStarted();
        this.mIgnoreSslError = ignoreSslError;
    }

    @Override
    public void setConnectTimeout(int timeout) {
        // Non-positive values are ignored: setConnectTimeout(0) or setConnectTimeout(-5) keeps the
        // previous value, 0 by default. These timeout setters don't check the start state, and the
        // values are read only in start().
        if (timeout > 0) {
            this.mConnectTimeout = timeout;
        }
    }

    @Override
    public void setReadTimeout(int timeout) {
        if (timeout > 0) {
            this.mReadTimeout = timeout;
        }
    }

    @Override
    public void setWriteTimeout(int timeout) {
        if (timeout > 0) {
            this.mWriteTimeout = timeout;
        }
    }

    @Override
    public void setRequestProxy(String proxy, String user, String passWord) {
        // Stored without any checks; see mProxy for how start() uses these values.
        this.mProxy = proxy;
        this.mProxyUser = user;
        this.mProxyPassword = passWord;
    }

    @Override
    public long queueSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56599, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        synchronized (mWebSocketAdapterLock) {
            // Returns 0 before start and after done; otherwise the Java-side byte count of unsent
            // messages, without calling the native queueSize.
            if (isDoneLocked() || !mStarted) {
                return 0;
            }
            return mQueueSize;
        }
    }

    @Override
    public boolean send(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 56600, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        synchronized (mWebSocketAdapterLock) {
            // TextUtils.isEmpty is true for both null and "", so either returns false without
            // queuing anything.
            if (!TextUtils.isEmpty(text)) {
                // Encoded to UTF-8 so the size counted against MAX_QUEUE_SIZE is the byte length:
                // "héllo" counts as 6 bytes, not 5.
                ByteString data = ByteString.encodeUtf8(text);
                return send(data, OPCODE_TEXT);
            }
        }

        return false;
    }

    @Override
    public boolean send(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 56601, new Class[]{byte[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        synchronized (mWebSocketAdapterLock) {
            // A null or zero-length array returns false and queues nothing.
            if (null != data && data.length > 0) {
                ByteString byteString = ByteString.of(data);
                return send(byteString, OPCODE_BINARY);
            }
        }

        return false;
    }

    /**
     * Both public send overloads call this with mWebSocketAdapterLock held, and that lock guards
     * the queue and mQueueSize here.
     */
    private boolean send(ByteString data, int formatOpcode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(formatOpcode)}, this, changeQuickRedirect, false, 56602, new Class[]{ByteString.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Sending is refused before start and after done.
        if (isDoneLocked() || !mStarted) {
            return false;
        }

        // Overflow check: with 16,777,000 bytes queued, a 300-byte message gives 16,777,300 >
        // 16,777,216, so a close with code 1001 and no reason is queued and this message is
        // dropped.
        if (mQueueSize + data.size() > MAX_QUEUE_SIZE) {
            close(CLOSE_CLIENT_GOING_AWAY, null);

            return false;
        }

        // Counting before queuing keeps mQueueSize equal to the queued message bytes; runWriter
        // then posts the write task only if the socket is already open.
        mQueueSize += data.size();
        mMessageAndCloseQueue.add(new Message(formatOpcode, data));
        runWriter();

        return true;
    }

    private void postTaskToExecutor(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 56592, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A rejected task is logged and turned into failWithException, which ends the socket;
            // the task itself never runs.
            mExecutor.execute(task);
        } catch (RejectedExecutionException e) {
            Log.e(CronetUrlRequestContext.LOG_TAG, "Exception posting task to executor", e);
            failWithException(new CronetExceptionImpl("Exception posting task to executor", e));
        }
    }

    @Override
    public boolean close(int code, @Nullable String reason) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, 56605, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The public close always queues with the 60,000 ms value.
        return close(code, reason, CANCEL_AFTER_CLOSE_MILLIS);
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (mWebSocketAdapterLock) {
            // Does nothing before start or after done; otherwise it destroys the adapter at once,
            // so queued frames are never written and later posted callbacks return early. No
            // listener method is called here.
            if (isDoneLocked() || !mStarted) {
                return;
            }
            destroyRequestAdapterLocked();
        }
    }

    @GuardedBy("mWebSocketAdapterLock")
    private boolean isDoneLocked() {
        // Before start the handle is also 0 but mStarted is false, so a fresh object is not done;
        // the same holds after a start() that threw.
        return mStarted && mWebSocketAdapter == 0;
    }

    /**
     * Called when adding channel is done
     */
    @CalledByNative
    private void onAddChannelResponse(final String status, final int statusCode, final String statusText,
                                      String[] headers, final String subProtocol, final String extensions, final String selectedAddress) {
        if (PatchProxy.proxy(new Object[]{status, new Integer(statusCode), statusText, headers, subProtocol, extensions, selectedAddress}, this, changeQuickRedirect, false, 56608, new Class[]{String.class, Integer.TYPE, String.class, String[].class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built on the native calling thread before posting, so both the posted task here and a
        // later onFail can read it.
        mResponseInfo = prepareResponseInfoOnNetworkThread(status, statusCode, statusText, headers, subProtocol, extensions, selectedAddress);
        postTaskToExecutor(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56622, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Each posted callback rechecks done under the lock: a cancel, failure or close
                // that lands while the task waits in the executor suppresses the listener call.
                synchronized (mWebSocketAdapterLock) {
                    if (isDoneLocked()) {
                        return;
                    }
                }

                try {
                    // onOpen runs outside the lock, so the listener may call send or close from
                    // inside it; those only queue, since mIsReady is still false.
                    mCallback.onOpen(CronetWebSocket.this, mResponseInfo);

                    synchronized (mWebSocketAdapterLock) {
                        // Only now is writing allowed; frames queued before or during onOpen are
                        // flushed by this one posted write task, and from here runWriter posts a
                        // task for each send or close.
                        mIsReady = true;

                        if (!mMessageAndCloseQueue.isEmpty()) {
                            postTaskToExecutor(mWriteTask);
                        }
                    }
                    // A single read task is posted after open, and it makes one native read call.
                    postTaskToExecutor(mReadTask);
                } catch (Exception e) {
                    // An exception from onOpen skips the rest of this block and ends the socket
                    // through onCallbackException.
                    CronetWebSocket.this.onCallbackException(e);
                }
            }
        });
    }

    @CalledByNative
    private void onTextMessage(boolean end, final String message) {
        if (PatchProxy.proxy(new Object[]{new Byte(end ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 56610, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        postTaskToExecutor(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56624, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (mWebSocketAdapterLock) {
                    if (isDoneLocked()) {
                        return;
                    }
                }

                try {
                    mCallback.onMessage(CronetWebSocket.this, message);
                } catch (Exception e) {
                    CronetWebSocket.this.onCallbackException(e);
                }
            }
        });
    }

    @CalledByNative
    private void onBinaryMessage(boolean end, final byte[] message) {
        if (PatchProxy.proxy(new Object[]{new Byte(end ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 56609, new Class[]{Boolean.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }

        postTaskToExecutor(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56623, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (mWebSocketAdapterLock) {
                    if (isDoneLocked()) {
                        return;
                    }
                }

                try {
                    mCallback.onMessage(CronetWebSocket.this, message);
                } catch (Exception e) {
                    CronetWebSocket.this.onCallbackException(e);
                }
            }
        });
    }

    @CalledByNative
    private void onClosing(final int code, final String reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, 56611, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        postTaskToExecutor(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56625, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (mWebSocketAdapterLock) {
                    if (isDoneLocked()) {
                        return;
                    }
                }

                try {
                    mCallback.onClosing(CronetWebSocket.this, code, reason);
                } catch (Exception e) {
                    CronetWebSocket.this.onCallbackException(e);
                }
            }
        });
    }

    @CalledByNative
    private void onClosed(final int code, final String reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, 56612, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        postTaskToExecutor(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56626, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (mWebSocketAdapterLock) {
                    if (isDoneLocked()) {
                        return;
                    }
                    // The adapter is destroyed before the listener runs, so by the time onClosed
                    // is called the socket is done and any later posted callback returns early.
                    destroyRequestAdapterLocked();
                }

                try {
                    mCallback.onClosed(CronetWebSocket.this, code, reason);
                } catch (Exception e) {
                    // Only logged: the socket is already done, so failWithException would return
                    // without effect.
                    Log.e(CronetUrlRequestContext.LOG_TAG, "Exception in onClosed method", e);
                }
            }
        });
    }

    @CalledByNative
    private void onFail(final String status, final int eType, final int errorCode) {
        if (PatchProxy.proxy(new Object[]{status, new Integer(eType), new Integer(errorCode)}, this, changeQuickRedirect, false, 56613, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        postTaskToExecutor(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56627, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (mWebSocketAdapterLock) {
                    if (isDoneLocked()) {
                        return;
                    }
                    // Same order as onClosed: destroy first, then notify once.
                    destroyRequestAdapterLocked();
                }

                try {
                    // The listener gets the status string and the response info from
                    // onAddChannelResponse, which is null if the channel never opened.
                    mCallback.onFailure(CronetWebSocket.this, status, mResponseInfo);
                } catch (Exception e) {
                    Log.e(CronetUrlRequestContext.LOG_TAG, "Exception in onFail method", e);
                }
            }
        });
    }


    private void doRead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (mWebSocketAdapterLock) {
            // Skips the native read once the adapter is gone, so a read task that runs after a
            // cancel or close does nothing.
            if (mWebSocketAdapter != 0) {
                CronetWebSocketJni.get().read(mWebSocketAdapter, CronetWebSocket.this, false);
            }
        }
    }

    /**
     * One shared Runnable, posted from the open callback.
     */
    private final Runnable mReadTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56620, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            doRead();
        }
    };

    private void doWrite() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (mWebSocketAdapterLock) {
            // The lock is held for the whole drain; before the open callback sets mIsReady this
            // returns at once and leaves the queue untouched.
            if (!mIsReady) {
                return;
            }

            if (mWebSocketAdapter != 0) {
                // Writes frames until the queue is empty or a native call returns false; an
                // exception goes to failWithException, which can take the already held lock
                // because Java monitors are reentrant.
                try {
                    while (writeOneFrame()) ;
                } catch (Exception e) {
                    failWithException(new CronetExceptionImpl("Exception write one frame", e));
                }
            }
        }
    }

    /**
     * Shared Runnable; several runs can be posted at once, and a run that finds an empty queue
     * just returns.
     */
    private final Runnable mWriteTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56621, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            doWrite();
        }
    };

    private boolean close(int code, @Nullable String reason, long cancelAfterCloseMillis) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), reason, new Long(cancelAfterCloseMillis)}, this, changeQuickRedirect, false, 56603, new Class[]{Integer.TYPE, String.class, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        synchronized (mWebSocketAdapterLock) {
            // Returns false only before start or after done; otherwise the Close goes behind the
            // messages already queued, so earlier sends are written first.
            if (isDoneLocked() || !mStarted) {
                return false;
            }
            // A null reason stays null all the way to the native close.
            ByteString encodeUtf8 = reason != null ? ByteString.encodeUtf8(reason) : null;
            mMessageAndCloseQueue.add(new Close(code, encodeUtf8, cancelAfterCloseMillis));
            runWriter();
        }

        return true;
    }

    private void runWriter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56604, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Send and close call this with the lock held; before open it does nothing, because the
        // open callback posts the write task itself.
        if (mIsReady) {
            postTaskToExecutor(mWriteTask);
        }
    }

    @GuardedBy("mWebSocketAdapterLock")
    private boolean writeOneFrame() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56591, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Returns true only when an entry was polled and its native call succeeded, which is what
        // keeps doWrite looping; an empty queue returns false.
        Object writeMessage = mMessageAndCloseQueue.poll();

        if (writeMessage == null) {
            return false;
        }

        boolean success = false;

        if (writeMessage instanceof Message) {
            Message wsMessage = (Message) writeMessage;

            ByteString data = wsMessage.data;
            int formatOpcode = wsMessage.formatOpcode;

            // Each message goes out as one final frame (isFinal true): text as its decoded UTF-8
            // string, binary as its byte array.
            if (OPCODE_TEXT == formatOpcode) {
                success = CronetWebSocketJni.get().sendText(mWebSocketAdapter, CronetWebSocket.this, wsMessage.data.utf8(), true);
            } else if (OPCODE_BINARY == formatOpcode) {
                success = CronetWebSocketJni.get().sendBinary(mWebSocketAdapter, CronetWebSocket.this, wsMessage.data.internalArray(), true);
            }

            // Only successful sends lower mQueueSize: with 100 bytes counted, a successfully sent
            // 40-byte frame leaves 60.
            if (success) {
                mQueueSize -= data.size();
            }
        } else if (writeMessage instanceof Close) {
            Close close = (Close)writeMessage;
            String reason = close.reason != null ? close.reason.toString() : null;

            // Close entries were never counted in mQueueSize, so nothing is subtracted for them.
            success = CronetWebSocketJni.get().close(mWebSocketAdapter, CronetWebSocket.this, close.code, reason);
        }

        return success;
    }

    private CronetWebSocketResponse prepareResponseInfoOnNetworkThread(String status, int statusCode, String statusText,
                                                                       String[] headers, String subProtocol, String extensions, String selectedAddress) {
        Object[] objArr = {status, new Integer(statusCode), statusText, headers, subProtocol, extensions, selectedAddress};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false,
                56607, new Class[]{String.class, Integer.TYPE, String.class, String[].class, String.class, String.class, String.class},
                CronetWebSocketResponse.class);
        if (proxyResult.isSupported) {
            return (CronetWebSocketResponse) proxyResult.result;
        }

        HeadersList headersList = new HeadersList();

        // headers is a flat array of name and value pairs: {"Upgrade", "websocket", "Connection",
        // "Upgrade"} becomes two entries in order; reading i and i + 1 means it expects an even
        // length.
        for (int i = 0; i < headers.length; i += 2) {
            headersList.add(new AbstractMap.SimpleImmutableEntry<>(headers[i], headers[i + 1]));
        }

        return new CronetWebSocketResponse(status, statusCode, statusText, headersList, subProtocol, extensions, selectedAddress);
    }

    private void onCallbackException(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 56594, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps the listener's exception in CallbackExceptionImpl, logs it and ends the socket
        // through failWithException; no onFailure is sent from this path.
        final CronetException requestError =
                new CallbackExceptionImpl("Exception received from UrlRequest.Callback", e);

        Log.e(CronetUrlRequestContext.LOG_TAG, "Exception in CalledByNative method", e);

        failWithException(requestError);
    }
}

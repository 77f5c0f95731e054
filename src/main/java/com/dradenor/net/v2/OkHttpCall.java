/*
 * Wraps one okhttp request in a Call that runs once, either synchronously through execute or
 * asynchronously through enqueue. The raw okhttp call is created lazily under the instance lock,
 * and both the created call and any creation failure are remembered so later attempts see the same
 * outcome. Cancellation sets a volatile flag that is checked once the raw call exists.
 * parseResponse turns the raw response into a Response: it buffers error bodies, drops 204/205
 * bodies, and hands other bodies to the ResponseConverter.
 */
package com.dradenor.net.v2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.baidu.media.MediaTypeInfo;
import com.baidu.media.ResponseBody2;
import com.dradenor.base.ExceptionReporter;

import java.io.IOException;
import java.util.Objects;

import okio.Buffer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * <p>
 *     {@link Call} backed by a raw okhttp call.
 * </P>
 */
public final class OkHttpCall<T> implements Call<T> {

    private final Request request;
    private final OkHttpClient client;

    /**
     * Written without the lock, so a cancel from any thread is seen by enqueue or execute right
     * after they obtain the raw call.
     */
    private volatile boolean canceled;
    /**
     * Guarded by this; set at most once, on the first successful creation.
     */
    private @Nullable
    okhttp3.Call rawCall;
    /**
     * Guarded by this; keeps the first creation failure so it is re-thrown or reported instead of
     * retrying creation.
     */
    private @Nullable
    Throwable creationFailure;
    /**
     * Guarded by this; makes enqueue and execute single-use and mutually exclusive.
     */
    private boolean executed;

    private final ResponseConverter<T> responseConverter;

    OkHttpCall(Request request, OkHttpClient client, @NonNull ResponseConverter<T> responseConverter) {
        this.request = request;
        this.client = client;
        this.responseConverter = responseConverter;
    }

    /**
     * Reads the whole body into memory so it stays readable after the original body is closed.
     */
    static ResponseBody2 buffer(@NonNull ResponseBody2 body) throws IOException {
        Buffer buffer = new Buffer();
        body.source().readAll(buffer);
        return ResponseBody2.create(body.contentType(), body.contentLength(), buffer);
    }

    /**
     * Exceptions thrown by the callback itself are reported rather than propagated, so a failing
     * onFailure cannot escape enqueue or the okhttp callback.
     */
    private void callFailure(Callback<T> callback, Throwable t) {
        try {
            callback.onFailure(this, t);
        } catch (Throwable inner) {
            ExceptionReporter.report(inner);
        }
    }

    private okhttp3.Call createRawCall() throws IOException {
        // A null from newCall becomes an exception, so it is remembered as a creation failure like
        // any other.
        okhttp3.Call call = client.newCall(request);
        if (call == null) {
            throw new NullPointerException("Call.Factory returned null.");
        }
        return call;
    }

    private okhttp3.Call getRawCall() throws IOException {
        okhttp3.Call call = rawCall;
        if (call != null) return call;

        // Re-throw previous failures if this isn't the first attempt.
        if (creationFailure != null) {
            // createRawCall can only throw an IOException, RuntimeException or Error, and these
            // three branches re-throw each with its own type.
            if (creationFailure instanceof IOException) {
                throw (IOException) creationFailure;
            } else if (creationFailure instanceof RuntimeException) {
                throw (RuntimeException) creationFailure;
            } else {
                throw (Error) creationFailure;
            }
        }

        // Create and remember either the success or the failure.
        try {
            return rawCall = createRawCall();
        } catch (RuntimeException | Error | IOException e) {
            creationFailure = e;
            throw e;
        }
    }

    private void safeClose(@Nullable ResponseBody2 response) {
        if (response == null) {
            return;
        }
        response.close();
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        Objects.requireNonNull(callback, "callback == null");

        okhttp3.Call call;
        Throwable failure;

        synchronized (this) {
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;

            call = rawCall;
            failure = creationFailure;
            // Creation runs inside the lock, so a concurrent request() or cancel() sees either no
            // raw call or the finished one.
            if (call == null && failure == null) {
                try {
                    call = rawCall = createRawCall();
                } catch (Throwable t) {
                    failure = creationFailure = t;
                }
            }
        }

        if (failure != null) {
            callFailure(callback, failure);
            return;
        }

        // cancel() may have run before rawCall existed and found nothing to cancel; this forwards
        // that cancellation to the new call.
        if (canceled) {
            call.cancel();
        }

        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                callFailure(callback, e);
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response rawResponse) {
                Response<T> response;
                try {
                    // Parsing and converter errors go to onFailure; onResponse is invoked outside
                    // the try, so its own exceptions are not rerouted to onFailure.
                    response = parseResponse(rawResponse);
                } catch (Throwable e) {
                    callFailure(callback, e);
                    return;
                }
                callback.onResponse(OkHttpCall.this, response);
            }
        });
    }

    @Override
    public @NonNull Response<T> execute() throws IOException {
        okhttp3.Call call;

        synchronized (this) {
            if (executed) {

                throw new IllegalStateException("Already executed.");
            }
            executed = true;

            // May re-throw a remembered creation failure; executed stays true, so a retry fails
            // with IllegalStateException.
            call = getRawCall();
        }

        if (canceled) {
            call.cancel();
        }

        return parseResponse(call.execute());
    }

    @Override
    public boolean isCanceled() {
        // Fast path without the lock; otherwise the answer comes from the raw call's own state.
        if (canceled) {
            return true;
        }
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }

    @VisibleForTesting
    Response<T> testParseResponse(okhttp3.Response response) throws IOException {
        return parseResponse(response);
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        // The flag is set before rawCall is read, so a call created afterwards is canceled by the
        // check in enqueue or execute.
        canceled = true;

        okhttp3.Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    Response<T> parseResponse(okhttp3.Response rawResponse) throws IOException {
        okhttp3.ResponseBody okBody = rawResponse.body();
        // The source is wrapped but not read here, so a successful body is still streamed to the
        // converter.
        ResponseBody2 rawBody = ResponseBody2.create(MediaTypeInfo.parse(String.valueOf(okBody.contentType())),
                okBody.contentLength(), okBody.source());

        // Remove the body's source (the only stateful object) so we can pass the response along.
        okhttp3.Response cleaned =
                rawResponse
                        .newBuilder()
                        .body(null)
                        .build();

        int code = cleaned.code();
        // Example: for a 404, the body is read fully into memory and the original is closed before
        // Response.error is returned.
        if (code < 200 || code >= 300) {
            try {
                // Buffer the entire body to avoid future I/O.
                return Response.error(buffer(rawBody), cleaned);
            } finally {
                safeClose(rawBody);
            }
        }

        // 204 and 205 produce a success with a null body, and the converter is not called.
        if (code == 204 || code == 205) {
            safeClose(rawBody);
            return Response.success(null, cleaned);
        }

        // Close the body unless the converter asks to keep it open.
        try {
            return Response.success(responseConverter.convert(rawBody), cleaned);
        } finally {
            // When skipClose is true the converted result keeps the open body, and whoever
            // consumes it is responsible for closing it.
            if (!responseConverter.skipClose()) {
                safeClose(rawBody);
            }
        }
    }

    @Override
    public synchronized Request request() {
        try {
            // Creates the raw call if needed without marking this call executed; an IOException
            // from creation is wrapped in a RuntimeException.
            return getRawCall().request();
        } catch (IOException e) {
            throw new RuntimeException("Unable to create request.", e);
        }
    }
}

/*
 * Wraps one request in a single-use OkHttp call that can run blocking or queued. Both execute and
 * enqueue go through startCall, which marks the object as used and creates the raw call, and then
 * through parseResponse. The canceled flag and rawCall are shared with cancel and isCanceled, so a
 * cancel that comes before the start still reaches the raw call.
 */
package com.baidu.media;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The {@link ApiCall} that {@link Retrofit} services hand out: one OkHttp call, built lazily from
 * the request of a service-method invocation, whose 2xx body is read by the response converter.
 * Like an OkHttp call it runs once; clone gives a fresh one for the same request.
 */
final class OkHttpApiCall<T> implements ApiCall<T> {
    private final Request originalRequest;
    private final Call.Factory callFactory;
    private final Converter<ResponseBody, T> responseConverter;

    /**
     * Volatile so cancel() can set it without taking the lock; startCall reads it after creating
     * the raw call.
     */
    private volatile boolean canceled;
    private Call rawCall;
    private boolean executed;

    OkHttpApiCall(Request request, Call.Factory callFactory, Converter<ResponseBody, T> responseConverter) {
        this.originalRequest = request;
        this.callFactory = callFactory;
        this.responseConverter = responseConverter;
    }

    @Override
    public synchronized Request request() {
        return originalRequest;
    }

    private synchronized Call startCall() {
        if (executed) throw new IllegalStateException("Already executed.");
        executed = true;
        rawCall = callFactory.newCall(originalRequest);
        // A cancel() that ran before rawCall existed only set the flag, so the new call is
        // cancelled here.
        if (canceled) rawCall.cancel();
        return rawCall;
    }

    @Override
    public Response2<T> execute() throws IOException {
        return parseResponse(startCall().execute());
    }

    @Override
    public void enqueue(final ResponseCallback<T> callback) {
        if (callback == null) throw new NullPointerException("callback == null");
        final Call call;
        try {
            call = startCall();
        } catch (Throwable t) {
            callback.onFailure(this, t);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response rawResponse) {
                Response2<T> response;
                try {
                    response = parseResponse(rawResponse);
                } catch (Throwable e) {
                    callback.onFailure(OkHttpApiCall.this, e);
                    return;
                }
                callback.onResponse(OkHttpApiCall.this, response);
            }

            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(OkHttpApiCall.this, e);
            }
        });
    }

    /**
     * 2xx: the body goes through the converter (204/205 carry none). Otherwise the body is kept,
     * fully read, as the error body.
     */
    private Response2<T> parseResponse(Response rawResponse) throws IOException {
        ResponseBody rawBody = rawResponse.body();
        int code = rawResponse.code();
        if (code < 200 || code >= 300) {
            try {
                // For a non-2xx code such as 404, the whole body is copied into memory, so the
                // error body can still be read after the raw body is closed.
                Buffer buffer = new Buffer();
                if (rawBody != null) buffer.writeAll(rawBody.source());
                ResponseBody errorBody = ResponseBody.create(
                        rawBody != null ? rawBody.contentType() : null, buffer.size(), buffer);
                return Response2.error(errorBody, rawResponse);
            } finally {
                if (rawBody != null) rawBody.close();
            }
        }
        // A 204 or 205, or a missing body, gives a success whose body is null; the converter is
        // not called.
        if (code == 204 || code == 205 || rawBody == null) {
            if (rawBody != null) rawBody.close();
            return Response2.success(null, rawResponse);
        }
        try {
            return Response2.success(responseConverter.convert(rawBody), rawResponse);
        } finally {
            rawBody.close();
        }
    }

    @Override
    public void cancel() {
        canceled = true;
        Call call;
        // Only the read of rawCall holds the lock; the cancel itself runs outside it.
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) call.cancel();
    }

    @Override
    public boolean isCanceled() {
        // Also reports a cancel that was made on the raw call directly.
        if (canceled) return true;
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }

    @Override
    public OkHttpApiCall<T> clone() {
        // The copy has not been executed or cancelled, whatever the state of this call.
        return new OkHttpApiCall<>(originalRequest, callFactory, responseConverter);
    }
}

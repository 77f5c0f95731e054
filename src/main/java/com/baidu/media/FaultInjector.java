/*
 * Describes network requests, fault rules and injected responses as plain value types, and exposes
 * static entry points that decide on, find and apply faults for a request. Every static method
 * first offers its call to PatchProxy and, when the result reports isSupported, returns that
 * result instead of running its own body. Otherwise most methods hand the request to
 * WebActionUtil. createException and readProcessName are the ones with their own logic: the first
 * builds the IOException that throwInjectedFailure records and throws, the second reads the
 * current process name that RequestInfo uses when none is given.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求的故障注入入口。
 */
public final class FaultInjector {
    /**
     * Passed to every PatchProxy.proxy call in this class; whether a call is redirected is decided
     * there, not here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 故障规则。
     */
    public static final class FaultRule {
        @Nullable
        public String urlPattern;
        @Nullable
        public String host;
        @Nullable
        public String bodyPattern;
        public int statusCode;
        @Nullable
        public String errorMessage;
        public Map<String, String> headers;
        /**
         * Only when this is true does throwInjectedFailure throw; a rule with it false never
         * produces an exception there.
         */
        public boolean throwException;
        /**
         * Only the exact string "SocketTimeoutException" changes the thrown type; any other value,
         * including null, gives a plain IOException.
         */
        @Nullable
        public String exceptionName;
        public boolean enabled;
    }

    /**
     * 请求信息。
     */
    public static final class RequestInfo {
        public final String url;
        public final String method;
        public final Map<String, String> headers;
        public final Map<String, String> query;
        @Nullable
        public final String body;
        public final String processName;

        /**
         * Short form with empty header and query maps, no body and the current process name.
         */
        public RequestInfo(final String url, final String method) {
            this(url, method, Collections.<String, String>emptyMap(),
                    Collections.<String, String>emptyMap(), null, FaultInjector.getProcessName());
        }

        public RequestInfo(final String url, final String method, final Map<String, String> headers,
                final Map<String, String> query, @Nullable final String body, final String processName) {
            this.url = url;
            this.method = method;
            // The LinkedHashMap copy keeps the caller's iteration order, and later changes to the
            // caller's map do not reach this request; the unmodifiable wrapper rejects writes
            // through the field.
            this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers));
            this.query = Collections.unmodifiableMap(new LinkedHashMap<>(query));
            this.body = body;
            // A null processName falls back to getProcessName, which yields "" rather than
            // throwing when /proc cannot be read.
            this.processName = processName == null
                    ? FaultInjector.getProcessName()
                    : processName;
        }
    }

    /**
     * 故障注入响应。
     */
    public static final class FaultResponse {
        public final int statusCode;
        @Nullable
        public final String statusMessage;
        @Nullable
        public final String body;
        public final Map<String, String> headers;

        /**
         * Same as the full constructor with an empty header map.
         */
        public FaultResponse(final int statusCode, @Nullable final String statusMessage, @Nullable final String body) {
            this(statusCode, statusMessage, body, Collections.<String, String>emptyMap());
        }

        public FaultResponse(final int statusCode, @Nullable final String statusMessage, @Nullable final String body,
                final Map<String, String> headers) {
            this.statusCode = statusCode;
            this.statusMessage = statusMessage;
            this.body = body;
            this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers));
        }
    }

    /**
     * @return true 当故障注入处于可用状态。
     */
    public static boolean isEnabled() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11143,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without a redirect, enablement is exactly what WebActionUtil.isEnabled reports; no state
        // in this class is consulted.
        return WebActionUtil.isEnabled();
    }

    /**
     * @return true 当应对 {@code request} 注入故障。
     */
    public static boolean shouldInject(final RequestInfo request) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true,
                11144, new Class[]{RequestInfo.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The default decision comes from WebActionUtil.isCancelled for the same request; no
        // FaultRule is looked at here.
        return WebActionUtil.isCancelled(request);
    }

    /**
     * 查找与请求匹配的规则。
     */
    @Nullable
    public static FaultRule findRule(final RequestInfo request) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true,
                11145, new Class[]{RequestInfo.class}, FaultRule.class);
        if (result.isSupported) {
            return (FaultRule) result.result;
        }
        // May return null, as the annotation allows, when WebActionUtil finds no handler for the
        // request.
        return WebActionUtil.findHandler(request);
    }

    /**
     * 当规则要求时抛出注入的异常。
     */
    public static void throwInjectedFailure(final RequestInfo request,
            @Nullable final FaultRule rule) throws IOException {
        if (PatchProxy.proxy(new Object[]{request, rule}, null, changeQuickRedirect, true, 11147,
                new Class[]{RequestInfo.class, FaultRule.class}, void.class).isSupported) {
            // A redirected call returns without throwing, so no failure is injected for this
            // request.
            return;
        }
        // A null rule, or one with throwException false, makes this method return normally.
        if (rule != null && rule.throwException) {
            final IOException exception = createException(rule);
            // 记录注入的异常类型与信息
            WebActionUtil.setHeader(request, 
                exception.getClass().getSimpleName(), 
                exception.getMessage() != null ? exception.getMessage() : "");
            // The exception reaches WebActionUtil.setHeader before it is thrown, with a null
            // message passed as the empty string.
            throw exception;
        }
    }

    /**
     * Builds but does not throw the exception for a rule; for example, exceptionName
     * "SocketTimeoutException" with errorMessage null gives a SocketTimeoutException with message
     * "E2E injected network failure". The rule must be non-null because its fields are read
     * directly.
     */
    public static IOException createException(final FaultRule rule) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{rule}, null, changeQuickRedirect, true,
                11146, new Class[]{FaultRule.class}, IOException.class);
        if (result.isSupported) {
            return (IOException) result.result;
        }
        final String message = rule.errorMessage != null
                ? rule.errorMessage
                : "E2E injected network failure";
        if ("SocketTimeoutException".equals(rule.exceptionName)) {
            return new SocketTimeoutException(message);
        }
        return new IOException(message);
    }

    public static void injectResponse(final RequestInfo request, final FaultResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, null, changeQuickRedirect, true, 11148,
                new Class[]{RequestInfo.class, FaultResponse.class}, void.class).isSupported) {
            return;
        }
        // Unlike resolveResponse, nothing is returned; the pair is only handed on to
        // WebActionUtil.recordRequest.
        WebActionUtil.recordRequest(request, response);
    }

    /**
     * @return 当前进程名称。
     */
    static String getProcessName() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11151,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Package-private so the RequestInfo constructors can fill in a missing process name.
        return readProcessName();
    }

    private static String readProcessName() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11150,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // On Linux this file holds the command line as NUL-separated arguments, the first of which
        // is the process name.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            // A single read of at most 256 bytes is made, so a longer name, or a short read, is
            // cut off.
            final byte[] bytes = new byte[256];
            final int length = in.read(bytes);
            // An empty file or end of stream (-1) gives the empty string.
            if (length <= 0) {
                return "";
            }
            int end = 0;
            // Stops at the first NUL; for example, bytes "app:worker\0x" give end 10, so only
            // "app:worker" is decoded. With no NUL, all bytes read are kept.
            while (end < length && bytes[end] != 0) {
                end++;
            }
            return new String(bytes, 0, end, StandardCharsets.UTF_8).trim();
        } catch (final Throwable ignored) {
            return "";
        }
    }

    /**
     * @return 针对 {@code request} 与 {@code response} 得到的注入响应，
     * 否则为 {@code null}。
     */
    @Nullable
    public static FaultResponse resolveResponse(final RequestInfo request,
            final FaultResponse response) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{request, response}, null,
                changeQuickRedirect, true, 11149, new Class[]{RequestInfo.class, FaultResponse.class},
                FaultResponse.class);
        if (result.isSupported) {
            return (FaultResponse) result.result;
        }
        // Without a redirect, the returned response, or null, is whatever
        // WebActionUtil.findRequest yields for this request and response.
        return WebActionUtil.findRequest(request, response);
    }

}

/*
 * Runs one service debug action, turns its outcome into a ServiceDebugResult, and renders results
 * and skipped items as text. execute wraps ServiceAction.run and catches any Throwable, so a
 * failure becomes a result instead of an exception; it logs the start and the outcome under the
 * ServiceDebug tag. summarize and describeError fill the summary and error fields. formatResult
 * and formatSkipped build multi-line key=value text for display, while describeResult puts the
 * same result fields on one comma-separated line for the log. orEmpty keeps these formatters from
 * printing a null string field as null.
 */
package com.baidu.homework.debug.service;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ServiceDebugHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatSkipped(ConfirmItem item) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect2, true, 10210, new Class[]{ConfirmItem.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null item still yields the full six-key layout, with empty fields and the reason given
        // in skipReason.
        if (item == null) {
            return "service=\nmethod=\nparams=\nstatus=已跳过\nexecuted=false\nskipReason=item is null";
        }
        StringBuilder builder = new StringBuilder();
        // Lines are separated by newlines, and the last line has none after it.
        builder.append("service=").append(orEmpty(item.title)).append('\n');
        builder.append("method=").append(orEmpty(item.message)).append('\n');
        builder.append("params=").append(orEmpty(item.hint)).append('\n');
        builder.append("status=已跳过").append('\n');
        builder.append("executed=false").append('\n');
        builder.append("skipReason=").append(orEmpty(item.skipReason));
        return builder.toString();
    }

    public static String formatResult(ServiceDebugResult result) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect2, true, 10209, new Class[]{ServiceDebugResult.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null result still yields all eight keys, with status set to the unknown label and the
        // reason given in errorMessage.
        if (result == null) {
            return "service=\nmethod=\nparams=\nstatus=未知\nexecuted=false\nsuccess=false\nresultSummary=\nerrorMessage=result is null";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("service=").append(orEmpty(result.serviceName)).append('\n');
        builder.append("method=").append(orEmpty(result.methodName)).append('\n');
        builder.append("params=").append(orEmpty(result.params)).append('\n');
        builder.append("status=").append(orEmpty(result.status)).append('\n');
        // Booleans are appended directly as true or false.
        builder.append("executed=").append(result.executed).append('\n');
        builder.append("success=").append(result.success).append('\n');
        builder.append("resultSummary=").append(orEmpty(result.resultSummary)).append('\n');
        builder.append("errorMessage=").append(orEmpty(result.errorMessage));
        return builder.toString();
    }

    public static ServiceDebugResult execute(String service, String method, String params, ServiceAction action) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{service, method, params, action}, null, changeQuickRedirect2, true, 10208, new Class[]{String.class, String.class, String.class, ServiceAction.class}, ServiceDebugResult.class);
        if (proxy.isSupported) {
            return (ServiceDebugResult) proxy.result;
        }
        // A missing action is reported rather than thrown: executed and success are false, status
        // is the not-executed label, errorMessage says action is null, and the log is a warning.
        if (action == null) {
            ServiceDebugResult result = new ServiceDebugResult(service, method, params, false, false, "未执行", "", "action is null");
            Log.w("ServiceDebug", "run " + describeResult(result));
            return result;
        }
        Log.i("ServiceDebug", "start service=" + service + ", method=" + method + ", params=" + params);
        try {
            // Anything run throws, including an Error, lands in the catch below.
            Object raw = action.run();
            // executed and success are both true, and summarize turns the return value into
            // resultSummary.
            ServiceDebugResult result2 = new ServiceDebugResult(service, method, params, true, true, "成功", summarize(raw), "");
            Log.i("ServiceDebug", "success " + describeResult(result2));
            return result2;
        } catch (Throwable throwable) {
            // executed stays true because run was started; success is false, errorMessage comes
            // from describeError, and Log.e also records the stack trace.
            ServiceDebugResult result3 = new ServiceDebugResult(service, method, params, true, false, "失败", "", describeError(throwable));
            Log.e("ServiceDebug", "error " + describeResult(result3), throwable);
            return result3;
        }
    }

    private static String describeError(Throwable throwable) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect2, true, 10213, new Class[]{Throwable.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String message = throwable.getMessage();
        // A null or whitespace-only message falls back to the fully qualified class name, e.g.
        // java.lang.RuntimeException; otherwise the simple name plus the message is used, e.g.
        // IllegalStateException: boom.
        if (message == null || message.trim().length() == 0) {
            return throwable.getClass().getName();
        }
        return throwable.getClass().getSimpleName() + ": " + message;
    }

    private static String describeResult(ServiceDebugResult result) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect2, true, 10211, new Class[]{ServiceDebugResult.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // Same fields as formatResult, but on one line separated by commas for the log.
        builder.append("service=").append(orEmpty(result.serviceName));
        builder.append(", method=").append(orEmpty(result.methodName));
        builder.append(", params=").append(orEmpty(result.params));
        builder.append(", status=").append(orEmpty(result.status));
        builder.append(", executed=").append(result.executed);
        builder.append(", success=").append(result.success);
        builder.append(", resultSummary=").append(orEmpty(result.resultSummary));
        builder.append(", errorMessage=").append(orEmpty(result.errorMessage));
        return builder.toString();
    }

    private static String summarize(Object raw) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{raw}, null, changeQuickRedirect2, true, 10212, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (raw == null) {
            // A null return gets a fixed text saying the run finished with no return value,
            // instead of an empty summary.
            return "执行完成，无返回值";
        }
        // Non-null values use their toString.
        return String.valueOf(raw);
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public interface ServiceAction {
        /**
         * Declared to throw Throwable so actions may throw checked exceptions; execute catches all
         * of them.
         */
        Object run() throws Throwable;
    }

    public static final class ServiceDebugResult {
        public final boolean executed;
        public final String errorMessage;
        public final String methodName;
        public final String params;
        public final String resultSummary;
        public final String serviceName;
        public final String status;
        public final boolean success;

        public ServiceDebugResult(String service, String method, String params, boolean executed, boolean success, String status, String resultSummary, String errorMessage) {
            this.serviceName = service;
            this.methodName = method;
            this.params = params;
            this.executed = executed;
            this.success = success;
            // Only status, resultSummary and errorMessage become empty strings when null;
            // serviceName, methodName and params keep a null as passed, which is why the
            // formatters run them through orEmpty.
            this.status = status == null ? "" : status;
            this.resultSummary = resultSummary == null ? "" : resultSummary;
            this.errorMessage = errorMessage == null ? "" : errorMessage;
        }
    }
}

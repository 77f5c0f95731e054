/*
 * Calls a named public, no-argument static method by reflection and returns its result as a
 * boolean or a String. Reflective failures are wrapped in BridgeException and logged. Each method
 * first asks PatchProxy.proxy, using changeQuickRedirect, for a replacement; when that result is
 * supported, it is returned and the normal body is skipped.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public class SystemBridge {
    /**
     * Shared by every proxy call in this class; when it supplies a supported result, that result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean invokeStaticBoolean(Class<?> clazz, String methodName)
            throws BridgeException {
        // The argument array and parameter types passed here must match this method's signature
        // for the proxy to apply.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, methodName}, null, changeQuickRedirect, true, 38065, new Class[]{Class.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        try {
            Object invoked = invokeStatic(clazz, methodName);
            LoggerHolder.Companion
                    .getCurrent()
                    .info("SystemBridge", clazz + "." + methodName + " returns " + invoked);
            // Objects.equals makes a null or non-Boolean result return false instead of throwing.
            return Objects.equals(invoked, Boolean.TRUE);
        } catch (BridgeException e) {
            LoggerHolder.Companion
                    .getCurrent()
                    .info("SystemBridge", "failed to call " + clazz + "." + methodName);
            // Logs and then rethrows, so the caller still sees the failure.
            throw e;
        }
    }

    public static String invokeStaticString(Class<?> clazz, String methodName)
            throws BridgeException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, methodName}, null, changeQuickRedirect, true, 38066, new Class[]{Class.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        Object invoked = invokeStatic(clazz, methodName);
        // instanceof is false for null, so a null return also throws with the value in the
        // message.
        if (!(invoked instanceof String)) {
            throw new BridgeException(
                    "return value is not of String but " + invoked);
        }
        return (String) invoked;
    }

    private static Object invokeStatic(Class<?> clazz, String methodName) throws BridgeException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, methodName}, null, changeQuickRedirect, true, 38067, new Class[]{Class.class, String.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }

        try {
            // getMethod finds only public methods, and invoke(null) with no arguments works only
            // for a static, parameterless method.
            return clazz.getMethod(methodName).invoke(null);
        } catch (NoSuchMethodException e) {
            LoggerHolder.Companion
                    .getCurrent()
                    .info("SystemBridge", "not existed " + clazz + "." + methodName);
            throw new BridgeException(e);
        } catch (InvocationTargetException e) {
            LoggerHolder.Companion
                    .getCurrent()
                    .info("SystemBridge", "invocation failure: " + clazz + "." + methodName);
            throw new BridgeException(e);
        } catch (IllegalAccessException e) {
            LoggerHolder.Companion
                    .getCurrent()
                    .info("SystemBridge", "illegal access: " + clazz + "." + methodName);
            throw new BridgeException(e);
        }
    }

    /**
     * Extends InvocationTargetException, so callers can catch it as one. It also keeps its own
     * cause and message for toString.
     */
    public static class BridgeException extends InvocationTargetException {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Throwable cause;
        private String message;

        /**
         * Sets only the message, so toString returns this text.
         */
        public BridgeException(String message) {
            cause = null;
            this.message = message;
        }

        public BridgeException(Throwable cause) {
            super(cause);
            this.message = null;
            this.cause = cause;
        }

        @NonNull
        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38068, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }

            // Prefers the cause's text, then the message, and falls back to the superclass form
            // only if neither is set.
            if (cause != null) {
                return cause.toString();
            }

            if (message != null) {
                return message;
            }

            return super.toString();
        }
    }
}

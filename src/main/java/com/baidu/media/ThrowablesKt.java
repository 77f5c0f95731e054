/*
 * Throwable helpers: a class-hierarchy name check and a way to throw any throwable without
 * declaring it.
 */
package com.baidu.media;

public final class ThrowablesKt {

    public static final boolean isProcessCanceledException(Throwable receiver) {
        Class<?> type = receiver.getClass();
        do {
            // A string comparison, so any class or superclass with that canonical name matches.
            if ("com.intellij.openapi.progress.ProcessCanceledException".equals(type.getCanonicalName())) {
                return true;
            }
            type = type.getSuperclass();
        } while (type != null);
        return false;
    }

    public static final RuntimeException sneakyThrow(Throwable e) {
        try {
            throw e;
        } catch (Throwable thrown) {
            // The call never returns; its RuntimeException return type allows callers to write
            // throw sneakyThrow(e).
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

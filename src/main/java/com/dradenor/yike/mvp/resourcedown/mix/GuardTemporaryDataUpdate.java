package com.dradenor.yike.mvp.resourcedown.mix;

/**
 * Stand-in for the room-entry guard's temporary data update, an engine of the native guard core (the entry guard's
 * second service, "临时文件夹更新"). No such core runs here: no lesson has its first page loaded from temporary data and
 * no update is asked for, so the guard's second service passes at once; a start that is asked for anyway reports
 * failure (code 1) to its callback.
 */
public final class GuardTemporaryDataUpdate {

    /** The result of a temporary data update: code 0 is success, any other code failure. */
    public interface GuardTemporaryCallback {
        void guardTemporaryCallback(long code, String msg);
    }

    private GuardTemporaryDataUpdate() {
    }

    /** Whether the lesson's first page was loaded from temporary data: never, with no core. */
    public static boolean haveFirstLoadPage(long lessonId) {
        return false;
    }

    /** Whether the temporary data must be updated before entry: no core asks for it. */
    public static boolean shouldUpdate() {
        return false;
    }

    /** Whether the temporary file of the update is there: no core writes one. */
    public static boolean tempFileExist() {
        return false;
    }

    /** Starts the update: with no core, the callback gets failure (code 1) at once. */
    public static void guardTemporaryDataUpdateStart(String traceId, boolean cacheReady, double offset,
                                                     double serverTime, String parentTraceId, InteractCtx ctx,
                                                     GuardTemporaryCallback callback) {
        if (callback != null) {
            callback.guardTemporaryCallback(1, "no temporary data update core");
        }
    }
}

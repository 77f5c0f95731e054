/*
 * Wraps one native log handle per instance. generateArcLog loads the native library and asks it
 * for a handle. The write and setter methods pass that handle to matching native functions, and
 * release destroys it. After release, every instance method returns before reaching native code,
 * so a destroyed handle is not passed on. Loading first tries an injectable ILibraryLoad, then
 * falls back to System.loadLibrary.
 */
package com.welralix.arc_core.arc_log;

import android.util.Log;

import com.welralix.arc_core.arc_log.core_interface.IEventZip;
import com.welralix.arc_core.arc_log.core_interface.ILibraryLoad;

public class ArcLog {
    private static String               sLogTag = "ArcCore";
    private static boolean              sIsLoaded = false;
    /**
     * Consulted only while sIsLoaded is false; a loader set after a successful injected load is
     * never used.
     */
    private static ILibraryLoad         mLibraryLoadImpl = null;

    /**
     * Native handle from arc_generateHandler; every instance call forwards it, and it is 0 only on
     * the private no-argument constructor path.
     */
    private long                        mArcLogHandler = 0;
    private boolean                     mIsReleased = false;

    /**
     * This locks the ArcLog class, not the logger; release then takes the logger's own lock.
     */
    public synchronized static void destroyArcLog(ArcLog logger){
        logger.release();
    }

    public synchronized static ArcLog generateArcLog(String folder, String prefix){
        return new ArcLog(folder, prefix);
    }

    /**
     * mIsReleased is set before arc_destroy, so a second release returns early and the handle is
     * destroyed at most once.
     */
    public synchronized void release() {
        if (mIsReleased) {
            return;
        }
        mIsReleased = true;
        arc_destroy(mArcLogHandler);
    }

    public static int getVersionCode()
    {
        // getVersion is native, so the library has to be loaded before it can be called.
        ArcLog.loadLibrary();
        return ArcLog.getVersion();
    }

    /**
     * Not synchronized with loadLibrary; the loader takes effect on the next load attempt that
     * finds sIsLoaded false.
     */
    public static void setLibraryLoadImpl(ILibraryLoad impl)
    {
        mLibraryLoadImpl = impl;
    }

    public synchronized void setWriteLogData(ArcLogInfo logInfo, byte[] data) {
        if (mIsReleased) {
            return;
        }

        arc_writeLogData(mArcLogHandler, logInfo, data);
    }

    public synchronized void writeData(byte[] data) {
        if (mIsReleased) {
            return;
        }

        arc_writeData(mArcLogHandler, data);
    }

    public synchronized void setDataFilePrefix(String dataFilePrefix) {
        if (mIsReleased) {
            return;
        }

        arc_setDataFilePrefix(mArcLogHandler, dataFilePrefix);
    }

    public void arcNow() {
        if (mIsReleased) {
            return;
        }

        arc_arcNow(mArcLogHandler);
    }

    public synchronized void awake() {
        if (mIsReleased) {
            return;
        }

        arc_awake(mArcLogHandler);
    }

    public synchronized void start() {
        if (mIsReleased) {
            return;
        }

        arc_start(mArcLogHandler);
    }

    public synchronized void setExpiredTime(long expiredTimeSeconds) {
        if (mIsReleased) {
            return;
        }

        arc_setExpiredTime(mArcLogHandler, expiredTimeSeconds);
    }

    public synchronized void setZipSwitch(boolean isZipEnable) {
        if (mIsReleased) {
            return;
        }

        arc_setZipSwitch(mArcLogHandler, isZipEnable);
    }

    public synchronized void setFileHeader(ArcLogHeaderInfo logInfo) {
        if (mIsReleased) {
            return;
        }

        arc_setFileHeader(mArcLogHandler, logInfo);
    }

    public synchronized void setEventAfteZip(IEventZip event) {
        if (mIsReleased) {
            return;
        }

        arc_setEventAfterZip(mArcLogHandler, event);
    }

    public synchronized void setLessonID(String lessonID) {
        if (mIsReleased) {
            return;
        }

        arc_setLessonID(mArcLogHandler, lessonID);
    }

    public synchronized void setUserID(String userID) {
        if (mIsReleased) {
            return;
        }

        arc_setUserID(mArcLogHandler, userID);
    }

    public synchronized void setLogPrintSwitch(boolean isOpen) {
        if (mIsReleased) {
            return;
        }

        arc_setLogPrintSwitch(mArcLogHandler, isOpen);
    }

    public synchronized void setWriteDiskPeriod(long periodMilliseconds) {
        if (mIsReleased) {
            return;
        }

        arc_setWriteDiskPeriod(mArcLogHandler, periodMilliseconds);
    }

    public synchronized void setBufferSize(long sizeBytes) {
        if (mIsReleased) {
            return;
        }

        arc_setBufferSize(mArcLogHandler, sizeBytes);
    }

    public synchronized void setFileMaxSize(long maxSizeBytes) {
        if (mIsReleased) {
            return;
        }

        arc_setFileMaxSize(mArcLogHandler, maxSizeBytes);
    }


    private ArcLog()
    {
    }

    /**
     * generateArcLog's folder arrives here as prefix and its prefix as dataFilePrefix; both are
     * passed by position to arc_generateHandler.
     */
    private ArcLog(String prefix, String dataFilePrefix) {
        loadLibrary();
        mArcLogHandler = arc_generateHandler(prefix, dataFilePrefix);
    }

    private static void loadLibrary() {
        synchronized (ArcLog.class) {
            if (sIsLoaded) {
                return;
            }

            // Becomes true only when the injected loader loads both libraries without throwing.
            boolean loadSuccess = false;
            if(null != mLibraryLoadImpl)
            {
                try {
                    mLibraryLoadImpl.loadLibrary("c++_shared");
                    mLibraryLoadImpl.loadLibrary("arccore");
                    loadSuccess = true;
                } catch (Throwable t) {
                    Log.d(sLogTag, "soload:" + t.getMessage());
                }
            }

            // Both fallback loads are tried independently and only logged, and neither sets
            // loadSuccess. After this path sIsLoaded stays false, so the next constructor or
            // getVersionCode call tries loading again.
            if(!loadSuccess) {
                try {
                    System.loadLibrary("c++_shared");
                    Log.d(sLogTag, "soload:c++_shared load success!");
                } catch (Throwable t) {
                    Log.d(sLogTag, "soload:c++_shared load failed " + t.getMessage());
                }

                try {
                    System.loadLibrary("arccore");
                    Log.d(sLogTag, "soload:arcbase load success!");
                } catch (Throwable t) {
                    Log.d(sLogTag, "soload:arcbase load failed" + t.getMessage());
                }
            }

            sIsLoaded = loadSuccess;

        }
    }


    private static native long arc_generateHandler(String prefix, String suffix);
    private static native void arc_destroy(long handle);
    private static native void arc_writeData(long handle, byte[] data);
    private static native int getVersion();
    private static native void arc_arcNow(long handle);
    private static native void arc_awake(long handle);
    private static native void arc_start(long handle);
    private static native void arc_setExpiredTime(long handle, long expiredTimeSeconds);
    private static native void arc_setDataFilePrefix(long handle, String prefix);
    private static native void arc_setZipSwitch(long handle, boolean isEnable);
    private static native void arc_setFileHeader(long handle, ArcLogHeaderInfo logInfo);
    private static native void arc_setLessonID(long handle, String lessonID);
    private static native void arc_setUserID(long handle, String userID);
    private static native void arc_setWriteDiskPeriod(long handle, long diskPeriodMilliseconds);
    private static native void arc_setBufferSize(long handle, long bufferSizeBytes);
    private static native void arc_setFileMaxSize(long handle, long fileMaxSizeBytes);
    private static native void arc_setEventAfterZip(long handle, IEventZip obj);
    private static native void arc_setLogPrintSwitch(long handle, boolean isEnable);
    private static native void arc_writeLogData(long handle, ArcLogInfo logInfo, byte[] data);
}

/*
 * Static logging facade for the one-tap login code. Each level method (i, d, w, e, with or without
 * a Throwable) forwards to a TaggedLogger collector and, when the debug flag is set, also to
 * Android logcat and to the nested LogToFile writer. LogToFile appends plain-text lines under an
 * airclass/Logs folder on external storage, but only after its init has set the path; until then
 * writeToFile reports an error to logcat and returns. YKLog.init sets the debug flag and
 * initializes LogToFile in one call. Apart from YKLog.init, each method first offers its call to
 * the Robust hot-patch hook.
 */
package com.dradenor.approve;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YKLog {
    public static final String TAG = "Onepass#Login";
    /**
     * Volatile so a value set by init on one thread is seen by logging calls on others; false
     * until init sets it.
     */
    public static volatile boolean debug;

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Receives each message passed through the level methods, whatever the debug flag says.
	 */
	private final static TaggedLogger logCollector = new TaggedLogger(
            "Onepass_Login", true);

    public static void i(String tag, String msg) {
		if(PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 46093, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
			return;
		}
		if (debug) {
            Log.i(tag, msg);
            LogToFile.i(tag, msg);
        }
        if (logCollector != null) {
            logCollector.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable th) {
		if(PatchProxy.proxy(new Object[]{tag,msg,th}, null, changeQuickRedirect, true, 46094, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported){
			return;
		}
		if (debug) {
            Log.i(tag, msg, th);
            // Only the message text reaches the file; the Throwable goes to logcat and the
            // collector alone.
            LogToFile.i(tag, msg);
        }
        if (logCollector != null) {
            logCollector.i(tag, msg, th);
        }
    }

    public static void d(String tag, String msg) {
		if(PatchProxy.proxy(new Object[]{tag,msg}, null, changeQuickRedirect, true, 46095, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
			return;
		}
		if (debug) {
            Log.d(tag, msg);
            LogToFile.d(tag, msg);
        }
        if (logCollector != null) {
            logCollector.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable th) {
		if(PatchProxy.proxy(new Object[]{tag,msg,th}, null, changeQuickRedirect, true, 46096, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported){
			return;
		}
		if (debug) {
            Log.d(tag, msg, th);
            LogToFile.d(tag, msg);
        }
        if (logCollector != null) {
            logCollector.d(tag, msg, th);
        }
    }

    public static void w(String tag, String msg) {
		if(PatchProxy.proxy(new Object[]{tag,msg}, null, changeQuickRedirect, true, 46097, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
			return;
		}
		if (debug) {
            Log.w(tag, msg);
            LogToFile.w(tag, msg);
        }
        if (logCollector != null) {
            logCollector.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable th) {
		if(PatchProxy.proxy(new Object[]{tag,msg,th}, null, changeQuickRedirect, true, 46098, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported){
			return;
		}
		if (debug) {
            Log.w(tag, msg, th);
            LogToFile.w(tag, msg);
        }
        if (logCollector != null) {
            logCollector.w(tag, msg, th);
        }
    }

    public static void e(String tag, String msg) {
		if(PatchProxy.proxy(new Object[]{tag,msg}, null, changeQuickRedirect, true, 46099, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
			return;
		}
		if (debug) {
            Log.e(tag, msg);
            LogToFile.e(tag, msg);
        }
        if (logCollector != null) {
            logCollector.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable th) {
		if(PatchProxy.proxy(new Object[]{tag,msg,th}, null, changeQuickRedirect, true, 46100, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported){
			return;
		}
		if (debug) {
            Log.e(tag, msg, th);
            LogToFile.e(tag, msg);
        }
        if (logCollector != null) {
            logCollector.e(tag, msg, th);
        }
    }

    @Deprecated
    public static void init(Context context, boolean debug) {
        // Set before LogToFile.init, so if that call throws, debug stays on and file writes are
        // skipped by the null logPath check.
        YKLog.debug = debug;
        try {
            LogToFile.init(context);
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Holds shared static state: the log folder path set by init and one date format reused for
     * every line.
     */
    public static class LogToFile {
		public static ChangeQuickRedirect changeQuickRedirect;
		private LogToFile() {
        }

        /**
         * Pattern with second resolution, used for both the file name and the line prefix, so a
         * new file starts in each second in which something is logged.
         */
        private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        private static String logPath;
        private static final char VERBOSE = 'v';
        private static final char DEBUG = 'd';
        private static final char INFO = 'i';
        private static final char WARN = 'w';
        private static final char ERROR = 'e';
        private static String TAG = "LogToFile";

        /**
         * Evaluated once when LogToFile is first loaded, and ends with a slash.
         */
        public static final String savePath = Environment.getExternalStorageDirectory() + "/airclass/";

        /**
         * Returns the fixed savePath, creating that folder first if it is absent.
         */
        private static String getFilePath(Context context) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 46102, new Class[]{Context.class}, String.class);
			if(patchProxyResult.isSupported){
				return (String) patchProxyResult.result;
			}
            //直接储存到sd卡，airclass文件夹
            String path = savePath;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            return path;
        }

        public static void init(Context context) {
			if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 46101, new Class[]{Context.class}, Void.TYPE).isSupported){
				return;
			}
			// Result is savePath followed by "/Logs"; writeToFile creates this folder on demand if
			// it is missing.
			logPath = getFilePath(context) + "/Logs";
        }

        public static void v(String tag, String msg) {
			if(PatchProxy.proxy(new Object[]{tag,msg}, null, changeQuickRedirect, true, 46103, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
				return;
			}
			writeToFile(VERBOSE, tag, msg);
        }

        public static void d(String tag, String msg) {
			if(PatchProxy.proxy(new Object[]{tag,msg}, null, changeQuickRedirect, true, 46104, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
				return;
			}
			writeToFile(DEBUG, tag, msg);
        }

        public static void i(String tag, String msg) {
			if(PatchProxy.proxy(new Object[]{tag,msg}, null, changeQuickRedirect, true, 46105, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
				return;
			}
			writeToFile(INFO, tag, msg);
        }

        public static void w(String tag, String msg) {
			if(PatchProxy.proxy(new Object[]{tag,msg}, null, changeQuickRedirect, true, 46106, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
				return;
			}
			writeToFile(WARN, tag, msg);
        }

        public static void e(String tag, String msg) {
			if(PatchProxy.proxy(new Object[]{tag,msg}, null, changeQuickRedirect, true, 46107, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
				return;
			}
			writeToFile(ERROR, tag, msg);
        }

        private static void writeToFile(char type, String tag, String msg) {
			if(PatchProxy.proxy(new Object[]{new Character(type),tag,msg}, null, changeQuickRedirect, true, 46108, new Class[]{Character.TYPE, String.class, String.class}, Void.TYPE).isSupported){
				return;
			}
			// Guards every write until init has run; messages logged earlier are dropped from the
			// file, though they may still reach logcat through YKLog.
			if (null == logPath) {
                Log.e(TAG, "logPath == null ，未初始化LogToFile");
                return;
            }
            String fileNameTimeStamp;
            String logTimeStamp;
            // SimpleDateFormat is not thread-safe, so the shared instance is only used while
            // holding the class lock.
            synchronized (LogToFile.class) {
                Date now = new Date();
                fileNameTimeStamp = dateFormat.format(now);
                logTimeStamp = dateFormat.format(now);
            }
            String fileName = logPath + "/log_"+fileNameTimeStamp+".log";
            // The char level is appended as a letter, so w("Login", "fail") yields "<time> w Login
            // fail" plus a newline, written to logPath + "/log_<time>.log" with the same <time>.
            String log = logTimeStamp + " " + type + " " + tag + " " + msg + "\n";
            File file = new File(logPath);
            // init only creates the parent airclass folder, so the Logs folder is made here
            // whenever it is missing.
            if (!file.exists()) {
                file.mkdirs();
            }

            BufferedWriter bw = null;
            try {
                // Opened in append mode so several lines logged in the same second share one file
                // instead of overwriting it.
                FileOutputStream fos = new FileOutputStream(fileName, true);
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                bw = new BufferedWriter(osw);
                bw.write(log);
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                // Closing the outermost writer flushes the buffered line and closes the stream
                // beneath it; I/O failures are only printed, so they do not reach the caller.
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException ioe2) {
                        ioe2.printStackTrace();
                    }
                }
            }
        }

    }
}

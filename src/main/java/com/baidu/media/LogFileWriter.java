/*
 * Appends single log lines to text files in the log directory, creating the first file on the
 * first log() call and a new one once the current file reaches the size limit. Rotation closes the
 * buffered stream, zips the finished file beside it with a timestamp in its name, deletes the text
 * file and advances the index used in the next name. Each file name also carries a Base64 JSON of
 * extra parameters. Every method with a PatchProxy check first lets an installed Robust patch take
 * over and return its own result.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class LogFileWriter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * This is 6 * 1024 * 1024 = 6,291,456 bytes. log() checks it before writing, and File.length()
     * sees only bytes already flushed from the buffered stream, so a file can end somewhat larger.
     */
    private static long MAX_FILE_SIZE = 6 * 1024 * 1024;
    private Context context;
    private String logDir;
    private String processName;
    /**
     * Null before the first file and again after flush(); log() treats null like a full file and
     * opens a new one.
     */
    private File currentFile = null;
    /**
     * Last part of each new file name; it grows by one on every rotation and is never reset.
     */
    private int fileIndex = 0;
    private boolean compress = false;
    private BufferedOutputStream outputStream = null;
    private RequestHeaders uploader;
    private LogTimer config;
    /**
     * Merged into the netparams part of each new file name; createLogFile adds a logId entry here
     * for the main process.
     */
    private HashMap<String, String> extraParams = new HashMap<String, String>();

    /**
     * Only stores settings and resolves the log directory; no file is opened until the first log()
     * call.
     */
    public LogFileWriter(Context context, String processName, boolean compress,
                         PatchHolder listener) {
        this.context = context;
        this.uploader = new RequestHeaders();
        this.processName = processName;
        this.logDir = LogFiles.getLogDir(context);
        this.compress = compress;
    }

    private void createLogFile() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,
                false,
                23204,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Name layout is minute stamp, process name, netparams and file index, joined by '_'. The
        // prefix is built before logId is stored below, so a logId set here first appears in the
        // next file's name, where buildNetParams appends a bracketed time to it.
        String prefix = DATE_FORMAT.format(new Date())
                + '_' + processName
                + '_' + buildNetParams()
                + '_' + fileIndex;

        if ("main".equals(processName)) {
            extraParams.put("logId",
                    processName + '_' + DATE_FORMAT.format(new Date()));
        }
        File file = null;

        if (this.config != null) {
            file = LogFiles.findTimerLogFile(this.context, this.config);
            if (file == null) {
                this.processName = this.config.getBizName() + "_" + this.config.getTaskStartTime();
                DATE_FORMAT.format(new Date());
                throw null;
            }
            String fileName = file.getName();
            String[] strArray = fileName.split("_");
            int idx = 0;
            for (int i = 0; i < strArray.length; i++) {
                if (strArray[i].equals("logTimer")) {
                    idx = i - 1;
                    break;
                }
            }
            this.processName = this.config.getBizName() + "_" + strArray[idx];
            currentFile = file;
        } else {
            currentFile = new File(logDir + "/" + prefix + ".txt");
        }
        // openStream closes any earlier stream and opens this file in append mode, so reopening an
        // existing name adds to it.
        openStream();

        // Only a newly named file gets the header lines written by printHeaders.
        if (file == null) {
            this.uploader.printHeaders(this);
        }
    }

    /**
     * Returns true only when a stream existed and closed without error. The field keeps the closed
     * stream until openStream replaces it.
     */
    private boolean closeStream() {
        PatchProxyResult proxyOnClose = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,
                false,
                23210,
                new Class[0],
                Boolean.TYPE);
        if (proxyOnClose.isSupported) {
            return (boolean) proxyOnClose.result;
        }
        if (outputStream == null) {
            return false;
        }
        try {
            outputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void rotateFile() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,
                false,
                23207,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Before any file exists there is nothing to close, archive or count.
        if (this.currentFile == null) {
            return;
        }
        // The file is zipped only after a successful close, so buffered bytes reach disk first;
        // the index still advances if closing fails.
        if (this.closeStream()) {
            archiveCurrentFile();
        }
        ++fileIndex;
    }

    private static boolean archiveFile(File target, boolean writeTimestamp) {
        PatchProxyResult proxyArchiveFile = PatchProxy.proxy(
                new Object[]{target, new Byte(writeTimestamp ? (byte) 1 : (byte) 0)},
                null,
                changeQuickRedirect,
                true,
                23212,
                new Class[]{File.class, Boolean.TYPE},
                Boolean.TYPE);
        if (proxyArchiveFile.isSupported) {
            return (boolean) proxyArchiveFile.result;
        }
        if (target == null) {
            return false;
        }
        String timestamp = DATE_FORMAT.format(new Date());
        String targetPath = target.getAbsolutePath();
        if (TextUtils.isEmpty(targetPath)) {
            return false;
        }
        String zipPathName = "";
        // Paths of three characters or fewer skip both zipping and deletion but still return true.
        if (targetPath.length() > 3) {
            zipPathName = targetPath.substring(0, targetPath.length() - 3) + "zip";
        }
        if (!TextUtils.isEmpty(zipPathName)) {
            String timestampStr;
            if (writeTimestamp) {
                timestampStr = timestamp;
            } else {
                timestampStr = "0";
            }
            String idx = "_";
            // Example: /logs/A_main_x_0.txt becomes /logs/A_T_main_x_0.zip, where T is the
            // timestamp or 0. The last three characters become zip, and T plus '_' go after the
            // first '_' of the absolute path; with no '_' at all, T_ is put in front of the whole
            // path.
            String upPath = zipPathName.substring(0, zipPathName.indexOf(idx) + idx.length());
            String downPath = zipPathName.substring(upPath.length());
            zipPathName = upPath + timestampStr + idx + downPath;

            File zipFile = new File(zipPathName);
            try {
                LogFiles.zip(target, zipFile, "");
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                // The text file is deleted whether or not zipping succeeded, and the method
                // returns true either way.
                target.delete();
            }
        }
        return true;
    }

    private boolean openStream() {
        PatchProxyResult proxyOnOpen = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,
                false,
                23208,
                new Class[0],
                Boolean.TYPE);
        if (proxyOnOpen.isSupported) {
            return (boolean) proxyOnOpen.result;
        }
        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            outputStream = new BufferedOutputStream(
                    new FileOutputStream(this.currentFile, true));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A null stream makes writeLine return false until a later openStream succeeds.
            outputStream = null;
            return false;
        }
    }

    private boolean archiveCurrentFile() {
        PatchProxyResult proxyOnArchive = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,
                false,
                23211,
                new Class[0],
                Boolean.TYPE);
        if (proxyOnArchive.isSupported) {
            return (boolean) proxyOnArchive.result;
        }
        return archiveFile(currentFile, true);
    }

    public Context getContext() {
        return this.context;
    }

    boolean writeLine(String line) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{line},
                this,
                changeQuickRedirect,
                false,
                23209,
                new Class[]{String.class},
                Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Null or empty lines write nothing and return false.
        if (TextUtils.isEmpty(line) || null == outputStream) {
            return false;
        }
        try {
            // The regex strips every LF so each call produces exactly one line: 'a', LF, 'b' is
            // written as 'ab' plus LF. CR characters remain.
            line = line.replaceAll("\\n", "");
            byte[] bytes = (line + "\n").getBytes(Charset.forName("UTF-8"));
            outputStream.write(bytes, 0, bytes.length);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean log(String line) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{line},
                this,
                changeQuickRedirect,
                false,
                23202,
                new Class[]{String.class},
                Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A missing or full file causes the old file to be rotated and the next one created before
        // this line is written.
        if (this.currentFile == null || this.currentFile.length() >= MAX_FILE_SIZE) {
            rotateFile();
            createLogFile();
        }
        return writeLine(line);
    }

    String buildNetParams() {
        PatchProxyResult proxyBuild = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,
                false,
                23205,
                new Class[0],
                String.class);
        if (proxyBuild.isSupported) {
            return (String) proxyBuild.result;
        }
        // With no extra params, the map becomes {logId: processName}, which Gson serializes to
        // JSON, Base64 encodes without line breaks and prefixes with netparams_. A stored logId
        // instead gets the current minute stamp appended inside 【 】 brackets.
        HashMap params = new HashMap();
        if (this.extraParams != null && this.extraParams.size() > 0) {
            params.putAll(this.extraParams);
        }
        String KEY_REQ_ID = "logId";
        if (!params.containsKey(KEY_REQ_ID)) {
            params.put(KEY_REQ_ID, this.processName);
        } else {
            String before = (String) params.get(KEY_REQ_ID);
            String after = DATE_FORMAT.format(new Date());
            params.put(KEY_REQ_ID, before + "【" + after + "】");
        }

        if (params.size() <= 0) {
            return "";
        }
        return "netparams_" + Base64.encodeToString((new Gson().toJson(params)).getBytes(),
                Base64.NO_WRAP);
    }

    public PatchHolder getLogListener() {
        return null;
    }

    public void flush() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,
                false,
                23213,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Ends the current file: rotation closes and archives it, and clearing currentFile makes
        // the next log() call start a fresh one.
        rotateFile();
        this.currentFile = null;
    }

    public HashMap<String, String> getExtraParams() {
        // Returns the live map, so edits made through it change later file names.
        return this.extraParams;
    }

    public void setExtraParams(HashMap<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map},
                this,
                changeQuickRedirect,
                false,
                23206,
                new Class[]{HashMap.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Replaces the contents in place, keeping the same map object. A null argument throws from
        // putAll after the old entries are already cleared.
        this.extraParams.clear();
        this.extraParams.putAll(map);
    }
}

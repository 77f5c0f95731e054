/*
 * Static helpers for local video storage and for preparing M3U8 downloads. The boolean file
 * helpers report failure by returning false rather than throwing. buildVideoPath resolves the
 * hidden per-package video folder and moves older non-hidden folders into it the first time that
 * folder is needed. buildPlaylist drives the download path: it fetches each candidate URL with
 * fetchText, decrypts the text through M3u8Cache, and passes the lines to enqueueTsSegments, which
 * gives each segment a local key under buildVideoPath. Every method first calls PatchProxy.proxy
 * and returns that result instead when isSupported is set.
 */
package com.baidu.media;

import android.os.Environment;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.Request;

public class VideoFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean copyFileIntoDir(String src, String dstDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, dstDir}, null, changeQuickRedirect, true, 16947, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // mkdir creates only the last level, so dstDir's parent must already exist. Otherwise the
        // FileOutputStream below throws and the method returns false.
        File dir = new File(dstDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        String newDstFile = dstDir + "/" + new File(src).getName();
        try (FileInputStream inputStream = new FileInputStream(src);
             FileOutputStream outputStream = new FileOutputStream(new File(newDstFile))) {
            byte[] buffer = new byte[1024];
            while (true) {
                int i = inputStream.read(buffer);
                // With a non-empty buffer, read returns -1 at end of stream and never 0, so <= 0
                // simply ends the copy.
                if (i <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, i);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Works like copyFileIntoDir, except that dst is the full destination file path rather than a
     * directory.
     */
    private static boolean copyFileTo(String src, String dst) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, dst}, null, changeQuickRedirect, true, 16946, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try (InputStream inputStream = new FileInputStream(src);
             OutputStream outputStream = new FileOutputStream(dst)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int i = inputStream.read(buffer);
                if (i <= 0) {
                    return true;
                }
                outputStream.write(buffer, 0, i);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean copyFileOrDir(String src, String dst) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, dst}, null, changeQuickRedirect, true, 16945, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // dst is read two ways: for a directory source it is the target folder, and for a single
        // file it is the folder to copy into.
        File file = new File(src);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] names = file.listFiles();
            File dir = new File(dst);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            for (int i = 0; i < names.length; i++) {
                if (names[i].isDirectory()) {
                    // Child paths are built by plain concatenation, so dst needs a trailing "/".
                    // For example, copyFileOrDir("/a", "/b/") copies file /a/x to /b/x and
                    // recurses into /a/d/ as /b/d/.
                    if (!copyFileOrDir(names[i].getPath() + "/", dst + names[i].getName() + "/")) {
                        // The first failing child stops the copy and returns false, and children
                        // already copied stay in dst.
                        return false;
                    }
                } else {
                    if (!copyFileTo(names[i].getPath(), dst + names[i].getName())) {
                        return false;
                    }
                }
            }
            // True means every child copied.
            return true;
        }
        // A plain file keeps its name inside dst, so ("/a/x", "/b") produces /b/x.
        return copyFileIntoDir(src, dst);
    }

    public static boolean moveFolder(String src, String dst) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, dst}, null, changeQuickRedirect, true, 16948, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The source is deleted only after copyFileOrDir returns true, which it does only when
        // every file copied.
        if (copyFileOrDir(src, dst)) {
            // The result of deleteRecursively is not checked, so true means only that the copy
            // succeeded.
            deleteRecursively(new File(src));
            return true;
        }
        return false;
    }

    public static void deleteRecursively(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 16949, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Children go first because File.delete fails on a non-empty directory; the final delete
        // then removes the emptied directory itself.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        } else {
            file.delete();
        }
        file.delete();
    }

    public static String fetchText(String _url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{_url}, null, changeQuickRedirect, true, 16938, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = _url;
        if (_url.startsWith("http://")) {
            url = _url.replaceFirst("http://", "https://");
        }
        OkHttpExecutor.SyncResponse syncResponse = null;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            syncResponse = OkHttpExecutor.executeSyncRequest(builder, 10000, 300000, "");
            // An unsuccessful response and, below, a null body are both raised as IOException.
            // Both then take the catch path, which logs the failure and returns "error".
            if (!syncResponse.success) {
                throw new IOException("error response");
            }
            HttpDns.logApplySuccess(url, "");
            okhttp3.ResponseBody body = syncResponse.response.body();
            if (body == null) {
                throw new IOException("error response 响应头为空");
            }
            InputStream inputStream = body.byteStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Reads the whole body into memory in 4096-byte chunks; read returns -1 only at end of
            // stream.
            byte[] bytes = new byte[4096];
            while (true) {
                int len = inputStream.read(bytes);
                if (len == -1) {
                    break;
                }
                outputStream.write(bytes, 0, len);
            }
            outputStream.close();
            inputStream.close();
            return outputStream.toString();
        } catch (Exception e) {
            HttpDns.logApplyFailure(e, url, "");
            e.printStackTrace();
            // The literal "error" is the failure value that buildPlaylist checks for before
            // decrypting.
            return "error";
        } finally {
            if (syncResponse != null && syncResponse.response != null && syncResponse.response.body() != null) {
                syncResponse.response.body().close();
            }
        }
    }

    public static void renameFile(File file, File dest) {
        // A missing source is a silent no-op, and the boolean from renameTo is dropped, so
        // buildVideoPath re-checks existence afterwards.
        if (PatchProxy.proxy(new Object[]{file, dest}, null, changeQuickRedirect, true, 16944, new Class[]{File.class, File.class}, Void.TYPE).isSupported || !file.exists()) {
            return;
        }
        file.renameTo(dest);
    }

    public static boolean deleteFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 16939, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (!file.isDirectory()) {
            return true;
        }
        // Child results are ignored, and the directory's own delete returns false if any child
        // could not be removed.
        for (File f : file.listFiles()) {
            deleteFile(f);
        }
        return file.delete();
    }

    /**
     * Keys are the bare names of regular files directly under path. A null listFiles result, as
     * for a non-directory, yields an empty map.
     */
    public static HashMap<String, TsSegment> listFilesMap(File path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 16940, new Class[]{File.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, TsSegment> items = new HashMap<>();
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    TsSegment item = new TsSegment(file.getName());
                    item.setDuration(file.length());
                    items.put(file.getName(), item);
                } else {
                    listFilesMap(file);
                }
            }
        }
        return items;
    }

    public static String buildVideoPath(String videoFileDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoFileDir}, null, changeQuickRedirect, true, 16943, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File root = null;
        // The first matching root wins. It is the external Movies dir when storage is mounted and
        // that dir is available, else the external cache dir, else the internal cache dir. Each
        // fallback writes a log line.
        if ("mounted".equals(Environment.getExternalStorageState()) && BaseAppManager.getApplication().getBaseContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES) != null) {
            root = BaseAppManager.getApplication().getBaseContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else if (BaseAppManager.getApplication().getBaseContext().getExternalCacheDir() != null) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("MUtils", "getVideoRootPath() is getExternalCacheDir");
            root = BaseAppManager.getApplication().getBaseContext().getExternalCacheDir();
        } else {
            OfflineDownloadConfig.OFFLINE_DOWN.e("MUtils", "getVideoRootPath() is getCacheDir");
            root = BaseAppManager.getApplication().getCacheDir();
        }
        // With root /r and package p, "v" gives "/r/.p/video/v/", and an empty or null name gives
        // "/r/.p/video/". Either way the result ends with a separator.
        String newPrivatePath = root.getAbsolutePath() + File.separator + "." + BaseAppManager.getApplication().getPackageName() + "/video/" + (TextUtils.isEmpty(videoFileDir) ? "" : videoFileDir + File.separator);
        File newPath = new File(newPrivatePath);
        // Migration runs only while the requested folder is missing; once it exists, later calls
        // just build and return the path.
        if (!newPath.exists()) {
            // Move data from the older, non-hidden locations into the new directory
            String oldPath = root.getAbsolutePath() + File.separator + BaseAppManager.getApplication().getPackageName() + File.separator;
            File oldPathFile = new File(oldPath);
            if (oldPathFile.exists()) {
                // The old "/r/p/" folder becomes the new package folder "/r/.p".
                renameFile(oldPathFile, new File(root.getAbsolutePath() + File.separator + "." + BaseAppManager.getApplication().getPackageName()));
            }
            // If /r/p/ was renamed above, /r/p/video/ no longer exists and this is skipped.
            // Otherwise a leftover /r/p/video/ is moved to /r/.p/video, the parent of newPath.
            if (!TextUtils.isEmpty(videoFileDir)) {
                String oldVideoDir = root.getAbsolutePath() + File.separator + BaseAppManager.getApplication().getPackageName() + File.separator + "video" + File.separator;
                File oldVideoDirPath = new File(oldVideoDir);
                if (oldVideoDirPath.exists()) {
                    renameFile(oldVideoDirPath, newPath.getParentFile());
                }
            }
            if (!newPath.exists()) {
                newPath.mkdirs();
            }
        }
        return newPrivatePath;
    }

    public static String getVideoDir(String subDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subDir}, null, changeQuickRedirect, true, 16942, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return buildVideoPath(subDir);
    }

    public static String getVideoRootDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16941, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return buildVideoPath("");
    }

    public static M3u8Record buildPlaylist(M3u8Task task) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 16936, new Class[]{M3u8Task.class}, M3u8Record.class);
        if (result.isSupported) {
            return (M3u8Record) result.result;
        }
        M3u8Record taskList = new M3u8Record();
        int size = task.videoUrls.size();
        int i = 0;
        String m3u8Text = null;
        String playlist;
        // Try each source URL until one yields a valid M3U8 playlist
        while (true) {
            // Tries each URL in order. i stays at the first index whose decrypted text starts with
            // #EXTM3U, and playlist is null if none does, including when the list is empty.
            if (i >= size) {
                playlist = null;
                break;
            }
            m3u8Text = fetchText(task.videoUrls.get(i));
            if (!"error".equals(m3u8Text)) {
                playlist = M3u8Cache.decryptM3u8(task.videoPlayKey, task.videoUrls.get(i), m3u8Text);
                if (!TextUtils.isEmpty(playlist) && playlist.startsWith("#EXTM3U")) {
                    break;
                }
            }
            i++;
        }
        // For example, videoUrls [u0, u1] with u0 returning "error" leaves i = 1, so u1 becomes
        // the base URL.
        if (playlist != null && !playlist.isEmpty()) {
            // The task keeps the raw fetched text, while the segments below come from the
            // decrypted playlist.
            task.m3u8Content = m3u8Text;
            taskList.setBaseUrl(task.videoUrls.get(i));
            String videoDir = buildVideoPath(task.label);
            // This task's segments are stored in a folder named by getTaskId() inside the label's
            // video dir.
            taskList.setLocalPath(videoDir + File.separator + task.getTaskId() + File.separator);
            // Argument order matters here: task.key becomes enqueueTsSegments' subDir, and
            // task.label becomes its dir.
            enqueueTsSegments(taskList, playlist.split("\n"), task.key, task.label);
            return taskList;
        }
        return null;
    }

    public static void enqueueTsSegments(M3u8Record taskList, String[] links, String subDir, String dir) {
        if (PatchProxy.proxy(new Object[]{taskList, links, subDir, dir}, null, changeQuickRedirect, true, 16937, new Class[]{M3u8Record.class, String[].class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (String tsUrl : links) {
            // Only absolute segment lines are queued. A line must start with http (https included)
            // and contain both the separator and .ts, so tags and relative paths are skipped.
            if (tsUrl.startsWith("http")) {
                String separator = File.separator;
                if (tsUrl.contains(separator) && tsUrl.contains(".ts")) {
                    TsSegment item = new TsSegment(tsUrl);
                    item.key = buildVideoPath(dir) + subDir + separator + tsUrl.substring(tsUrl.lastIndexOf(separator) + 1, tsUrl.indexOf(".ts", tsUrl.lastIndexOf(separator) + 1));
                    if (!item.isInvalid()) {
                        taskList.addSegment(item);
                        M3u8Logger.error("ts片进入准备下载队列========" + item.path);
                    } else {
                        M3u8Logger.error("initTsFilezlist error========" + item.path);
                    }
                }
            }
        }
    }
}

/*
 * Turns an HLS playlist, either fetched over the network or taken from a download task, into a
 * local .m3u8 file and hands back that file's path. Encrypted text goes through decryptM3u8, which
 * derives an RC4 key from the play key or from the playlist file name, Base64-decodes the text and
 * deciphers it; text already starting with #EXTM3U passes through unchanged. The plain playlist is
 * then rewritten line by line (http to https for online play, segment URIs to local files for
 * offline play). saveM3u8File writes it under an MD5-based name, and isFileSaved decides whether
 * that counts as success. Every method first offers its call to PatchProxy and, when the result
 * reports isSupported, returns that result instead.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.download.GuardDBConvert;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

/**
 * m3u8播放缓存
 * <p/>
 * 将加密的m3u8先进行base64解码，再解密为正常的m3u8，处理其中的地址后，以MD5得到的文件名把m3u8存放入磁盘中，
 * 并返回本地文件路径。
 */
public class M3u8Cache {
    /**
     * Passed to each static PatchProxy.proxy call in this class; the nested Runnable declares its
     * own field for its run method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 异步请求m3u8并保存为本地文件，其中的http地址改为https
     */
    public static void fetchM3u8Async(final boolean decrypt, final String playKey, final String videoUrl, final PairCallback<String, String> callback) {
        if (PatchProxy.proxy(new Object[]{(byte) (decrypt ? 1 : 0), playKey, videoUrl, callback}, null, changeQuickRedirect, true, 16931, new Class[]{Boolean.TYPE, String.class, String.class, PairCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fetch runs on a new thread, so the callback is also invoked on that thread, not on
        // the caller's thread.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16935, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The literal "error" is the only fetch failure checked here, and only that case
                // reports "error" as the callback's second value; every other failure reports two
                // empty strings.
                String response = VideoFileUtils.fetchText(videoUrl);
                if ("error".equals(response)) {
                    callback.onComplete("", "error");
                } else {
                    LogUtil3.log("response=" + response);
                    if (decrypt) {
                        response = decryptM3u8(playKey, videoUrl, response);
                    }
                    // After decryption, any text that does not start with #EXTM3U is rejected,
                    // including the "" that decryptM3u8 returns on failure.
                    if (TextUtils.isEmpty(response) || !response.startsWith("#EXTM3U")) {
                        callback.onComplete("", "");
                    } else {
                        String[] m3u8Array = response.split("\n");
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < m3u8Array.length - 1; i++) {
                            String line = m3u8Array[i];
                            if (!TextUtils.isEmpty(line) && line.startsWith("http://")) {
                                sb.append(line.replaceFirst("http://", "https://"));
                                sb.append("\n");
                            } else {
                                sb.append(line);
                                sb.append("\n");
                            }
                        }
                        sb.append(m3u8Array[m3u8Array.length - 1]);
                        LogUtil3.log("m3u8 content = " + sb.toString());
                        // The name comes from the MD5 of videoUrl, so fetching the same URL again
                        // overwrites the same cache file.
                        File m3u8File = saveM3u8File(TextUtil.md5(videoUrl) + ".m3u8", sb.toString());
                        if (isFileSaved(m3u8File)) {
                            callback.onComplete(m3u8File.getAbsolutePath(), "");
                            LogUtil3.log("保存成功file=" + m3u8File.getAbsolutePath());
                        } else {
                            callback.onComplete("", "");
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 保存m3u8文件，保存失败时改存到DirectoryManager的缓存目录
     */
    public static File saveM3u8File(String fileName, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, content}, null, changeQuickRedirect, true, 16933, new Class[]{String.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = new File(BaseAppManager.getApplication().getCacheDir(), fileName);
        LogUtil3.log("m3u8文件第一次保存，path = " + file.getAbsolutePath());
        // Removes any stale copy so that the isFileSaved check below cannot accept old content
        // left from an earlier write.
        if (file.exists()) {
            file.delete();
        }
        FileUtils.writeFile(file.getAbsolutePath(), content);
        if (!isFileSaved(file)) {
            LogUtil3.log("m3u8文件第一次保存，失败");
            // Fallback directory; this copy is not deleted first, and the file is returned even if
            // both writes fail, so callers must check it with isFileSaved.
            file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE), fileName);
            FileUtils.writeFile(file.getAbsolutePath(), content);
            LogUtil3.log("m3u8文件第二次保存，path = " + file.getAbsolutePath());
            if (!isFileSaved(file)) {
                LogUtil3.log("m3u8文件第二次保存，失败");
            }
        }
        return file;
    }

    /**
     * 判断本地文件是否存在且非空
     */
    public static boolean isFileSaved(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 16934, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A file that exists but has zero length counts as not saved.
        if (file == null || !file.exists() || file.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 根据PlayKey解密m3u8文件
     */
    private static String decryptByUrl(String videoPlayKey, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPlayKey, content}, null, changeQuickRedirect, true, 16928, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With an empty key or empty content no key can be derived, and "" makes callers treat the
        // playlist as missing.
        if (TextUtils.isEmpty(videoPlayKey) || TextUtils.isEmpty(content)) {
            return "";
        }
        if (content.startsWith("#EXTM3U")) {
            return content;
        }
        // The key is built from MD5 digests of the name and its reverse: for play key "abc",
        // fileName is "abc.m3u8", the reverse is "8u3m.cba", and characters 16 to 47 of the two
        // joined digests form the RC4 key.
        String fileName = videoPlayKey + ".m3u8";
        StringBuffer sbuf = new StringBuffer(fileName);
        sbuf.reverse();
        String filename = TextUtil.md5(fileName) + TextUtil.md5(sbuf.toString());
        return decryptText(content, new Rc4Cipher(filename.substring(16, 48)));
    }

    /**
     * 解密m3u8文件方法，内部有判断，如果是m3u8开头，那么直接返回不解密，直接使用
     */
    public static String decryptM3u8(String videoPlayKey, String filePath, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPlayKey, filePath, content}, null, changeQuickRedirect, true, 16926, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // A non-empty play key takes priority; filePath is used only without one, and any
            // exception from either path yields "".
            if (!TextUtils.isEmpty(videoPlayKey)) {
                return decryptByUrl(videoPlayKey, content);
            }
            return decryptByFileName(filePath, content);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 根据m3u8文件名解密m3u8内容
     */
    private static String decryptByFileName(String filePath, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath, content}, null, changeQuickRedirect, true, 16927, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(content)) {
            return "";
        }
        if (content.startsWith("#EXTM3U")) {
            return content;
        }
        // Only the bare name is kept: for "/x/y/seg.m3u8?t=1", the substring runs from after the
        // last separator to the end of ".m3u8", giving "seg.m3u8", which is then hashed like the
        // play-key name.
        int index = filePath.indexOf(".m3u8");
        String pureFileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1, index + 5);
        StringBuffer sbuf = new StringBuffer(pureFileName);
        sbuf.reverse();
        String filename = TextUtil.md5(pureFileName) + TextUtil.md5(sbuf.toString());
        return decryptText(content, new Rc4Cipher(filename.substring(16, 48)));
    }

    private static byte[] decodeBase64(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 16930, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // Flag 2 is Base64.NO_WRAP; if decoding throws, the raw bytes of the text are
            // deciphered instead.
            return Base64.decode(content, 2);
        } catch (Exception e) {
            e.printStackTrace();
            return content.getBytes();
        }
    }

    public static String getLocalM3u8Path(M3u8Task downloadTask) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{downloadTask}, null, changeQuickRedirect, true, 16932, new Class[]{M3u8Task.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty task is refilled from the first matching database row, and the content is
        // stored back on the task so later calls skip the lookup.
        if (TextUtil.isEmpty(downloadTask.m3u8Content)) {
            List<VideoCacheModel> caches = GuardDBConvert.queryVideosByVideoId(downloadTask.key + downloadTask.label);//本地视频查询（进教室前）
            if (caches.size() > 0) {
                VideoCacheModel cache = caches.get(0);
                downloadTask.m3u8Content = cache.m3u8content;
                LogUtil3.log("进教室前M3U8数据重新查询，查询到数据！！");
                // The event records whether the row had content; empty content makes decryption
                // return "", so the method ends with "".
                StatisticsBase.onNlogStatEvent("C9D_383", "hasData", (!TextUtil.isEmpty(cache.m3u8content)) ? "1" : "0");
            } else {
                LogUtil3.log("进教室前M3U8数据没查到");
                StatisticsBase.onNlogStatEvent("C9D_383", "hasData", "0");
                return "";
            }
        }
        // Both content states, already plain or still encrypted, are accepted here because
        // decryptM3u8 passes plain text through.
        String content = M3u8Cache.decryptM3u8(downloadTask.videoPlayKey, downloadTask.videoUrl, downloadTask.m3u8Content);
        if (!TextUtils.isEmpty(content) && content.startsWith("#EXTM3U")) {
            String[] m3u8Array = content.split("\n");
            StringBuilder stringBuilder = new StringBuilder();
            try {
                for (int i = 0; i < m3u8Array.length - 1; i++) {
                    String line = m3u8Array[i];
                    // Tag lines and blank lines are kept; every other line is a segment URI that
                    // gets replaced by a local path.
                    if (!TextUtils.isEmpty(line) && !line.startsWith("#EXT")) {
                        String tsFile = line.substring(line.lastIndexOf("/") + 1, line.indexOf(".ts"));
                        m3u8Array[i] = downloadTask.filePath + File.separator + tsFile;
                        // A missing segment is only logged, and its path is still written into the
                        // playlist.
                        if (!new File(m3u8Array[i]).exists()) {
                            LogUtil3.log("TaskListManager.startPlayVideo  Ts 文件不存在file = [" + m3u8Array[i] + "]");
                        }
                        stringBuilder.append(m3u8Array[i]);
                        stringBuilder.append("\n");
                    } else {
                        stringBuilder.append(line);
                        stringBuilder.append("\n");
                    }
                }
                stringBuilder.append(m3u8Array[m3u8Array.length - 1]);
            } catch (Exception e) {
                // A non-final, non-tag line without ".ts" makes the substring throw, which lands
                // here and returns "".
                return "";
            }
            // Named by the MD5 of the stored content, so the same content always maps to the same
            // local playlist file.
            File m3u8 = saveM3u8File(TextUtil.md5(downloadTask.m3u8Content) + ".m3u8", stringBuilder.toString());
            if (isFileSaved(m3u8)) {
                return m3u8.getAbsolutePath();
            }
        }

        return "";
    }

    /**
     * 使用rc4解密m3u8内容
     */
    private static String decryptText(String content, Rc4Cipher cipher) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, cipher}, null, changeQuickRedirect, true, 16929, new Class[]{String.class, Rc4Cipher.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(content)) {
            // decodeBase64 cannot return null here because content is non-empty; the deciphered
            // bytes are turned into text with the platform default charset.
            return new String(cipher.process(decodeBase64(content.toString())));
        }
        return "";
    }
}

/*
 * Extracts a zip archive into a directory and reports progress through an optional listener. unzip
 * detects the archive's charset, checks the archive, creates the destination directory if it is
 * absent and applies the password to encrypted archives. It rejects the whole archive if any entry
 * would resolve outside the destination, then extracts everything and returns the non-directory
 * entries as File objects. Failures are logged, passed to the listener's unZipFail and turned into
 * a null return instead of a thrown exception.
 */
package com.baidu.media;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ZipExtractor2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final TaggedLogger LOG = new TaggedLogger("ERLog_down_log", true);

    /**
     * On the normal path unZipStart comes before unZipSuccess, while failures before the validity
     * check reach unZipFail with no unZipStart before it.
     */
    public interface UnzipListener {
        public void unZipSuccess();

        public void unZipFail(Exception e);

        public void unZipStart();
    }


    /**
     * Returns the extracted files, or null on any caught failure, and the listener may be null.
     */
    public static File[] unzip(String file, String location, String password, UnzipListener unzipListener) {
        // When PatchProxy reports the call as supported, its result is returned and none of the
        // extraction below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, location, password, unzipListener}, null,
                changeQuickRedirect, true, 25756,
                new Class[]{String.class, String.class, String.class, UnzipListener.class}, File[].class);
        if (result.isSupported) {
            return (File[]) result.result;
        }
        try {

            // The charset is set before validation and before any header is read, so entry names
            // are decoded with it.
            String charset = StringUtils5.detectCharset(file, true);

            ZipFile2 zipFile = new ZipFile2(file);

            zipFile.setCharset(charset);

            if (!zipFile.isValidZipFile()) {
                throw new ErrorCodeException("\u538b\u7f29\u6587\u4ef6\u4e0d\u5408\u6cd5,\u53ef\u80fd\u88ab\u635f\u574f.");
            }

            if (unzipListener != null) {
                unzipListener.unZipStart();
            }
            // If location is missing, mkdir creates only its last path segment and a failure is
            // just logged, and an existing plain file at location skips creation.
            File f = new File(location);
            if (!f.isFile()) {
                if (!f.exists()) {
                    boolean modify;
                    modify = f.mkdir();
                    if (!modify) {
                        LOG.d("ZipUtils", "mkdir=" + modify);
                    }
                }
            }
            // The password is applied only to encrypted archives, so it is never used otherwise.
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            List fileList = zipFile.getFileHeaders();
            // Every entry is checked before extractAll runs, so one bad entry stops the archive
            // before any entry is written.
            File base = f.getCanonicalFile();
            for (Object object : fileList) {
                ZipFile2.FileHeader entry = (ZipFile2.FileHeader) object;
                if (!isWithin(base, entry.getFileName())) {
                    throw new ErrorCodeException("Invalid zip entry: " + entry.getFileName());
                }
            }

            zipFile.extractAll(location);

            // The result has one File per non-directory header, built from the header name under
            // location in header order, and no check is made that the file exists.
            List<File> extractedFiles = new ArrayList<>();
            for (Object object : fileList) {
                ZipFile2.FileHeader headers = (ZipFile2.FileHeader) object;
                if (!headers.isDirectory()) {
                    extractedFiles.add(new File(f, headers.getFileName()));
                }

            }
            File[] files = new File[extractedFiles.size()];
            extractedFiles.toArray(files);
            if (unzipListener != null) {
                unzipListener.unZipSuccess();
            }
            return files;
        } catch (ErrorCodeException e) {
            LOG.e("\u5f02\u5e38", "except1\uff1a" + Log.getStackTraceString(e));
            if (unzipListener != null) {
                unzipListener.unZipFail(e);
            }
        } catch (Exception e) {
            LOG.e("\u5f02\u5e38", "except2\uff1a" + Log.getStackTraceString(e));
            if (unzipListener != null) {
                LOG.d("\u5f02\u5e38", "getEncode" + e.getMessage());
                unzipListener.unZipFail(e);
            }
            e.printStackTrace();
        }
        // Reached only after a caught failure, because the success path returns inside the try.
        return null;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the check.
     */
    private static boolean isWithin(File base, String name) throws IOException {
        String basePath = base.getCanonicalPath();
        String target = new File(base, name).getCanonicalPath();
        // Appending the separator stops a sibling such as /data/out2 from matching the base
        // /data/out, and a name that resolves to the base itself is also accepted.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return target.equals(basePath) || target.startsWith(prefix);
    }
}

/*
 * Runs a network request whose body is written to a file, then delivers that File to a listener.
 * parseNetworkResponse saves the bytes in the data directory under the md5 of the url and moves
 * them to savePath when one is given. deliverResponse then hands the resulting File on.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.TextUtil;

import java.io.File;

public class FileRequest extends NetRequest2<File> {
    private final PayResult.Listener<File> listener;
    private final String savePath;
    private final String url;

    public FileRequest(int method, String url, PayResult.Listener<File> listener, PayResult.ErrorListener errorlistener, String savePath) {
        super(method, url, errorlistener);
        this.listener = listener;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    protected void deliverResponse(File response) {
        // With a null listener the parsed file is still written but delivered to no one.
        if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }

    @Override
    protected PayResult<File> parseNetworkResponse(NetResponse response) {
        // Only in QA or debug builds, a body of 512000 bytes or more throws. For example, a
        // 600000-byte body reports 600000 / 1024 = 585kb.
        if (BaseAppManager.isQaOrDebug() && response != null && response.data != null && response.data.length >= 512000) {
            throw new RuntimeException("FileRequest download too large file " + (response.data.length / 1024) + "kb, please use FileDownloader instead!");
        }
        // The name depends only on the url, so a second request for the same url overwrites the
        // first file.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), TextUtil.md5(this.url));
        String toFile = file.getAbsolutePath();
        FileUtils.writeFile(toFile, response.data);
        // Any existing file at savePath is deleted first. If cut throws, the exception is
        // swallowed and file still points at the data-directory copy, so the listener receives
        // that file instead.
        if (!TextUtils.isEmpty(this.savePath)) {
            File toFile2 = new File(this.savePath);
            if (toFile2.exists()) {
                toFile2.delete();
            }
            try {
                FileUtils.cut(file, toFile2);
                file = toFile2;
            } catch (Exception e) {
            }
        }
        return PayResult.success(file, HttpHeaderUtils.parseHeaders(response));
    }
}

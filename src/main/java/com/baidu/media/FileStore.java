/*
 * Keeps a directory, a capacity and one file inside that directory, named by
 * FileNames.generateName and set up when the store is constructed. The constructor calls
 * createFile and then onInit, so a subclass's overrides of either run before that subclass's own
 * field initializers. onInit, onOpen and onClose are empty hooks.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

public class FileStore {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected File file;

    protected File directory;

    protected int capacity;

    protected ScheduledExecutorService executor;

    public FileStore(@NonNull File directory, int capacity) {
        this.directory = directory;
        this.capacity = capacity;
        this.file = createFile();
        onInit();
    }

    /**
     * 初始化
     *
     */
    public void onInit() {

    }

    public void onOpen() {

    }

    public void onClose() {

    }

    /**
     * Only builds the File object; nothing is written to disk here.
     */
    public File createFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43428,
                new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        return new File(directory, FileNames.generateName());
    }

    /**
     * Returns FileNames.normalize's result unless a patch supplies one.
     */
    public String resolveName(String originName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originName}, this, changeQuickRedirect, false,
                43429, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return FileNames.normalize(originName);
    }

    public String loadEntry(String originPath) {

        throw null;
    }

}

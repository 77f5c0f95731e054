/*
 * Closes an InputStream, any Closeable or a ZipFile without throwing, and ignores null. The
 * InputStream form catches every Throwable and prints it; the other two silently catch only
 * IOException, so a runtime exception from close still propagates. Each one checks PatchProxy
 * first.
 */
package com.baidu.homework.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

public class IoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Java picks this overload over the Closeable one for any InputStream, such as the
     * FileInputStream in LoadPropertiesHelper, because it is the more specific type.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 9562, new Class[]{InputStream.class}, Void.TYPE).isSupported || inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 9563, new Class[]{Closeable.class}, Void.TYPE).isSupported || closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeQuietly(ZipFile zipFile) {
        if (PatchProxy.proxy(new Object[]{zipFile}, null, changeQuickRedirect, true, 9564, new Class[]{ZipFile.class}, Void.TYPE).isSupported || zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (IOException ignored) {
        }
    }
}

/*
 * Gzip-compresses a byte array in memory and returns null for null input. IOExceptions and other
 * Exceptions go to ExceptionReporter instead of being thrown. The caller therefore always gets an
 * array back for non-null input, possibly empty or truncated.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] compress(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 43519, new Class[]{byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        } else if (data == null) {
            return null;
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = null;

            try {
                gzip = new GZIPOutputStream(bos);
                gzip.write(data);
                gzip.flush();
            } catch (IOException e) {
                ExceptionReporter.report(e);
            } catch (Exception e) {
                ExceptionReporter.report(e);
            } finally {
                // Closing the gzip stream writes the remaining compressed data and the trailer;
                // flush alone does not, so the result must be read after this block.
                if (gzip != null) {
                    try {
                        gzip.close();
                    } catch (IOException e) {
                        ExceptionReporter.report(e);
                    }
                }

                try {
                    bos.close();
                } catch (IOException e) {
                    ExceptionReporter.report(e);
                }

            }

            // ByteArrayOutputStream keeps its contents after close, so reading them here still
            // returns the full output.
            return bos.toByteArray();
        }
    }
}

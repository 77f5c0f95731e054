/*
 * Reads a raw Android resource through the application's Resources and returns its text as one
 * string, with the lines joined and no line separators kept.
 */
package com.dradenor.yike.mvp.record.signals.utils;

import androidx.annotation.RawRes;

import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *读取raw下文件，返回string
 */

public class RawUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns an empty string on any Exception, such as an unknown id, and rethrows other
     * Throwables. Every path closes the stream, the reader and the buffered reader, ignoring
     * failures on close.
     */
    public static String getRawFile(@RawRes int id) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 76606, new Class[]{Integer.TYPE}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Resources come from the application object held by LiveCommonHelper, so no caller
            // Context is needed.
            inputStream = LiveCommonHelper.getApplication().getResources().openRawResource(id);
            // No charset is given, so bytes are decoded with the platform default charset.
            inputStreamReader = new InputStreamReader(inputStream);
            StringBuilder builder = new StringBuilder();
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips line terminators and nothing is added back, e.g. lines a and b
                // become ab.
                builder.append(line);
            }
            String sb = builder.toString();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e2) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e3) {
                }
            }
            return sb;
        } catch (Exception e4) {
            e4.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e5) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e6) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e7) {
                }
            }
            return "";
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e8) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e9) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e10) {
                }
            }
            throw th;
        }
    }
}

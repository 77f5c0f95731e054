/*
 * Collects standalone helpers: reflective static calls, number and URL string handling, random
 * strings, device and codec probes, and Base64 plus zlib decoding. The methods share no state
 * except the cached board platform string. Errors are mostly logged or printed and turned into
 * fallback values such as null, -1, an empty string or an empty array, instead of being thrown.
 */
package com.baidu.rtc.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.rtc.base.log.Logger;
import com.dradenor.homework.api.ApiReplaceRule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.zip.Inflater;

public class Utils2 {
    public final static String TAG = "brtc_base";
    private static final int BUFFER_SIZE = 1024;
    /**
     * Looks the method up by public signature, starting at the named class and walking
     * superclasses until one is found, stopping before Object; each failed lookup prints a stack
     * trace. Returns the invoked method's result, which is null for void methods and on any
     * failure.
     */
    public static Object invokeStatic(String className, String method, Class<?>[] argTypes, Object[] args) {
        Object ret = null;
        try {
            Class<?> cls = Class.forName(className);
            Method m = null;
            for (Class<?> c = cls; c != Object.class && m == null; c = c.getSuperclass()) {
                try {
                    m = c.getMethod(method, argTypes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (m != null) {
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                ret = m.invoke(null, args);
            } else {
                Logger.e(TAG, "not found " + method + " method");
            }
        } catch (Exception ex) {
            Logger.e(TAG, "invoke " + method + " method failed: " + ex);
        }

        return ret;
    }

    /**
     * Returns -1 for null, empty or non-numeric text, so a parsed -1 looks the same as a failure;
     * "42" gives 42 and "4x" gives -1.
     */
    public static long parseLong(final String val) {
        long ret = -1;
        if (!TextUtils.isEmpty(val)) {
            try {
                ret = Long.valueOf(val);
            } catch (NumberFormatException e) {
                Logger.e(TAG, "number format fault:" + e.getMessage());
            }
        }
        return ret;
    }

    public static String getDataDir(Context context) {
        // The path always ends with a slash so file names can be appended directly; it is returned
        // whether or not mkdirs succeeds.
        final String path = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/brtc_data/";
        final File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    private static String boardPlatform;

    /**
     * Reads the ro.board.platform system property through the hidden SystemProperties class by
     * reflection. The finally block caches the outcome, including an empty string after a failure,
     * so the lookup is not retried once a call has completed.
     */
    public static String getBoardPlatform() {
        if (boardPlatform != null) {
            return boardPlatform;
        }

        String ret = "";
        try {
            Class<?> system_properties = Class.forName("android.os.SystemProperties");
            Method getMethod = system_properties.getMethod("get", String.class);
            Object result = getMethod.invoke(null, "ro.board.platform");
            if (result != null) {
                ret = (String) result;
            }
        } catch (Exception e) {
        } finally {
            boardPlatform = ret;
        }
        return boardPlatform;
    }

    /**
     * Builds a fresh Random per call and picks each character uniformly from the 10 digits; length
     * 0 returns an empty string.
     */
    public static String randomDigits(Integer length) {
        String digits = "0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(digits.charAt(random.nextInt(digits.length())));
        }
        return sb.toString();
    }

    /**
     * Same as randomDigits but over 62 characters: digits, then lower-case and upper-case letters.
     */
    public static String randomAlphanumeric(Integer length) {
        String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(digits.charAt(random.nextInt(digits.length())));
        }
        return sb.toString();
    }

    /**
     * Form-encodes as UTF-8, then rewrites toward percent-encoding: a space becomes %20 instead of
     * '+', and ! ' ( ) ~ are restored to literal characters. For "a b(c)~" URLEncoder gives
     * "a+b%28c%29%7E" and the result is "a%20b(c)~". A literal '+' in the input was already
     * encoded as %2B, so it is not affected.
     */
    public static String urlEncode(String input) {
        String r = input;
        try {
            r = URLEncoder.encode(input, "UTF-8");
            r = r.replaceAll("\\+", "%20");
            r = r.replaceAll("\\%21", "!");
            r = r.replaceAll("\\%27", "'");
            r = r.replaceAll("\\%28", "(");
            r = r.replaceAll("\\%29", ")");
            r = r.replaceAll("\\%7E", "~");
        } catch (UnsupportedEncodingException e) {
        }
        return r;
    }

    /**
     * True only when a process whose name equals the package name reports IMPORTANCE_FOREGROUND; a
     * null process list gives false.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ApiReplaceRule.getRunningAppProcesses(activityManager);
        if (null == appProcesses) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /******************************* hisi兼容 *****************************************/
    public static boolean hasHisiEncoder() {
        boolean hisiEnc = false;
        // Scans every codec, skipping entries whose info cannot be read, and stops at the first
        // encoder whose name starts with "OMX.hisi.".
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {

            MediaCodecInfo info = null;
            try {
                info = MediaCodecList.getCodecInfoAt(i);
            } catch (IllegalArgumentException e) {
                Logger.e(TAG, "Cannot retrieve encoder codec info", e);
            }
            if (info == null) {
                continue;
            }
            if (info.isEncoder() && info.getName().startsWith("OMX.hisi.")) {
                hisiEnc = true;
                break;
            }
        }
        return hisiEnc;
    }
    /******************************* hisi兼容 *****************************************/

    public static byte[] inflate(byte[] bytesToInflate) {
        // The default Inflater expects zlib-wrapped data, not raw deflate.
        Inflater zipFile = new Inflater();
        zipFile.setInput(bytesToInflate);
        byte[] result = new byte[0];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1);
        try {
            //init 1Kb buffer for decompression
            byte[] buffer = new byte[BUFFER_SIZE];
            //decompress ZIP entry data
            while (!zipFile.finished()) {
                int decompressedDataSize = zipFile.inflate(buffer);
                // No output while the inflater still needs input or a dictionary means the data is
                // truncated or needs a preset dictionary; the exception is caught and an empty
                // array is returned, never partial output. An empty input takes this path too.
                if (decompressedDataSize == 0 && (zipFile.needsInput() || zipFile.needsDictionary())) {
                    throw new IOException("incomplete compressed data");
                }
                //copy decompressed data to result byte array
                bos.write(buffer, 0, decompressedDataSize);
            }
            result = bos.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // end releases the inflater's native memory and runs on every path.
            zipFile.end();
        }

        return result;
    }

    /**
     * Returns null, not an empty array, for a null or empty list.
     */
    public static int[] toIntArray(ArrayList<Integer> list) {
        if (list != null && list.size() > 0) {
            int[] ret = new int[list.size()];
            Iterator<Integer> iterator = list.iterator();
            for (int i = 0; i < ret.length; i++) {
                ret[i] = iterator.next();
            }
            return ret;
        }
        return null;
    }

    public static String unzipBase64(final String input) {
        String result = "";

        try {
            if (TextUtils.isEmpty(input)) {
                return result;
            }

            // Invalid Base64 throws here and returns an empty string; a corrupt compressed payload
            // makes inflate return no bytes, which also yields "", with the lengths still logged.
            byte[] compressedData = Base64.decode(input, Base64.DEFAULT);
            byte[] inflated = inflate(compressedData);
            result = new String(inflated, 0,
                    inflated.length, "UTF-8");
            Logger.d(TAG, "unZipBase64Bytes, input:" + input.length() + ",output:" + result.length());
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

        return result;
    }
}

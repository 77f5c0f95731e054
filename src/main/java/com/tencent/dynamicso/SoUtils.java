package com.tencent.dynamicso;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Helpers of the dynamic library loader: the device's CPU architecture and the MD5 of a downloaded file. */
public class SoUtils {
    /** "arm64-v8a" on 64-bit ARM devices, else "armeabi-v7a". */
    public static String getCpuArch() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null) {
            for (String abi : abis) {
                if (TXDynamicSoPlugin.ARM64_V8A.equals(abi)) {
                    return TXDynamicSoPlugin.ARM64_V8A;
                }
            }
        }
        return TXDynamicSoPlugin.ARMEABI_VA7;
    }

    /** Lower-case hex MD5 of the file, or "" when it does not exist or cannot be read. */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

package com.baidu.homework.common.net.core.http;

/**
 * Decrypts the protected strings handed to JtmConfig; the host app installs one through
 * JtmConfig.init at startup.
 */
public interface IJtmDecryptor {
    String decryptString(String str);
}

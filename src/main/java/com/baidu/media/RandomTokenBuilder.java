/*
 * Turns a two-part, pipe-separated token into its first part plus two uppercase hex digits taken
 * from one secure random byte. Any input that does not fit that shape gets a fixed fallback string
 * instead.
 */
package com.baidu.media;

import android.text.TextUtils;

/**
 * Token构造器
 */
public class RandomTokenBuilder {

    public static Object lock = new Object();

    // 构建token：取第一段并追加一个随机字节的十六进制
    public static String buildRandomToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return "74FFB5E615AA72E0B057EE43E3D5A23A8BA34AAC1672FC9B56A7106C57BA03";
        }
        // split drops trailing empty parts, so "a|" yields one part and "a|b|c" yields three;
        // both, like an empty first or second part, take the fallback.
        String[] tokens = token.split("\\|");
        if (tokens == null || tokens.length != 2 || TextUtils.isEmpty(tokens[0]) || TextUtils
                .isEmpty(tokens[1])) {
            return "74FFB5E615AA72E0B057EE43E3D5A23A8BA34AAC1672FC9B56A7106C57BA03";
        }

        StringBuilder tokenBuilder = new StringBuilder();
        tokenBuilder.append(tokens[0]);
        byte[] randomUUID;
        try {
            randomUUID = new byte[1];
            SecureRandomUtil.secureRandom.nextBytes(randomUUID);
        } catch (Throwable t) {
            int marker = StackTraceUtil.NONE;
            randomUUID = new byte[] {0};
        }

        String randomUUIDStr = "";
        for (int i = 0; i < randomUUID.length; i++) {
            String hex = Integer.toHexString(randomUUID[i] & 0xFF);
            // Pads single digits: byte 0x0F gives f, then 0f, and is appended as 0F.
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            randomUUIDStr += hex.toUpperCase();
        }


        tokenBuilder.append(randomUUIDStr);

        return tokenBuilder.toString();
    }

}

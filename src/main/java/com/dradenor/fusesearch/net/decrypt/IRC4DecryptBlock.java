package com.dradenor.fusesearch.net.decrypt;

/**
 * The host's RC4 string decryptor for fuse-search replies: the key belongs to the host app, so the
 * library hands each encrypted (base64) field to this block and keeps what it returns.
 */
public interface IRC4DecryptBlock {
    /**
     * @param content the encrypted base64 text of one field
     * @param isGzip  whether the plain bytes are gzip-compressed
     * @return the plain text
     */
    String decryptString(String content, boolean isGzip);
}

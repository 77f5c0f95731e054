/*
 * Abstract contract for reversible byte-array transforms; subclasses implement encrypt and
 * decrypt, and either may throw ResultException2.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class CryptoTransform extends ParamString {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract byte[] encrypt(byte[] plaintext) throws ResultException2;

    public abstract byte[] decrypt(byte[] ciphertext) throws ResultException2;
}

/*
 * Encrypts or decrypts byte arrays with the RC4 stream cipher, using a key fixed at construction.
 * process rebuilds the state from the key through reset and initKeySchedule, then crypt XORs each
 * input byte with the next keystream byte. Every call therefore starts from the same keystream,
 * and running process on its own output restores the input. The S-box and the two indices are
 * shared instance state, so calls on one instance must not overlap. reset, crypt and process first
 * return early when PatchProxy reports the call as supported.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Rc4Cipher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int indexI = 0;
    private int indexJ = 0;
    private byte[] key = null;
    private byte[] sbox = null;

    public Rc4Cipher(String str) {
        // getBytes uses the platform default charset, and the key must have at least one byte
        // because initKeySchedule reads its first byte unconditionally.
        this.key = str.getBytes();
    }

    private void initKeySchedule(byte[] bArr) {
        this.indexI = 0;
        this.indexJ = 0;
        if (this.sbox == null) {
            this.sbox = new byte[256];
        }
        for (int i = 0; i < 256; i++) {
            this.sbox[i] = (byte) i;
        }
        int i2 = 0;
        int i3 = 0;
        for (int i4 = 0; i4 < 256; i4++) {
            i3 = (((i3 + (bArr[i2] & 255)) + this.sbox[i4]) & 255);
            byte[] bArr2 = this.sbox;
            byte b = bArr2[i4];
            bArr2[i4] = bArr2[i3];
            bArr2[i3] = b;
            i2++;
            // The key index wraps around, so a key shorter than 256 bytes is repeated.
            i2 %= bArr.length;
        }
    }

    private void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initKeySchedule(this.key);
    }

    private void crypt(byte[] bArr, int i, int i2, byte[] bArr2, int i3) {
        Object[] objArr = {bArr, new Integer(i), new Integer(i2), bArr2, new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Void.TYPE;
        Class[] clsArr = new Class[5];
        clsArr[0] = byte[].class;
        Class cls2 = Integer.TYPE;
        clsArr[1] = cls2;
        clsArr[2] = cls2;
        clsArr[3] = byte[].class;
        clsArr[4] = cls2;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 16950, clsArr, cls).isSupported) {
            return;
        }
        if (i + i2 > bArr.length) {
            throw new RuntimeException("input buffer too short");
        }
        if (i3 + i2 > bArr2.length) {
            throw new RuntimeException("output buffer too short");
        }
        for (int i4 = 0; i4 < i2; i4++) {
            int i5 = (this.indexI + 1) & 255;
            this.indexI = i5;
            byte[] bArr3 = this.sbox;
            byte b = bArr3[i5];
            // Signed bytes work here because every sum is masked with & 255, which is arithmetic
            // mod 256: an S-box byte of -56 (200 unsigned) plus 100 gives 44 either way.
            int i6 = (b + this.indexJ) & 255;
            this.indexJ = i6;
            bArr3[i5] = bArr3[i6];
            bArr3[i6] = b;
            bArr2[i3 + i4] = (byte) (bArr[i + i4] ^ bArr3[(bArr3[i5] + b) & 255]);
        }
    }

    public byte[] process(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, this, changeQuickRedirect, false, 16953, new Class[]{byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        reset();
        byte[] bArr2 = new byte[bArr.length];
        crypt(bArr, 0, bArr.length, bArr2, 0);
        return bArr2;
    }
}

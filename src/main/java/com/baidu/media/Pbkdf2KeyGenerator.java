/*
 * Derives a key of a requested length from a password by iterated MAC blocks. generateKey loads
 * the password into a MAC created on first use, then pbkdf2 fills MAC-sized blocks through
 * computeBlock and trims the tail. Salt and iteration count come from the factory.
 */
package com.baidu.media;

public class Pbkdf2KeyGenerator {
    protected PseudoRandomFunctionFactory prf;
    protected ByteCodec mac;

    public Pbkdf2KeyGenerator(PseudoRandomFunctionFactory prf) {
        this.prf = prf;
        mac = null;
    }

    /**
     * Rounds up for positive y: ceilDiv(20, 16) = 2, ceilDiv(32, 16) = 2.
     */
    protected int ceilDiv(int x, int y) { return x/y + (x%y>0 ? 1 : 0); }

    protected void writeInt(byte[] b, int at, int val) {
        // Big-endian write; each cast keeps the low 8 bits of the quotient, so 258 becomes 0, 0,
        // 1, 2.
        b[at] = (byte) (val / 0x1000000);
        b[at+1] = (byte) (val / 0x10000);
        b[at+2] = (byte) (val / 0x100);
        b[at+3] = (byte) val;
    }

    protected void computeBlock(
            byte[] result, int at, ByteCodec prf, byte[] salt, int iterationCount, int blockNo) {
        int hl = prf.getBlockSize();
        byte[] xor = new byte[hl];
        byte[] buf = new byte[salt.length + 4];

        System.arraycopy(salt, 0, buf, 0, salt.length);
        writeInt(buf, salt.length, blockNo);
        for(int i = 0; i < iterationCount; i++) {
            buf = prf.encode(buf);
            // Each output is XORed into the total, and the next round encodes that output, not the
            // total.
            xorInto(xor, buf);
        }
        System.arraycopy(xor, 0, result, at, hl);
    }

    protected void xorInto(byte[] x, byte[] y) {
        int i;
        for(i = 0; i < x.length; i++)
            x[i] ^= y[i];
    }

    protected byte[] pbkdf2(
            ByteCodec prf, byte[] salt, int iterationCount, int dkLen) {
        int hl, l, r;
        byte[] dk;

        if(salt == null)
            salt = new byte[0];

        hl = prf.getBlockSize();
        l = ceilDiv(dkLen, hl);
        // r is the byte count taken from the last block: dkLen 20 with hl 16 gives l = 2 and r =
        // 4, so 32 bytes are computed and cut to 20.
        r = dkLen - (l - 1) * hl;

        dk = new byte[l * hl];
        int i = 0;
        for(int j = 1; j <= l; j++) {
            computeBlock(dk, i, prf, salt, iterationCount, j);
            i += hl;
        }

        if(r < hl) {
            // Shorten dk
            byte[] tmp = new byte[dkLen];
            System.arraycopy(dk, 0, tmp, 0, dkLen);
            return tmp;
        }

        return dk;
    }

    public byte[] generateKey(char[] pwd, int keyLen) {

        if(pwd == null)
            throw new NullPointerException();

        setPassword(ByteUtils2.toBytes(pwd));
        // A key length of 0 falls back to one MAC block.
        if(keyLen == 0)
            keyLen = mac.getBlockSize();

        return pbkdf2(mac, prf.getSalt(), prf.getIterations(), keyLen);
    }

    protected void setPassword(byte[] pwd) {
        if(mac == null)
            mac = new MacWrapper(prf.create());

        mac.update(pwd);
    }
}

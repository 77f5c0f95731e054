/*
 * Manages a composite key of type a675 made of two parts, one handled by g5w9 (read with FfrAu)
 * and one by lr1 (read with fffff). Each operation delegates per part to those two managers:
 * building the qk0 primitive, creating a key from a b21 format, validating formats and keys, and
 * parsing bytes. Keys are stamped with the version from getVersion, currently 0, and that version
 * is checked again on validation, so both must agree.
 */
package com.baidu.media;

import java.security.GeneralSecurityException;

public final class AesCtrHmacAeadKeyManager extends es2<a675> {
    AesCtrHmacAeadKeyManager() {
        super(
                a675.class,
                new es2.j7i9<urwnlym, a675>(urwnlym.class) {
                    @Override
                    public urwnlym ddddd(a675 key)
                            throws GeneralSecurityException {
                        // Each part is turned into its own primitive by its manager, and qk0
                        // combines the two with a value read from the lr1 part's load().
                        return new qk0(
                                new g5w9().pxja(key.FfrAu(), sa2.class),
                                new lr1()
                                        .pxja(key.fffff(), ci3.class),
                                key.fffff().load().e6s());
                    }
                });
    }

    /**
     * Registers this key manager with the registry.
     */
    public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
        cn5.c_h(new AesCtrHmacAeadKeyManager(), newKeyAllowed);
    }

    @Override
    public es2.ddddd<b21, a675> Wkb() {
        return new es2.ddddd<b21, a675>(
                b21.class) {
            @Override
            public a675 ddddd(b21 format)
                    throws GeneralSecurityException {
                kYd0 aesCtrKey =
                        (kYd0) new g5w9().Wkb().ddddd(format.mmmmm());
                jr1 hmacKey =
                        (jr1) new lr1().Wkb().ddddd(format.hllBq());
                return a675.oeo()
                        .c_h(aesCtrKey)
                        .n8x5i(hmacKey)
                        .ttt49(AesCtrHmacAeadKeyManager.this.getVersion())
                        .build();
            }

            @Override
            public void pxja(b21 format)
                    throws GeneralSecurityException {
                new g5w9().Wkb().pxja(format.mmmmm());
                new lr1().Wkb().pxja(format.hllBq());
                // Both sub-formats must pass their own checks first; then kh7 gets an extra check
                // on the g5w9 part's hllBq value.
                kh7.ddddd(format.mmmmm().hllBq());
            }

            @Override
            public b21 gtk(a683 byteString)
                    throws qg2 {
                return b21.e6s(
                        byteString, cw0.j7i9());
            }
        };
    }

    @Override
    public a675 hs(a683 byteString) throws qg2 {
        return a675.$tbsr(byteString, cw0.j7i9());
    }

    @Override
    public String gtk() {
        return "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
    }

    @Override
    public lr2.gtk kxT() {
        return lr2.gtk.SYMMETRIC;
    }

    public int getVersion() {
        return 0;
    }

    @Override
    public void jzkjipz(a675 key) throws GeneralSecurityException{
        // Passes the key's version and getVersion to kh7 first, then has each part validated by
        // its own manager.
        kh7.gtk(key.load(), getVersion());
        new g5w9().jzkjipz(key.FfrAu());
        new lr1().jzkjipz(key.fffff());
    }
}

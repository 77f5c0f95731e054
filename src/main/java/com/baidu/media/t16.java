/*
 * Generic subclass of thbhRBuf.sE, built only through create(); _b and ohoxo override the
 * superclass versions and pass their arguments straight through.
 */
package com.baidu.media;

public final class t16<V> extends thbhRBuf.sE<V> {
    private t16() {
    }

    public static <V> t16<V> create() {
        return new t16<>();
    }

    @Override // thbhRBuf.sE
    public boolean _b(V v) {
        return super._b(v);
    }

    @Override // thbhRBuf.sE
    public boolean ohoxo(Throwable th) {
        return super.ohoxo(th);
    }
}

package com.baidu.media;

/**
 * The parameters of a PBKDF2 key derivation ({@link Pbkdf2KeyGenerator}): the MAC algorithm of the pseudo-random
 * function (e.g. "HmacSHA256"), the salt and the iteration count.
 */
public interface PseudoRandomFunctionFactory {
    /** The MAC algorithm name the pseudo-random function is created from. */
    String create();

    byte[] getSalt();

    int getIterations();
}

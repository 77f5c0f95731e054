/*
 * Contract for computing a tag over data and for checking a tag against data.
 */
package com.baidu.media;

import java.security.GeneralSecurityException;

public interface MacPrimitive {
    void verify(byte[] tag, byte[] data)
            throws GeneralSecurityException;

    byte[] compute(byte[] data) throws GeneralSecurityException;
}

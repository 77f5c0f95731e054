/*
 * Generic interface that yields a P primitive or new key data from serialized input, and tests
 * whether a type URL is supported.
 */
package com.baidu.media;

import java.security.GeneralSecurityException;

public interface KeyManager2<P> {
  P getPrimitive(a683 serializedKey) throws GeneralSecurityException;
  lr2 newKeyData(a683 serializedKeyFormat) throws GeneralSecurityException;
  mt3 newKey(a683 serializedKeyFormat) throws GeneralSecurityException;
  boolean doesSupport(String typeUrl);
}

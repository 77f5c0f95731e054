package com.baidu.media;

import com.google.crypto.tink.PrimitiveSet;

import java.security.GeneralSecurityException;

/**
 * Turns a set of primitives of type B into a single primitive of type P.
 *
 * @param <B> the type of the primitives in the set
 * @param <P> the type of the resulting primitive
 */
public interface PrimitiveWrapper<B, P> {

  /**
   * Wraps a primitive set into a primitive.
   *
   * @param primitives the primitive set which the returned instance will represent
   */
  P wrap(PrimitiveSet<B> primitives) throws GeneralSecurityException;

  /**
   * @return type of the primitive this PrimitiveWrapper produces
   */
  Class<P> getPrimitiveClass();

  /**
   * @return type of the primitives this PrimitiveWrapper takes as input
   */
  Class<B> getInputPrimitiveClass();
}

/*
 * Immutable value reporting one decode step: whether the input was accepted, the packet through
 * which output is complete, and an optional error message, with value equality over all three
 * fields.
 */
package com.baidu.media;

/**
 * Result for the decode.
 */
public final class DecodeResult {
  public final boolean inputAccepted;
  public final long outputCompletedThroughPacket;
  public final String error;

  /**
   * Shorthand for a successful step: input accepted and no error.
   */
  public DecodeResult(long outputCompletedThroughPacket) {
    inputAccepted = true;
    this.outputCompletedThroughPacket = outputCompletedThroughPacket;
    error = null;
  }

  public DecodeResult(boolean inputAccepted, long outputCompletedThroughPacket, String error) {
    this.inputAccepted = inputAccepted;
    this.outputCompletedThroughPacket = outputCompletedThroughPacket;
    this.error = error;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DecodeResult)) {
      return false;
    }
    DecodeResult other = (DecodeResult) o;
    if (inputAccepted != other.inputAccepted) {
      return false;
    }
    if (outputCompletedThroughPacket != other.outputCompletedThroughPacket) {
      return false;
    }
    if (!ObjectChecks.areEqual(error, other.error)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The hash is seeded from the flag so that results differing only in acceptance hash apart;
    // the error's hash is added last, with null contributing zero.
    int accepted = inputAccepted ? 1 : 0;
    int result = accepted * 31;
    result = LongHashStep.mix(outputCompletedThroughPacket, result, 31);
    return result + (error == null ? 0 : error.hashCode());
  }

  @Override
  public final String toString() {
    return "DecodeResult(inputAccepted=" + inputAccepted + ", outputCompletedThroughPacket=" + outputCompletedThroughPacket + ", error=" + error + ")";
  }
}

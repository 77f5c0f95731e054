/*
 * Unchecked exception for a message that lacks required fields, with a fixed text. It can be
 * turned into an InvalidProtocolBufferException2 that carries the same text.
 */
package com.baidu.media;

import java.util.List;

/**
 * Thrown when a message is missing required fields.
 */
public class MissingFieldException extends RuntimeException {
  private final List<String> missingFields;

  /**
   * The message argument is never inspected, so missingFields is always null.
   */
  public MissingFieldException(ProtoMessage2 incompleteMessage) {
    super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    this.missingFields = null;
  }

  public InvalidProtocolBufferException2 toInvalidProtocolBuffer() {
    return new InvalidProtocolBufferException2(getMessage());
  }
}

/*
 * Declares how a message type is read from a coded stream, a plain input stream, an unknown-field
 * set or a delimited input stream; every method takes an extension registry and signals bad input
 * with InvalidProtocolBufferException2.
 */
package com.baidu.media;

import java.io.InputStream;

/** A parser of protocol buffers. */
public interface MessageParser<MessageType> {
  public MessageType parseFrom(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry)
      throws InvalidProtocolBufferException2;

  public MessageType parseFrom(InputStream input, ExtensionRegistryLite2 extensionRegistry)
      throws InvalidProtocolBufferException2;
  public MessageType parseFrom(UnknownFieldSet input, ExtensionRegistryLite2 extensionRegistry)
          throws InvalidProtocolBufferException2;

  public MessageType parseDelimitedFrom(
          InputStream input, ExtensionRegistryLite2 extensionRegistry)
          throws InvalidProtocolBufferException2;
}

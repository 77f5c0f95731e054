/*
 * Parses a MessageType from a byte string or a coded reader with an extension registry. Failures
 * throw InvalidProtocolException.
 */
package com.baidu.media;

public interface MessageParser2<MessageType> {

  public MessageType parseFromStream(
      ByteString2 data, ExtensionRegistry2 extensionRegistry)
      throws InvalidProtocolException;

  public MessageType parseFromCodedInput(CodedReader data, ExtensionRegistry2 extensionRegistry) throws InvalidProtocolException;
}

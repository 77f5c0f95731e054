package com.baidu.media;

/**
 * Factory interface that builds MessageSchemas.
 */
public interface SchemaFactory {

  /** Create a MessageSchema for the given message class. */
  <T> MessageSchema<T> createSchema(Class<T> messageType);
}

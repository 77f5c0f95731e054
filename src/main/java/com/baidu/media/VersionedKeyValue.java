/*
 * Message type with two fields, an int version numbered 1 and a ByteData keyValue numbered 2. They
 * are read through public getters and changed only through Builder, whose setters call the private
 * ones. dynamicMethod answers the LiteMessage base class's dispatch keys with new instances,
 * builders, field info, the shared default instance and a lazily made parser.
 */
package com.baidu.media;

public final class VersionedKeyValue extends
        LiteMessage<VersionedKeyValue, VersionedKeyValue.Builder> implements MessageAccessor {
  private VersionedKeyValue() {}
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;

  public int getVersion() {
    return version_;
  }

  private void setVersion(int value) {

    version_ = value;
  }

  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  private ByteData keyValue_ = ByteData.EMPTY;

  public ByteData getKeyValue() {
    return keyValue_;
  }

  private void setKeyValue(ByteData value) {
    // Calling getClass() on null throws NullPointerException, so a null value is rejected before
    // the field changes.
    value.getClass();

    keyValue_ = value;
  }


  /**
   * Delegates to parseMessage with DEFAULT_INSTANCE and the extension table, and declares
   * InvalidMessageException.
   */
  public static VersionedKeyValue load(
      ByteData data,
      ExtensionTable extensionRegistry)
      throws InvalidMessageException {
    return parseMessage(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }


  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  protected final Object dynamicMethod(
      LiteMessage.DispatchKey method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new VersionedKeyValue();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] { 
            "version_",
            "keyValue_",
          };
          String info =
              "";
          return newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      // Double-checked locking on the volatile PARSER: the second read inside the lock keeps two
      // racing threads from each making a parser.
      case GET_PARSER: {
        MessageParser<VersionedKeyValue> parser = PARSER;
        if (parser == null) {
          synchronized (VersionedKeyValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new LiteMessage.DefaultParser<VersionedKeyValue>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    // Always reports initialized (1); a request to store that state returns null without storing
    // anything.
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    // Any other key ends here with UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }


  private static final VersionedKeyValue DEFAULT_INSTANCE;
  static {
    // Created and registered during class initialization, before any Builder can be made from it.
    DEFAULT_INSTANCE = new VersionedKeyValue();

    registerDefaultInstance(
      VersionedKeyValue.class, DEFAULT_INSTANCE);
  }

  private static volatile MessageParser<VersionedKeyValue> PARSER;

  public static final class Builder extends
      LiteMessage.BaseBuilder<
        VersionedKeyValue, Builder>
      implements MessageAccessor {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * Each setter calls copyOnWrite() before changing instance and returns this, so calls chain,
     * e.g. newBuilder().setVersion(2).setKeyValue(data).
     */
    public Builder setVersion(int value) {
      copyOnWrite();
      ((VersionedKeyValue)instance).setVersion(value);
      return this;
    }

    public Builder setKeyValue(ByteData value) {
      copyOnWrite();
      ((VersionedKeyValue)instance).setKeyValue(value);
      return this;
    }

  }

}

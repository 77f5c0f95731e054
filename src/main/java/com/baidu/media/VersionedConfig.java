/*
 * Generated message type with three fields: version (field number 1), params (2) and keyValue (3).
 * Values are read through getters and set only through Builder, which writes into the instance it
 * wraps after ensureMutable. dynamicMethod is the single hook through which GeneratedMessage asks
 * for new instances, builders, field layout, the default instance and the parser. A static block
 * creates and registers the default instance that newBuilder, parseFrom and the parser all start
 * from.
 */
package com.baidu.media;

/**
 * VersionedConfig protocol buffer.
 */
public final class VersionedConfig
        extends GeneratedMessage <
        VersionedConfig,
                VersionedConfig.Builder
        >
        implements MessageOrBuilder {
  private VersionedConfig() {
    // keyValue starts as the empty ByteString2, so its getter never returns null.
    keyValue_ = ByteString2.EMPTY;
  }
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;

  public int getVersion() {
    return version_;
  }
  private void setVersion(int value) {

    version_ = value;
  }
  public static final int PARAMS_FIELD_NUMBER = 2;
  private Params params_;

  public Params getParams() {
    // An unset params field reads as the Params default instance, not null.
    return params_ == null ? Params.getDefaultInstance() : params_;
  }
  private void setParams(Params value) {
    // Calling getClass on null throws NullPointerException, which rejects a null value before it
    // is stored.
    value.getClass();
    params_ = value;
  }

  public static final int KEY_VALUE_FIELD_NUMBER = 3;
  private ByteString2 keyValue_;

  public ByteString2 getKeyValue() {
    return keyValue_;
  }
  private void setKeyValue(ByteString2 value) {
    value.getClass();

    keyValue_ = value;
  }

  public static VersionedConfig parseFrom(ByteString2 data, ExtensionRegistry extensionRegistry)
          throws InvalidProtocolException {
    // Parses starting from the default instance, so fields absent from the data keep their default
    // values.
    return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * VersionedConfig protocol buffer.
   */
  public static final class Builder extends
          GeneratedMessage.
                  BaseBuilder<
                          VersionedConfig, Builder>
          implements
          MessageOrBuilder {
    // Construct using VersionedConfig.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setVersion(int value) {
      // Called before each write so the builder never changes an instance it no longer owns alone.
      ensureMutable();

      ((VersionedConfig) instance).setVersion(value);


      return this;
    }

    public Builder setParams(Params value) {
      ensureMutable();

      ((VersionedConfig) instance).setParams(value);


      return this;
    }

    public Builder setKeyValue(ByteString2 value) {
      ensureMutable();

      ((VersionedConfig) instance).setKeyValue(value);


      return this;
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
          GeneratedMessage.DispatchKey method,
          Object arg0, Object arg1) {
    // Each DispatchKey selects one service for the GeneratedMessage base class; an unknown key
    // reaches the exception at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new VersionedConfig();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // Field names listed in field-number order. They must match the declared field names,
        // which the base class uses to lay out the message.
        Object[] objects = new Object[]{
                "version_",
                "params_",
                "keyValue_",
        };
        String info = "";
        return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking. PARSER is volatile, so a thread that reads it outside the lock
        // sees a fully built parser, and only the first caller creates one.
        MessageParser2<VersionedConfig> parser = PARSER;
        if (parser == null) {
          synchronized (VersionedConfig.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                      parser =
                              new GeneratedMessage.DefaultParser<
                                      VersionedConfig>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Always reports the message as initialized, and the setter case below stores nothing.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final VersionedConfig DEFAULT_INSTANCE;

  static {
    // Created and registered when the class loads, before newBuilder, parseFrom or the parser can
    // use it.
    DEFAULT_INSTANCE = new VersionedConfig();
    GeneratedMessage.registerDefaultInstance(
            VersionedConfig.class, DEFAULT_INSTANCE);
  }

  public static VersionedConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile MessageParser2<VersionedConfig> PARSER;

}

/*
 * Message type with a single int key size, wired into ProtoMessage through dispatch. dispatch
 * answers each DispatchKey request with a new instance, a builder, message info, the shared
 * default instance or a lazily built parser. Builder writes into its instance only after
 * ensureMutable. The static block creates and registers the default instance that parseFrom and
 * newBuilder start from.
 */
package com.baidu.media;

public final class KeySizeConfig extends
        ProtoMessage<KeySizeConfig, KeySizeConfig.Builder> implements
        ProtoMessageOrBuilder {
    private KeySizeConfig() {
    }

    /**
     * Field number 1 for keySize_, the only field named in the message info.
     */
    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    private int keySize_;

    public int getKeySize() {
        return keySize_;
    }

    @Override
    protected final Object dispatch(ProtoMessage.DispatchKey method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeySizeConfig();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "keySize_",
                };
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER ensures only one parser is built
                // even when threads race.
                MessageParser2<KeySizeConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (KeySizeConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new ProtoMessage.DefaultParser<KeySizeConfig>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            // Always reports initialized as byte 1, and the matching set request is ignored.
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Any other key is rejected.
        throw new UnsupportedOperationException();
    }


    public static final class Builder extends
            ProtoMessage.BaseBuilder<KeySizeConfig, Builder> implements
            ProtoMessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setKeySize(int value) {
            ensureMutable();
            ((KeySizeConfig) instance).setKeySize(value);
            return this;
        }
    }

    public static KeySizeConfig parseFrom(ByteString2 data, ExtensionLookup needFile) throws InvalidProtocolException {
        return parseMessage(DEFAULT_INSTANCE, data, needFile);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setKeySize(int value) {
        this.keySize_ = value;
    }

    private static final KeySizeConfig DEFAULT_INSTANCE;
    private static volatile MessageParser2<KeySizeConfig> PARSER;

    static {
        DEFAULT_INSTANCE = new KeySizeConfig();
        registerDefault(
                KeySizeConfig.class, DEFAULT_INSTANCE);
    }
}

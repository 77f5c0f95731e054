/*
 * Protobuf-style message holding a key size as field 1 and nested KeyParams as field 2. The
 * GeneratedMessage base drives creation, building, parsing and field layout through dynamicMethod,
 * keyed by DispatchKey. A default instance created at class load is the prototype for builders,
 * parsing and the lazily made parser.
 */
package com.baidu.media;

public final class KeyFormat extends GeneratedMessage<KeyFormat, KeyFormat.Builder> implements MessageOrBuilder  {

    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    private int keySize_;

    public static final int PARAMS_FIELD_NUMBER = 2;
    private KeyParams params_;

    private KeyFormat() {}

    public KeyParams getParams() {
        // An unset params field reads as the KeyParams default instance, so this getter does not
        // return null.
        return params_ == null ? KeyParams.getDefaultInstance() : params_;
    }

    public int getKeySize() {
        return keySize_;
    }


    public static KeyFormat parseFrom(
            ByteString2 data,
            ExtensionRegistry extensionRegistry)
            throws InvalidProtocolException {
        // Delegates to the base parser with the default instance as prototype; malformed bytes
        // surface as InvalidProtocolException.
        return GeneratedMessage.parseFromInternal(DEFAULT_INSTANCE, data,extensionRegistry);
    }

    @Override
    protected final Object dynamicMethod(
            DispatchKey method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeyFormat();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Backing field names, listed in the same order as field numbers 1 and 2.
                java.lang.Object[] objects = new java.lang.Object[] {
                        "keySize_",
                        "params_",
                };
                java.lang.String info =
                        "";
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.baidu.media.MessageParser2<KeyFormat> parser = PARSER;
                // Double-checked locking: the volatile PARSER is read outside the lock and again
                // inside it, so concurrent first callers end up sharing one parser.
                if (parser == null) {
                    synchronized (KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessage.DefaultParser<KeyFormat>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports the message as initialized; the matching set request below is
                // accepted and returns null.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }
    public static final class Builder extends
            BaseBuilder<KeyFormat, Builder> implements
            MessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    private static final KeyFormat DEFAULT_INSTANCE;
    static {
        // Runs at class load, before any dispatch uses DEFAULT_INSTANCE; registering it lets the
        // base class look up the default by class.
        DEFAULT_INSTANCE = new KeyFormat();
        GeneratedMessage.registerDefaultInstance(
                KeyFormat.class, DEFAULT_INSTANCE);
    }

    private volatile static com.baidu.media.MessageParser2<KeyFormat> PARSER;
}

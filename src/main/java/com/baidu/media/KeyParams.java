/*
 * Holds a message with two int fields, keySize_ and version_, in the shape of generated lite
 * protocol messages. One default instance is the prototype for parsing and for builders, and
 * dynamicMethod answers the runtime's requests for new instances, builders, field layout, the
 * default instance and the parser. Values change only through Builder, whose setter writes into
 * the instance it wraps.
 */
package com.baidu.media;

public final class KeyParams extends GeneratedMessage<KeyParams, KeyParams.Builder> implements
        MessageOrBuilder {

    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 3;
    private static final KeyParams DEFAULT_INSTANCE = new KeyParams();
    /**
     * Built lazily on the first GET_PARSER request and published through this volatile field so
     * other threads see the finished parser.
     */
    private static volatile MessageParser2<KeyParams> PARSER;
    private int keySize_;
    private int version_;

    private KeyParams() {
    }

    /**
     * Parsing starts from the default instance as prototype; malformed input surfaces as
     * InvalidProtocolException.
     */
    public static KeyParams parseFrom(ByteData data, ExtensionLookup extensions) throws InvalidProtocolException {
        return (KeyParams) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Private, so only Builder can change the field.
     */
    private void setKeySize(int keySize) {
        this.keySize_ = keySize;
    }

    public int getKeySize() {
        return this.keySize_;
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessage.DispatchKey dispatchKey, Object arg0, Object arg1) {
        switch (dispatchKey) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyParams();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field names are listed in the order the fields are declared, for the runtime to
                // map onto the message layout.
                return GeneratedMessage.buildMessageInfo(DEFAULT_INSTANCE, "", new Object[]{
                        "keySize_", "version_"
                });
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser2<KeyParams> parser = PARSER;
                if (parser == null) {
                    // Double-checked locking: the second read inside the lock keeps two threads
                    // from each installing a parser, and both end up with the same one.
                    synchronized (KeyParams.class) {
                        parser = PARSER;
                        if (parser == null) {
                            MessageParser2<KeyParams> newParser =
                                    new GeneratedMessage.DefaultParser<KeyParams>(DEFAULT_INSTANCE);
                            PARSER = newParser;
                            return newParser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, and the matching set request is
                // ignored, since the message has no required state to check.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Registers the default instance as soon as the class is initialized, so lookups by class
        // can find it.
        GeneratedMessage.registerDefaultInstance(KeyParams.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends
            GeneratedMessage.BaseBuilder<KeyParams, Builder> implements MessageOrBuilder {
        private Builder() {
            super(KeyParams.DEFAULT_INSTANCE);
        }

        public Builder setKeySize(int keySize) {
            // Called before every write so the builder works on an instance it is allowed to
            // change.
            ensureMutable();
            ((KeyParams) this.instance).setKeySize(keySize);
            return this;
        }
    }
}

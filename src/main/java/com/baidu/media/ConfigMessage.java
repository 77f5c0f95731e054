/*
 * A lite protocol message holding an int version (field 1), a nested Params (field 2) and a
 * ByteString2 key-value blob (field 3). One default instance is built in the static initializer
 * and registered with LiteMessage. dynamicMethod answers LiteMessage's dispatch keys for new
 * instances, builders, field layout, the default instance and the parser. Public getters read the
 * fields; the private setters are reached only through the nested Builder.
 */
package com.baidu.media;

public final class ConfigMessage extends LiteMessage<ConfigMessage, ConfigMessage.Builder> implements MessageAccessor {
    private static final ConfigMessage DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile MessageParser2<ConfigMessage> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private ByteString2 keyValue_;
    private Params params_;
    private int version_;

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private ConfigMessage() {
        // keyValue_ starts as ByteString2.EMPTY rather than null, and setKeyValue rejects null, so
        // a fresh message returns an empty value from getKeyValue.
        this.keyValue_ = ByteString2.EMPTY;
    }

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        LiteMessage.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    public int getVersion() {
        return this.version_;
    }

    private void setVersion(int i) {
        this.version_ = i;
    }

    public Params getParams() {
        Params params = this.params_;
        // An unset params_ reads as the shared Params default instance, so this getter never
        // returns null.
        return params == null ? Params.getDefaultInstance() : params;
    }

    private void setParams(Params params) {
        // getClass() throws NullPointerException on null, which rejects a null Params before the
        // field is written.
        params.getClass();
        this.params_ = params;
    }

    public ByteString2 getKeyValue() {
        return this.keyValue_;
    }

    private void setKeyValue(ByteString2 keyValue) {
        keyValue.getClass();
        this.keyValue_ = keyValue;
    }

    /**
     * Delegates to LiteMessage.parsePartialFrom with DEFAULT_INSTANCE as the template. Malformed
     * input surfaces as InvalidProtocolException.
     */
    public static ConfigMessage parseFrom(ByteString2 data, ExtensionLookup extensionLookup) throws InvalidProtocolException {
        return LiteMessage.parsePartialFrom(DEFAULT_INSTANCE, data, extensionLookup);
    }

    @Override
    protected final Object dynamicMethod(LiteMessage.DispatchKey dispatchKey, Object arg0, Object arg1) {
        switch (dispatchKey) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field names are listed in field-number order (version_, params_, keyValue_),
                // matching the constants 1, 2 and 3.
                Object[] newMessageInfo = new Object[]{"version_", "params_", "keyValue_"};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", newMessageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser2<ConfigMessage> messageParser2 = PARSER;
                // Double-checked locking: the volatile PARSER is read once without a lock, then
                // rechecked under the class lock. Even when several threads race here, only one
                // DefaultParser is stored.
                if (messageParser2 == null) {
                    MessageParser2 created;
                    synchronized (ConfigMessage.class) {
                        created = PARSER;
                        if (created == null) {
                            created = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = created;
                        }
                    }
                    return created;
                }
                return messageParser2;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized (1), and the matching set request is
                // ignored by returning null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Each setter calls copyOnWrite before writing to this.instance, then returns the builder so
     * calls can be chained.
     */
    public static final class Builder extends LiteMessage.BaseBuilder<ConfigMessage, Builder> implements MessageAccessor {
        private Builder() {
            super(ConfigMessage.DEFAULT_INSTANCE);
        }

        public Builder setVersion(int i) {
            copyOnWrite();
            ((ConfigMessage) this.instance).setVersion(i);
            return this;
        }

        public Builder setParams(Params params) {
            copyOnWrite();
            ((ConfigMessage) this.instance).setParams(params);
            return this;
        }

        public Builder setKeyValue(ByteString2 keyValue) {
            copyOnWrite();
            ((ConfigMessage) this.instance).setKeyValue(keyValue);
            return this;
        }
    }
}

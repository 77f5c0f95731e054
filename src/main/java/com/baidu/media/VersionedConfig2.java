/*
 * Holds a message with an int version (field 1) and a ConfigParams params (field 2), built on
 * GeneratedMessage. A shared default instance is registered in the static block and backs
 * newBuilder, parsing and the parser. runMethod is the dispatch point that GeneratedMessage calls
 * for instances, builders, field info and the parser. Fields change only through private setters,
 * which Builder calls after copyOnWrite.
 */
package com.baidu.media;

public final class VersionedConfig2 extends GeneratedMessage<VersionedConfig2, VersionedConfig2.Builder> implements MessageOrBuilder {
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile MessageParser2<VersionedConfig2> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedConfig2 DEFAULT_INSTANCE = new VersionedConfig2();
    private ConfigParams params_;
    private int version_;

    static {
        GeneratedMessage.registerDefaultInstance(VersionedConfig2.class, DEFAULT_INSTANCE);
    }

    private void setVersion(int version) {
        this.version_ = version;
    }

    private VersionedConfig2() {
    }

    public static VersionedConfig2.Builder newBuilder() {
        return (VersionedConfig2.Builder) DEFAULT_INSTANCE.newBuilderForType();
    }

    /**
     * Parses with the default instance's parser and throws InvalidProtocolException on failure, as
     * declared.
     */
    public static VersionedConfig2 load(ByteString2 input, ExtensionRegistry extensionRegistry) throws InvalidProtocolException {
        return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void setParams(ConfigParams params) {
        // Calling getClass on a null params throws NullPointerException, so null is never stored.
        params.getClass();
        this.params_ = params;
    }

    public int getVersion() {
        return this.version_;
    }

    public ConfigParams getParams() {
        ConfigParams params = this.params_;
        // An unset field yields ConfigParams's default instance, so this never returns null.
        return params == null ? ConfigParams.getDefaultInstance() : params;
    }

    @Override
    protected final Object runMethod(GeneratedMessage.DispatchKey t, Object o, Object o1) {
        switch (t) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedConfig2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field names are passed as strings that match the declared fields, in
                // field-number order.
                Object[] fieldNames = {"version_", "params_"};
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Uses double-checked locking on the volatile PARSER, so only one DefaultParser is
                // published and later calls read it without locking.
                MessageParser2<VersionedConfig2> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedConfig2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessage.BaseBuilder<VersionedConfig2, VersionedConfig2.Builder> implements MessageOrBuilder {
        /**
         * Each setter calls copyOnWrite, writes through instance and returns this, so calls can be
         * chained.
         */
        public Builder setParams(ConfigParams params) {
            copyOnWrite();
            ((VersionedConfig2) this.instance).setParams(params);
            return this;
        }

        public Builder setVersion(int version) {
            copyOnWrite();
            ((VersionedConfig2) this.instance).setVersion(version);
            return this;
        }

        private Builder() {
            super(VersionedConfig2.DEFAULT_INSTANCE);
        }
    }
}

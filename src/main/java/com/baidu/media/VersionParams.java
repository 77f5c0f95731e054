/*
 * Defines a protocol-buffer style message with an int version (field 1) and a nested ParamsMessage
 * (field 2). It is built through VersionParamsBuilder and parsed by load. The runtime creates
 * instances, builders, schema info and the parser by calling dynamicMethod with a DispatchKey. One
 * default instance, registered when the class loads, is the base for builders and parsing and for
 * the shared parser created on first request.
 */
package com.baidu.media;

public final class VersionParams extends GeneratedMessage<VersionParams, VersionParams.VersionParamsBuilder> implements MessageOrBuilder {
    private static final VersionParams DEFAULT_INSTANCE;
    public static final int PARAMS_FIELD_NUMBER = 2;
    /**
     * Created on the first GET_PARSER request. It is volatile so that the double-checked locking
     * below hands other threads a fully built parser.
     */
    private static volatile MessageParser2<VersionParams> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private ParamsMessage params_;
    private int version_;

    static {
        VersionParams versionParams = new VersionParams();
        DEFAULT_INSTANCE = versionParams;
        // Registered so the runtime can look up the default instance by class.
        GeneratedMessage.registerDefaultInstance(VersionParams.class, versionParams);
    }

    private VersionParams() {
    }

    private void setParams(ParamsMessage params) {
        // getClass() throws NullPointerException on null, so a null params is rejected before it
        // is stored.
        params.getClass();
        this.params_ = params;
    }

    private void setVersion(int i) {
        this.version_ = i;
    }

    public static VersionParamsBuilder newBuilder() {
        return (VersionParamsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionParams load(ByteString2 byteString2, ExtensionRegistry extensionRegistry) throws InvalidProtocolException {
        return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, byteString2, extensionRegistry);
    }

    public int getVersion() {
        return this.version_;
    }

    public ParamsMessage getParams() {
        ParamsMessage params = this.params_;
        // Never returns null: an unset field reads as ParamsMessage's default instance.
        return params == null ? ParamsMessage.getDefaultInstance() : params;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessage.DispatchKey dispatchKey, Object obj, Object obj2) {
        switch (dispatchKey) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionParams();
            case NEW_BUILDER:
                return new VersionParamsBuilder();
            case BUILD_MESSAGE_INFO:
                // Names the backing fields in field-number order, version_ then params_, for the
                // runtime's schema info.
                Object[] objArr = {"version_", "params_"};
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser2<VersionParams> np = PARSER;
                if (np == null) {
                    synchronized (VersionParams.class) {
                        np = PARSER;
                        if (np == null) {
                            np = new GeneratedMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            // Assigned inside the lock only after the second null check, so
                            // concurrent first calls create just one parser.
                            PARSER = np;
                        }
                    }
                }
                return np;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports the message as initialized (1) without checking any field.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class VersionParamsBuilder extends GeneratedMessage.BaseBuilder<VersionParams, VersionParamsBuilder> implements MessageOrBuilder {
        private VersionParamsBuilder() {
            super(VersionParams.DEFAULT_INSTANCE);
        }

        public VersionParamsBuilder setParams(ParamsMessage params) {
            // Each setter calls copyOnWrite before it changes the builder's working instance.
            copyOnWrite();
            ((VersionParams) this.instance).setParams(params);
            return this;
        }

        public VersionParamsBuilder setVersion(int i) {
            copyOnWrite();
            ((VersionParams) this.instance).setVersion(i);
            return this;
        }
    }
}

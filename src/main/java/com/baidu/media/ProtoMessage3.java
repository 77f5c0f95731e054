package com.baidu.media;

public final class ProtoMessage3 extends GeneratedMessageBase<ProtoMessage3, ProtoMessage3.ProtoMessageBuilder> implements MessageOrBuilder {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private static volatile MessageParser2<ProtoMessage3> PARSER;

    private ProtoMessage3() {
    }

    static {
        ProtoMessage3 defaultInstance = new ProtoMessage3();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ProtoMessage3.class, defaultInstance);
    }

    public static ProtoMessage3 parseFrom(ByteString2 data, ExtensionRegistry extensionRegistry) throws InvalidProtocolException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static final class ProtoMessageBuilder extends GeneratedMessageBase.BaseBuilder<ProtoMessage3, ProtoMessageBuilder> implements MessageOrBuilder {
        private ProtoMessageBuilder() {
            super(ProtoMessage3.DEFAULT_INSTANCE);
        }
    }

    @Override // com.baidu.media.GeneratedMessageBase
    protected final Object dispatch(GeneratedMessageBase.DispatchKey dispatchKey, Object obj, Object obj2) {
        switch (dispatchKey) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtoMessage3();
            case NEW_BUILDER:
                return new ProtoMessageBuilder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                MessageParser2<ProtoMessage3> messageParser2 = PARSER;
                if (messageParser2 == null) {
                    synchronized (ProtoMessage3.class) {
                        messageParser2 = PARSER;
                        if (messageParser2 == null) {
                            messageParser2 = new GeneratedMessageBase.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser2;
                        }
                    }
                }
                return messageParser2;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

/*
 * Turns bytes into messages of MessageType, reading from an UnknownFieldSet, a plain InputStream,
 * or a stream where each message is preceded by a length prefix. The raw methods wrap the source
 * in a CodedInputStream2, hand it to parseFrom with the registry, and require the last tag read to
 * be 0. The public parseFrom and parseDelimitedFrom overloads then pass the result through
 * checkInitialized.
 */
package com.baidu.media;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractParser<MessageType extends ProtoMessage>
        implements MessageParser<MessageType> {
    private static final ExtensionRegistryLite2 defaultRegistry = ExtensionRegistryLite2.getEmptyRegistry();

    /**
     * Null passes through, so an exhausted delimited stream yields null; an uninitialized message
     * becomes an exception carrying that message.
     */
    private MessageType checkInitialized(MessageType msg) throws InvalidProtocolBufferException2 {
        if (msg != null && !msg.isInitialized()) {
            throw uninitializedException(msg).toInvalidProtocolBuffer().setUnfinishedMessage(msg);
        }
        return msg;
    }

    private MissingFieldException uninitializedException(MessageType message) {
        // AbstractMessage builds its own MissingFieldException through asWriter; other types get
        // one that wraps the message.
        if (message instanceof AbstractMessage) {
            return ((AbstractMessage) message).asWriter();
        } else {
            return new MissingFieldException(message);
        }
    }

    public MessageType parseFromCodedInput(UnknownFieldSet unfd, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        CodedInputStream2 input = unfd.toCodedInput();
        MessageType message = parseFrom(input, extensionRegistry);
        try {
            // A failed tag check is rethrown with the already parsed message attached as the
            // unfinished message.
            input.checkLastTagWas(0);
            return message;
        } catch (InvalidProtocolBufferException2 e) {
            throw e.setUnfinishedMessage(message);
        }
    }

    public MessageType parseFromStream(InputStream input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        CodedInputStream2 codedInput = CodedInputStream2.newInstance(input);
        MessageType message = parseFrom(codedInput, extensionRegistry);
        try {
            codedInput.checkLastTagWas(0);
            return message;
        } catch (InvalidProtocolBufferException2 e) {
            throw e.setUnfinishedMessage(message);
        }
    }

    @Override
    public MessageType parseFrom(InputStream input, ExtensionRegistryLite2 extensionRegistry)
            throws InvalidProtocolBufferException2 {
        return checkInitialized(parseFromStream(input, extensionRegistry));
    }

    @Override
    public MessageType parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite2 extensionRegistry)
            throws InvalidProtocolBufferException2 {
        return checkInitialized(parseDelimitedFrom2(input, extensionRegistry));
    }

    public MessageType parseDelimitedFrom2(
            InputStream input,
            ExtensionRegistryLite2 extensionRegistry)
            throws InvalidProtocolBufferException2 {
        final int size;
        try {
            int firstByte = input.read();
            // -1 here means no prefix byte was left, which is reported as null rather than as an
            // error.
            if (firstByte == -1) {
                return null;
            }
            // The prefix is decoded by readRawVarint32 starting from the byte already consumed,
            // and LimitedInputStream below bounds the parse to that many bytes.
            size = CodedInputStream2.readRawVarint32(firstByte, input);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException2(e.getMessage());
        }
        return parseFromStream(new AbstractMessage.AbstractBuilder.LimitedInputStream(input, size), extensionRegistry);
    }

    @Override
    public MessageType parseFrom(UnknownFieldSet unknownFields, ExtensionRegistryLite2 extensionRegistry)
            throws InvalidProtocolBufferException2 {
        return checkInitialized(parseFromCodedInput(unknownFields, extensionRegistry));
    }
}

package com.baidu.media;

/**
 * Parse failure of protocol buffer data raised by the parsers and schemas of this package, with
 * factories for the usual causes. Being an InvalidProtocolBufferException2, it is caught wherever
 * that one is, and it can carry the message parsed so far.
 */
public class InvalidProtocolException extends InvalidProtocolBufferException2 {

    public InvalidProtocolException(String description) {
        super(description);
    }

    @Override
    public InvalidProtocolException setUnfinishedMessage(Object unfinishedMessage) {
        super.setUnfinishedMessage(unfinishedMessage);
        return this;
    }

    static InvalidProtocolException invalidEndTag() {
        return new InvalidProtocolException("Protocol message end-group tag did not match expected tag.");
    }

    static InvalidProtocolException invalidWireType() {
        return new InvalidProtocolException("Protocol message tag had invalid wire type.");
    }

    static InvalidProtocolException parseFailure() {
        return new InvalidProtocolException("Failed to parse the message.");
    }
}

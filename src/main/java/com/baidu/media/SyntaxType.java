package com.baidu.media;

/**
 * The syntax a protocol message was declared with, as reported by {@link MessageInfo2#getSyntax()}.
 */
public enum SyntaxType {
    PROTO2,
    PROTO3
}

/*
 * Describes a message type's default instance, message-set wire format flag and syntax.
 */
package com.baidu.media;

public interface MessageInfo2 {

    MessageLite getDefaultInstance();

    boolean isMessageSetWireFormat();

    SyntaxType getSyntax();
}

/*
 * Read-only holder of a message's default instance, field numbers, field infos, syntax and
 * message-set flag, exposed through MessageInfo2.
 */
package com.baidu.media;

public final class ProtoMessageInfo implements MessageInfo2 {
    private MessageLite defaultInstance;
    private int[] fieldNumbers;
    private ComparableHolder[] fieldInfos;
    private boolean messageSetWireFormat;
    private SyntaxType syntax;

    @Override // com.baidu.media.MessageInfo2
    public SyntaxType getSyntax() {
        return this.syntax;
    }

    @Override // com.baidu.media.MessageInfo2
    public boolean isMessageSetWireFormat() {
        return this.messageSetWireFormat;
    }

    /**
     * Both array getters return the stored array itself, so changes a caller makes are seen by
     * every other reader.
     */
    public int[] getFieldNumbers() {
        return this.fieldNumbers;
    }

    public ComparableHolder[] getFieldInfos() {
        return this.fieldInfos;
    }

    @Override // com.baidu.media.MessageInfo2
    public MessageLite getDefaultInstance() {
        return this.defaultInstance;
    }
}

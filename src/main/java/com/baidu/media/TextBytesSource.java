/*
 * Wraps a string as a frame whose payload is its UTF-8 bytes, set when execute runs.
 */
package com.baidu.media;

public final class TextBytesSource extends Frame {
    public final String text;

    public TextBytesSource(String str) {
        this.text = str;
    }

    @Override
    public void execute() throws Exception {
        this.type = 1;
        byte[] bytes = this.text.getBytes("UTF-8");
        this.data = bytes;
        // Narrowed to a byte, so a 200-byte text gives -56.
        this.flags = (byte) bytes.length;
    }
}

/*
 * A Frame whose execute sets type 2, an empty data array and zero flags.
 */
package com.baidu.media;

public final class EmptyFrame extends Frame {
    @Override
    public void execute() throws Exception {
        this.type = 2;
        this.data = new byte[0];
        this.flags = 0;
    }
}

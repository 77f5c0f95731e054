/*
 * Output buffer carrying flags, optional ByteBuffer planes, an offset and length window and
 * optional indices. Executing it passes the buffer back to the releaser given at construction.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public class OutputBuffer extends TimedCueBase {
    /**
     * The flags of this buffer.
     */
    public int flags;

    @Nullable
    public ByteBuffer[] planes;

    public int offset;

    public int length;

    @Nullable
    public int[] indices;

    private TimedCueBase.TaskCallback<OutputBuffer> releaser;

    public OutputBuffer(TimedCueBase.TaskCallback<OutputBuffer> releaser) {
        this.releaser = releaser;
    }

    /**
     * The buffer does not free itself; the releaser callback decides what happens to it.
     */
    @Override
    public void onExecute() {
        this.releaser.onItem(this);
    }
}

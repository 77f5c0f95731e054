/*
 * Holds the fields of an APNG fcTL frame control chunk, filled by readChunk from a ChunkInput.
 */
package com.baidu.media;

import java.io.IOException;

/**
 * APNG Frame Control Chunk data.
 */
public class FrameControlChunk extends PngChunk {

    static final int FRAME_CONTROL_TYPE = PngChunk.typeOf("fcTL");

    int sequenceNumber;
    int width;
    int height;
    int xOffset;
    int yOffset;
    short delayNumerator;
    short delayDenominator;
    byte disposeOp;
    byte blendOp;

    FrameControlChunk() {
    }

    /**
     * Reads happen one after another from the stream, so the order of these assignments must match
     * the field order of the chunk.
     */
    @Override
    void readChunk(ChunkInput in) throws IOException {
        sequenceNumber = in.readInt();
        width = in.readInt();
        height = in.readInt();
        xOffset = in.readInt();
        yOffset = in.readInt();
        // Per the APNG format, the frame delay is delayNumerator/delayDenominator seconds, so 1
        // and 10 give 100 ms.
        delayNumerator = in.readShort();
        delayDenominator = in.readShort();
        disposeOp = in.peek();
        blendOp = in.peek();
    }
}

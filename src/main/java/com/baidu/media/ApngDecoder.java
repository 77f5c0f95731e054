/*
 * Decodes APNG and plain PNG streams into frames and composites each frame onto a full-size
 * canvas. computeBounds must run first. It walks the chunk list and groups image data under the
 * frame control chunk that precedes it, or builds one StreamBitmapDecoder2 frame when no animation
 * control chunk comes before the first IDAT. It then records the frame count and allocates two
 * pixel buffers sized to the sampled image. drawFrame restores the composite kept in frameBuffer,
 * applies the previous frame's disposal and the new frame's blend, draws the frame and saves the
 * result back for the next call.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ApngDecoder extends FrameSeqDecoder<ApngReader, LittleEndianWriter> {
    private LittleEndianWriter loopCount;
    /**
     * Stays 0 until computeBounds sees an animation control chunk, which supplies the count, or
     * takes the single-image path, which sets 1.
     */
    private int frameCount;
    private final Paint paint = new Paint();
    /**
     * Disposal state carried from one drawFrame call to the next.
     */
    private final FrameState frameState = new FrameState();

    @Override
    protected ApngReader createSource(ByteSource source) {
        return new ApngReader(source);
    }

    @Override
    protected LittleEndianWriter getBitmapHelper() {
        if (loopCount == null) {
            loopCount = new LittleEndianWriter();
        }
        return loopCount;
    }

    @Override
    protected Rect computeBounds(ApngReader source) throws IOException {
        List<PngChunk> chunks = ChunkParser.parse(source);
        // Holds chunks that match no other branch. Every ApngFrame gets this same list instance,
        // so each frame's prefixChunks holds every such chunk from the whole loop, not only those
        // seen before its control chunk.
        List<PngChunk> fdats = new ArrayList<PngChunk>();

        // Stays empty until an IHDR chunk supplies its trailing bytes; each frame keeps the value
        // current at its control chunk.
        byte[] trailer = new byte[0];
        ApngFrame current = null;
        boolean animationDetected = false;
        int width = 0;
        int height = 0;

        for (PngChunk chunk : chunks) {
            // Animation control chunk
            if (chunk instanceof ActlChunk) {
                ActlChunk actl = (ActlChunk) chunk;
                frameCount = actl.frameCount;
                animationDetected = true;
            }

            // Frame control chunk
            else if (chunk instanceof FrameControlChunk) {
                FrameControlChunk fctl = (FrameControlChunk) chunk;
                // Starts a new frame; data chunks that follow attach to it until the next control
                // chunk.
                current = new ApngFrame(source, fctl);

                current.prefixChunks = fdats;
                current.trailingBytes = trailer;
                frames.add(current);
            }

            // frame data chunk
            else if (chunk instanceof ChunkFrameReader) {
                // belongs to the current frame
                if (current != null) {
                    current.imageChunks.add(chunk);
                }
            } else if (chunk instanceof IdatChunk) {
                // animated, image data belongs to the current frame
                if (animationDetected) {
                    // IDAT seen before any frame control chunk has no frame to join and is
                    // dropped.
                    if (current != null) {
                        current.imageChunks.add(chunk);
                    }
                } else {
                    // single image, break when reached first IDAT
                    Frame<ApngReader, LittleEndianWriter> frame = new StreamBitmapDecoder2(source);

                    // The single frame spans the IHDR size seen so far, and the break below leaves
                    // every later chunk unexamined.
                    frame.frameWidth = width;
                    frame.frameHeight = height;
                    frames.add(frame);

                    frameCount = 1;
                    break;
                }
            }

            // image dimension
            else if (chunk instanceof PngIhdrChunk) {
                PngIhdrChunk ihdr = (PngIhdrChunk) chunk;
                width = ihdr.width;
                height = ihdr.height;
                trailer = ihdr.trailingBytes;
            }

            // end chunk is ignored
            else if (chunk instanceof PngIendChunk) {
            }

            // other chunks
            else {
                fdats.add(chunk);
            }
        }

        // Both buffers get the same size, so either can take a full copy of the sampled canvas
        // bitmap.
        int bufferSize = pixelBufferSize(width, height);
        frameBuffer = ByteBuffer.allocate(bufferSize);
        frameState.pixelBuffer = ByteBuffer.allocate(bufferSize);

        return new Rect(0, 0, width, height);
    }

    /**
     * Bytes for one sampled canvas: width times height divided by sampleSize squared, plus one
     * spare pixel, at four bytes each. Example: 100x50 with sampleSize 2 gives 5000 / 4 = 1250,
     * plus 1 is 1251, times 4 is 5004.
     */
    private int pixelBufferSize(int width, int height) throws IOException {
        if (width < 0 || height < 0) {
            throw new IOException("Invalid image size " + width + "x" + height);
        }
        // Long arithmetic keeps the product from wrapping before the limit check.
        long size = ((long) width * height / ((long) sampleSize * sampleSize) + 1) * 4;
        if (size > Integer.MAX_VALUE) {
            throw new IOException("Image too large " + width + "x" + height);
        }
        return (int) size;
    }

    @Override
    protected int getFrameCount() {
        return frameCount;
    }

    /**
     * getBitmapHelper recreates the helper on its next call, but pixelBuffer stays null until
     * computeBounds allocates it again.
     */
    @Override
    protected void load() {
        frameState.pixelBuffer = null;
        loopCount = null;
    }

    @Override
    protected void drawFrame(Frame<ApngReader, LittleEndianWriter> frame) {
        // A null frame, or a call before bounds are known, returns without drawing or throwing.
        if (frame == null || fullRect == null) {
            return;
        }

        try {
            Bitmap nativeCanvasBitmap = obtainBitmap(fullRect.width() / sampleSize, fullRect.height() / sampleSize);
            // One Canvas is kept per bitmap, so a reused bitmap does not get a new Canvas each
            // frame.
            Canvas nativeCanvas = cachedCanvas.get(nativeCanvasBitmap);

            if (nativeCanvas == null) {
                nativeCanvas = new Canvas(nativeCanvasBitmap);
                cachedCanvas.put(nativeCanvasBitmap, nativeCanvas);
            }

            // Handle disposal
            if (frame instanceof ApngFrame) {
                ApngFrame npw = (ApngFrame) frame;
                ((Buffer) frameBuffer).rewind();
                // Reloads the composite saved at the end of the previous call, so this frame draws
                // over the prior result.
                nativeCanvasBitmap.copyPixelsFromBuffer(frameBuffer);

                if (frameIndex == 0) {
                    nativeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                } else {
                    nativeCanvas.save();

                    // Limits the clear in case 1 to the previous frame's region, which dirtyRect
                    // holds in sampled coordinates.
                    nativeCanvas.clipRect(frameState.dirtyRect);

                    // 1: clear the previous frame's area, 2: restore the saved pixels
                    switch (frameState.disposeMode) {
                        case 1:
                            nativeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            break;

                        case 2:
                            ((Buffer) frameState.pixelBuffer).rewind();
                            nativeCanvasBitmap.copyPixelsFromBuffer(frameState.pixelBuffer);
                            break;
                    }

                    nativeCanvas.restore();
                }

                // A dispose-2 frame needs the canvas as it was before drawing. When the previous
                // mode was also 2, the buffer already holds a snapshot and is not overwritten.
                if (npw.disposeOp == 2
                        && frameState.disposeMode != 2) {
                    ((Buffer) frameState.pixelBuffer).rewind();
                    nativeCanvasBitmap.copyPixelsToBuffer(frameState.pixelBuffer);
                }

                frameState.disposeMode = npw.disposeOp;

                nativeCanvas.save();

                // Blend op 0 clears the frame's region before drawing, so transparent frame pixels
                // replace older content instead of letting it show through.
                if (npw.blendOp == 0) {
                    nativeCanvas.clipRect(
                            frame.frameX / sampleSize,
                            frame.frameY / sampleSize,
                            (frame.frameX + frame.frameWidth) / sampleSize,
                            (frame.frameY + frame.frameHeight) / sampleSize
                    );
                    nativeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                }

                // Example: frameX 10, frameWidth 30 and sampleSize 2 give left 5 and right 20;
                // integer division rounds toward zero.
                frameState.dirtyRect.set(
                        frame.frameX / sampleSize,
                        frame.frameY / sampleSize,
                        (frame.frameX + frame.frameWidth) / sampleSize,
                        (frame.frameY + frame.frameHeight) / sampleSize
                );
                nativeCanvas.restore();
            }

            // Render frame
            Bitmap renderBitmap = obtainBitmap(frame.frameWidth, frame.frameHeight);

            // The frame draws onto the shared canvas through a scratch bitmap of its own size.
            // Both the bitmap that draw returns and the scratch bitmap go to recycleBitmap.
            recycleBitmap(frame.draw(nativeCanvas, paint, sampleSize, renderBitmap, getBitmapHelper()));
            recycleBitmap(renderBitmap);

            ((Buffer) frameBuffer).rewind();
            // Saves the new composite for the next call. Frames that are not ApngFrame also write
            // it here, though they skip the restore above.
            nativeCanvasBitmap.copyPixelsToBuffer(frameBuffer);
            recycleBitmap(nativeCanvasBitmap);
        } catch (Exception ex) {
            // Any exception is printed and swallowed, so drawFrame never throws to its caller.
            ex.printStackTrace();
        }
    }

    public ApngDecoder(ResourceProvider2 provider, FrameSeqDecoder.Options options) {
        super(provider, options);

        paint.setAntiAlias(true);
    }

    public static class FrameState {
        Rect dirtyRect = new Rect();
        /**
         * Holds the last frame's dispose op: 1 clears its region, 2 restores pixelBuffer, and any
         * other value leaves the canvas as it is.
         */
        byte disposeMode;

        /**
         * Snapshot taken before a dispose-2 frame draws; computeBounds allocates it and load
         * clears it.
         */
        ByteBuffer pixelBuffer;

        private FrameState() {
        }
    }
}

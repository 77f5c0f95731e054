/*
 * Turns one subtitle sample into bitmap cues. decode wraps the bytes and inflates them first when
 * they start with a zlib header byte. It then walks segments that each have a one-byte type and a
 * 16-bit length. Types 20, 21 and 22 feed palette, encoded pixel data and placement into one
 * shared PgsImageAssembler; type 128 asks it for a bitmap cue and clears it. The assembler is
 * reset at the start of every decode call, so nothing carries over between samples, while
 * decodedBuffer and the Inflater are reused across calls.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

public final class PgsDecoder extends BaseSubtitleDecoder {
    private final ByteBufferReader rawBuffer;
    private final ByteBufferReader decodedBuffer;
    @Nullable
    private Inflater inflater;
    private final PgsImageAssembler imageAssembler;

    public PgsDecoder() {
        super("PgsDecoder");
        this.rawBuffer = new ByteBufferReader();
        this.decodedBuffer = new ByteBufferReader();
        imageAssembler = new PgsImageAssembler();
    }

    // 0x78 is the zlib header byte
    private void inflateIfCompressed(ByteBufferReader reader) {
        // Only peeks, so the reader position stays at the first byte whether or not the data is
        // inflated.
        if (reader.bytesLeft() > 0 && reader.peekUnsignedByte() == 120) {
            // Created on first compressed sample and reused afterwards.
            if (inflater == null) {
                inflater = new Inflater();
            }

            // If inflating fails, the reader is left untouched and the original bytes are parsed
            // as if uncompressed.
            if (MediaUtils.inflate(reader, decodedBuffer, inflater)) {
                // From here rawBuffer reads decodedBuffer's array, up to the inflated length.
                reader.wrap(decodedBuffer.getData(), decodedBuffer.limit());
            }
        }
    }

    @Nullable
    private static Cue parseSegment(ByteBufferReader reader, PgsImageAssembler pgsImageAssembler) {
        // Limit of the whole sample, not of this segment; used to stop a segment that claims more
        // bytes than remain.
        int endSegmentZmo = reader.limit();
        int segmentId = reader.readUnsignedByte();
        int segmentLength = reader.readUnsignedShort();
        // End of this segment's payload: the position after the 3-byte header plus its length,
        // e.g. header at 0 with length 10 gives 3 + 10 = 13.
        int payloadStartZmo = reader.getPosition() + segmentLength;
        if (payloadStartZmo > endSegmentZmo) {
            // Jumping to the limit leaves fewer than 3 bytes, which ends the loop in decode.
            reader.setPosition(endSegmentZmo);
            return null;
        } else {
            Cue cue;
            switch (segmentId) {
                // end of display set
                case 128:
                    cue = pgsImageAssembler.buildBitmap();
                    pgsImageAssembler.reset();
                    break;
                case 20:
                    pgsImageAssembler.parsePalette(reader, segmentLength);
                    cue = null;
                    break;
                case 21:
                    pgsImageAssembler.parseObjectData(reader, segmentLength);
                    cue = null;
                    break;
                case 22:
                    pgsImageAssembler.parseWindowInfo(reader, segmentLength);
                    cue = null;
                    break;
                // Unknown types are skipped whole by the repositioning below.
                default:
                    cue = null;
                    break;
            }

            // Always moves to the segment end, however many bytes the handler read, so handlers
            // that return early or read partially cannot shift the next header.
            reader.setPosition(payloadStartZmo);
            return cue;
        }
    }

    @Override
    protected CueSource decode(byte[] bytes, int size, boolean reset) throws AppException {
        rawBuffer.wrap(bytes, size);
        inflateIfCompressed(rawBuffer);
        // Cleared here so a display set cut short in the previous sample cannot mix into this one.
        imageAssembler.reset();
        List<Cue> cues = new ArrayList<>();

        // 3 is the segment header size; any shorter tail is ignored.
        while (rawBuffer.bytesLeft() >= 3) {
            Cue cue = parseSegment(rawBuffer, imageAssembler);
            if (cue != null) {
                cues.add(cue);
            }
        }

        // Empty when no end segment produced a bitmap.
        return new StaticCueSource(Collections.unmodifiableList(cues));
    }

    /**
     * Accumulates palette, encoded object data and placement across segments until buildBitmap is
     * called; objectBuffer's limit is the expected data length and its position is how many bytes
     * have arrived so far.
     */
    public static final class PgsImageAssembler {
        private final ByteBufferReader objectBuffer = new ByteBufferReader();
        private final int[] palette = new int[256];
        private int windowX;
        private int windowY;
        private int videoHeight;
        private int videoWidth;
        private int objectWidth;
        private int objectHeight;
        private boolean paletteReady;

        private void parseObjectData(ByteBufferReader reader, int size) {
            // Needs the 3 skipped bytes plus the flag byte; shorter segments are ignored.
            if (size >= 4) {
                reader.skipBytes(3);
                // Bit 7 of the fourth byte marks the chunk that carries the length and dimensions;
                // later chunks only append data.
                boolean firstChunk = (reader.readUnsignedByte() & 0x80) != 0;
                int bytesToCopy = size - 4;
                if (firstChunk) {
                    // The first chunk must also hold a 3-byte length, a 2-byte width and a 2-byte
                    // height.
                    if (bytesToCopy < 7) {
                        return;
                    }

                    int totalObjectDataLength = reader.readUnsignedInt24();
                    // The 24-bit length counts the 4 width and height bytes, so a length of 1004
                    // leaves 1000 bytes of encoded pixels.
                    if (totalObjectDataLength < 4) {
                        return;
                    }

                    objectWidth = reader.readUnsignedShort();
                    objectHeight = reader.readUnsignedShort();
                    objectBuffer.reset(totalObjectDataLength - 4);
                    // 4 header bytes plus the 7 bytes just read.
                    bytesToCopy = size - 11;
                }

                int remainingCapacity = objectBuffer.getPosition();
                int objectDataEnd = objectBuffer.limit();
                if (remainingCapacity < objectDataEnd && bytesToCopy > 0) {
                    // Clamped to the space left: with limit 1000, 600 bytes already held and a
                    // 500-byte chunk, only 400 are copied and the rest is dropped.
                    int copiedBytes = Math.min(bytesToCopy, objectDataEnd - remainingCapacity);
                    reader.readBytes(objectBuffer.getData(), remainingCapacity, copiedBytes);
                    objectBuffer.setPosition(remainingCapacity + copiedBytes);
                }
            }
        }

        private void parsePalette(ByteBufferReader reader, int size) {
            // Valid only as 2 header bytes plus whole 5-byte entries, e.g. size 12 holds 2
            // entries; size / 5 then equals the entry count.
            if (size % 5 != 2) {
                return;
            }

            reader.skipBytes(2);
            // Entries absent from this segment become 0, i.e. fully transparent.
            Arrays.fill(palette, 0);

            // Each entry is id, Y, Cr, Cb, alpha; converted to ARGB
            for (int entryCount = size / 5; entryCount > 0; --entryCount) {
                int entryId = reader.readUnsignedByte();
                int y = reader.readUnsignedByte();
                int cr = reader.readUnsignedByte();
                int cb = reader.readUnsignedByte();
                int alpha = reader.readUnsignedByte();
                double clampedY = (double) y;
                double crFactor = (double) (cr - 128);
                double cbFactor = (double) (cb - 128);
                // Standard full-range YCbCr to RGB coefficients; Y=128, Cr=128, Cb=128 gives gray
                // 128,128,128.
                int red = MediaUtils.clamp(
                        (int) (1.402 * crFactor + clampedY), 0, 255);
                int green = MediaUtils.clamp(
                        (int) (clampedY - 0.34414 * cbFactor - crFactor * 0.71414),
                        0, 255);
                int blue = MediaUtils.clamp(
                        (int) (clampedY + cbFactor * 1.772), 0, 255);
                // Packs ARGB with alpha in the top byte, the layout buildBitmap passes to
                // ARGB_8888.
                palette[entryId] = red << 16 | green << 8 | blue | alpha << 24;
            }

            paletteReady = true;
        }

        private void parseWindowInfo(ByteBufferReader reader, int size) {
            // 19 = 2 width + 2 height + 11 skipped + 2 x + 2 y.
            if (size < 19) {
                return;
            }

            videoWidth = reader.readUnsignedShort();
            videoHeight = reader.readUnsignedShort();
            reader.skipBytes(11);
            windowX = reader.readUnsignedShort();
            windowY = reader.readUnsignedShort();
        }

        @Nullable
        public Cue buildBitmap() {
            // Returns a cue only when both size pairs are non-zero, the object data is complete
            // (position has reached a non-zero limit) and a palette was parsed.
            if (videoWidth != 0 && videoHeight != 0 && objectWidth != 0
                    && objectHeight != 0 && objectBuffer.limit() != 0
                    && objectBuffer.getPosition() == objectBuffer.limit() && paletteReady) {
                // Rewinds the filled buffer so it can be read back from the start.
                objectBuffer.setPosition(0);
                int[] pixels = new int[objectWidth * objectHeight];
                int pixelIndex = 0;

                // Run-length decoding: a zero byte introduces a run of a palette color
                while (pixelIndex < pixels.length) {
                    int code = objectBuffer.readUnsignedByte();
                    // A non-zero byte is one pixel of that palette index.
                    if (code != 0) {
                        pixels[pixelIndex++] = palette[code];
                    } else {
                        int flags = objectBuffer.readUnsignedByte();
                        // A zero flags byte writes nothing; rows are not tracked separately,
                        // pixels just continue in order.
                        if (flags != 0) {
                            // Bit 6 selects a 14-bit length: flags 0x45 followed by 0x10 gives (5
                            // << 8) | 16 = 1296; otherwise the low 6 bits are the length.
                            int run = (flags & 64) == 0 ? flags & 63 : (flags & 63) << 8 | objectBuffer.readUnsignedByte();
                            // Bit 7 means a palette index byte follows; without it the run is 0,
                            // transparent.
                            int color = (flags & 128) == 0 ? 0 : palette[objectBuffer.readUnsignedByte()];
                            // Clamped so a run past the end of the image cannot overflow the
                            // array.
                            run = Math.min(run, pixels.length - pixelIndex);
                            Arrays.fill(pixels, pixelIndex, pixelIndex + run, color);
                            pixelIndex += run;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(pixels, objectWidth, objectHeight, Bitmap.Config.ARGB_8888);
                // Position and size are fractions of the video frame, e.g. windowX 480 in a
                // 1920-wide video gives 0.25.
                float left = (float) windowX / (float) videoWidth;
                float top = (float) windowY / (float) videoHeight;
                return new Cue.SpanHolder()
                        .setBitmap(bitmap)
                        .setHorizontalPosition(left)
                        .setHorizontalAnchor(0)
                        .setVerticalPosition(top, 0)
                        .setVerticalAnchor(0)
                        .setWidth((float) objectWidth / (float) videoWidth)
                        .setHeight((float) objectHeight / (float) videoHeight)
                        .build();
            } else {
                return null;
            }
        }

        /**
         * After this, buildBitmap returns null until a full set is parsed again; the palette array
         * keeps old values, but paletteReady stays false until parsePalette clears and refills it.
         */
        public void reset() {
            videoWidth = 0;
            videoHeight = 0;
            windowX = 0;
            windowY = 0;
            objectWidth = 0;
            objectHeight = 0;
            objectBuffer.reset(0);
            paletteReady = false;
        }
    }
}

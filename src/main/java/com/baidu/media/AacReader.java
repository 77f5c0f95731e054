/*
 * Parses LATM-framed AAC audio that arrives as raw bytes through onPacketFailed and writes each
 * AAC frame as one sample to a single track output. A byte-level state machine finds the 0x56 sync
 * byte and a 13-bit length, then collects the whole mux element into buffer. bitReader reads the
 * same array and decodes the mux config and the payload. onPacketDelivered must run first to
 * create the output track. packetStarted sets the timestamp that each emitted sample then advances
 * by frameDurationUs, and seek sends the machine back to sync search and drops the known config.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.util.Collections;

public final class AacReader implements PacketPlaybackListener {
    /**
     * Read from the stream mux config; parseAudioMuxElement rejects any element where it is
     * nonzero.
     */
    private int blockCount;
    private int channelCount;
    private long frameDurationUs;
    /**
     * The 3-bit frame length type. readPayloadSize accepts only 0, and skipFrameLength throws for
     * 2.
     */
    private int frameLengthType;
    @Nullable
    private final String initialLanguage;
    @Nullable
    private String language;
    /**
     * The second header byte; its low five bits are the high bits of the element length.
     */
    private int lastSyncByte;
    private boolean hasSkipField;
    /**
     * Set once a mux config has been parsed; until then, elements that reuse a previous config are
     * dropped.
     */
    private boolean hasHeader;
    private int sampleRate;
    private Format format;
    private int packetSize;
    /**
     * Bytes of the current element copied into buffer so far; reaching packetSize triggers
     * parsing.
     */
    private int sampleCount;
    private long skipBytes;
    private int state;
    private String trackId;
    private TrackOutput2 output;
    private long presentationTimeUs;
    /**
     * Copied from the second version bit; any nonzero value makes parsing throw.
     */
    private int extensionFlag;

    private final BitStream bitReader;
    private final ParsableByteArray2 buffer;

    public AacReader(@Nullable String initialLanguage) {
        this.initialLanguage = initialLanguage;
        this.buffer = new ParsableByteArray2(1024);
        // bitReader wraps the buffer's backing array, so bytes copied into that array in
        // onPacketFailed are the bits it parses; resizeBuffer keeps the two sharing one array.
        this.bitReader = new BitStream(this.buffer.getData());
    }

    /**
     * Fills language, channelCount and sampleRate from the config at the current bit position, and
     * returns the number of bits consumed, measured as the drop in bitsLeft.
     */
    private int parseAudioSpecificConfig(BitStream aacReader) throws ParserException {
        int bitsLeft = aacReader.bitsLeft();
        AacUtil.Config config = AacUtil.parseConfig(aacReader, true);
        this.language = config.language;
        this.channelCount = config.channelCount;
        this.sampleRate = config.sampleRate;
        return bitsLeft - aacReader.bitsLeft();
    }

    // A 2-bit byte count followed by that many bytes (plus one) of value
    private static long readVariableLong(BitStream aacReader) {
        // Example: a 2-bit value of 1 gives (1 + 1) << 3 = 16, so the next 16 bits form the
        // result.
        return aacReader.readBits(aacReader.readBits(2) + 1 << 3);
    }

    /**
     * Adds 8-bit values until one is below 255, so 255, 255, 10 gives 520; throws unless
     * frameLengthType is 0.
     */
    private int readPayloadSize(BitStream aacReader) throws ParserException {
        int i = 0;
        if (frameLengthType != 0) {
            throw new ParserException();
        }
        int i2;
        do {
            i2 = aacReader.readBits(8);
            i += i2;
        } while (i2 == 255);
        return i;
    }

    private void parseStreamMuxConfig(BitStream aacReader) throws ParserException {
        int muxVersion = aacReader.readBits(1);
        int muxVersionA;
        if (muxVersion == 1) {
            muxVersionA = aacReader.readBits(1);
        } else {
            muxVersionA = 0;
        }
        extensionFlag = muxVersionA;
        if (muxVersionA != 0) {
            throw new ParserException();
        }
        if (muxVersion == 1) {
            readVariableLong(aacReader);
        }
        // This bit must be set or the element is rejected.
        if (!aacReader.readBit()) {
            throw new ParserException();
        }
        blockCount = aacReader.readBits(6);
        int programBits = aacReader.readBits(4);
        int layerBits = aacReader.readBits(3);
        if (programBits != 0 || layerBits != 0) {
            throw new ParserException();
        }
        if (muxVersion == 0) {
            // For version 0 the config length is not stored, so the config is parsed once to
            // measure its bits. The position is then rewound and those bits are copied raw into
            // configData as the format's initialization data.
            int position = aacReader.getBitPosition();
            int configLength = parseAudioSpecificConfig(aacReader);
            aacReader.setPosition(position);
            // Rounds bits up to whole bytes: 37 bits need (37 + 7) / 8 = 5 bytes.
            byte[] configData = new byte[(configLength + 7) / 8];
            aacReader.readBytesUnaligned(configData, 0, configLength);
            Format format = new Format.j7i9().rrr90(trackId).d5t7("audio/mp4a-latm").fffff(language).FfrAu(sampleRate).hhh(channelCount).lwjwnfk(Collections.singletonList(configData)).j__a(initialLanguage).mmmmm();
            // Only a changed format updates the output and recomputes frameDurationUs, using the
            // divisor from the new format.
            if (!format.equals(this.format)) {
                this.format = format;
                // 1024 samples per frame, in microseconds
                frameDurationUs = 1024000000L / format.hllBq;
                output.setFormat(format);
            }
        } else {
            // Version 1 gives the config length up front; whatever the config parser did not
            // consume is skipped.
            aacReader.skipBits((int) readVariableLong(aacReader) - parseAudioSpecificConfig(aacReader));
        }

        skipFrameLength(aacReader);
        boolean readBit = hasSkipField = aacReader.readBit();
        skipBytes = 0;
        if (readBit) {
            if (muxVersion == 1) {
                skipBytes = readVariableLong(aacReader);
            } else {
                // Builds the value from 8-bit groups, each preceded by a continuation bit: groups
                // 0x01 then 0x02 give (1 << 8) + 2 = 258.
                boolean hasMore;
                do {
                    hasMore = aacReader.readBit();
                    skipBytes = (skipBytes << 8) + aacReader.readBits(8);
                } while (hasMore);
            }
        }
        // When this flag bit is set, an 8-bit field follows and is skipped.
        if (aacReader.readBit()) {
            aacReader.skipBits(8);
        }
    }

    /**
     * Skips the field that belongs to each frame length type; type 2 reaches default and throws
     * IllegalStateException.
     */
    private void skipFrameLength(BitStream aacReader) {
        frameLengthType = aacReader.readBits(3);
        switch (this.frameLengthType) {
            case 0:
                aacReader.skipBits(8);
                return;
            case 1:
                aacReader.skipBits(9);
                return;
            case 3:
            case 4:
            case 5:
                aacReader.skipBits(6);
                return;
            case 6:
            case 7:
                aacReader.skipBits(1);
                return;
            default:
                throw new IllegalStateException();
        }
    }

    private void parseAudioMuxElement(BitStream aacReader) throws ParserException {
        // A 0 bit means a new mux config follows; a 1 bit reuses the last one, which is only
        // possible once hasHeader is set.
        if (!aacReader.readBit()) {
            hasHeader = true;
            parseStreamMuxConfig(aacReader);
        } else if (!hasHeader) {
            return;
        }
        if (extensionFlag != 0) {
            throw new ParserException();
        } else if (blockCount != 0) {
            throw new ParserException();
        } else {
            outputSample(aacReader, readPayloadSize(aacReader));
            if (hasSkipField) {
                aacReader.skipBits((int) skipBytes);
            }
        }
    }

    private void resizeBuffer(int size) {
        buffer.ensureCapacity(size);
        bitReader.setData(buffer.getData());
    }

    /**
     * Emits length bytes starting at the reader's bit position as one sample. At a byte-aligned
     * position the payload is already in buffer, so only its read offset moves (bit 40 gives
     * offset 5). Otherwise the bits are copied to the start of the array to realign them.
     */
    private void outputSample(BitStream aacReader, int length) {
        int bitPosition = aacReader.getBitPosition();
        if ((bitPosition & 7) == 0) {
            buffer.setPosition(bitPosition >> 3);
        } else {
            aacReader.readBytesUnaligned(buffer.getData(), 0, length * 8);
            buffer.setPosition(0);
        }
        output.appendSampleData(buffer, length);
        output.commitSample(presentationTimeUs, 1, length, 0, null);
        presentationTimeUs += frameDurationUs;
    }

    @Override
    public void onPacketDelivered(ExtractorOutput extractorOutput, StreamPipeline.TrackIdGenerator trackIdGenerator) {
        // The id must be generated before it is read; the track is opened with type 1, and the
        // format id is kept for the Format built later.
        trackIdGenerator.generateNewId();
        output = extractorOutput.track(trackIdGenerator.getTrackId(), 1);
        trackId = trackIdGenerator.getFormatId();
    }

    /**
     * An element may span several calls, because state, packetSize and sampleCount persist between
     * them.
     */
    @Override
    public void onPacketFailed(ParsableByteArray2 data) throws ParserException {
        Assertions.checkNotNull(output);
        // States: 0 = find sync byte 0x56, 1 = check second header byte, 2 = read length, 3 = read payload
        while (data.bytesLeft() > 0) {
            switch (state) {
                case 0:
                    if (data.countDownListener() == 86) {
                        state = 1;
                    }
                    break;
                case 1:
                    int headerByte = data.countDownListener();
                    // 224 is 0xE0, so the top three bits must all be set. A repeated 0x56 keeps
                    // waiting for this byte, and any other byte restarts the sync search.
                    if ((headerByte & 224) == 224) {
                        lastSyncByte = headerByte;
                        state = 2;
                    } else if (headerByte != 86) {
                        state = 0;
                    }
                    break;
                case 2:
                    // -225 keeps only the low five bits of lastSyncByte. So 0xE1 followed by 0x20
                    // gives (1 << 8) | 0x20 = 288 bytes.
                    packetSize = ((lastSyncByte & -225) << 8) | data.countDownListener();
                    // The buffer only grows; shorter elements reuse the current array.
                    if (packetSize > buffer.getData().length) {
                        resizeBuffer(packetSize);
                    }
                    sampleCount = 0;
                    state = 3;
                    break;
                case 3:
                    // Copies no more than the element still needs, so a packet that ends
                    // mid-element resumes at sampleCount on the next call.
                    int min = Math.min(data.bytesLeft(), packetSize - sampleCount);
                    data.readBytes(bitReader.data, sampleCount, min);
                    sampleCount += min;
                    if (sampleCount == packetSize) {
                        // Each element is copied to offset 0, so parsing restarts at bit 0.
                        bitReader.setPosition(0);
                        parseAudioMuxElement(bitReader);
                        state = 0;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void packetStarted(long timeUs, int flags) {
        presentationTimeUs = timeUs;
    }

    @Override
    public void packetFinished() {
    }

    /**
     * Clearing hasHeader makes elements after a seek wait for a fresh mux config before any sample
     * is emitted.
     */
    @Override
    public void seek() {
        state = 0;
        hasHeader = false;
    }
}

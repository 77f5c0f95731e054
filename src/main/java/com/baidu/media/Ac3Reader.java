/*
 * Splits an AC-3 style byte stream into frames and passes each frame to a track output as one
 * key-frame sample. onPacketDelivered must run first to create the output track, and packetStarted
 * sets the timestamp for the next frame. onPacketFailed moves the bytes through three states:
 * search for the 0x0B 0x77 sync pair, gather a fixed 128-byte header and parse it, then copy the
 * rest of the frame. Parse state is kept in fields, including a 0x0B seen at the end of one
 * buffer, so a frame may span any number of calls; seek clears that state.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

/**
 * Reads (E-)AC-3 audio elementary streams and extracts individual frames.
 */
public final class Ac3Reader implements PacketPlaybackListener {

    /**
     * The three states drive onPacketFailed, and one call may pass through several of them.
     */
    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    /**
     * Number of bytes gathered before parsing, counting the two sync bytes; these bytes are also
     * passed on as the start of every sample.
     */
    private static final int HEADER_SIZE = 128;

    @Nullable
    private final String language;
    /**
     * headerData is built on headerBitArray's data array, so the header bytes gathered through
     * headerData are the ones parseHeader reads bit by bit.
     */
    private final BitReader headerBitArray;
    private final ByteBufferReader headerData;

    private String formatId;
    private Format format;
    private TrackOutput2 output;

    private int state;
    /**
     * Counts the bytes of the current frame taken so far, header included. The header and sample
     * states share it, so it is 128 when the sample state begins and the sample state runs it up
     * to frameSize.
     */
    private int bytesRead;
    private int frameSize;

    /**
     * True when the last byte scanned was 0x0B. It is kept across calls so a sync pair split
     * between two buffers is still found.
     */
    private boolean seenSyncStart;

    private long frameDurationUs;
    /**
     * Timestamp for the next committed frame; packetStarted sets it and each commit advances it by
     * one frame duration.
     */
    private long presentationTimeUs;

    public Ac3Reader() {
        this(null);
    }

    /**
     * @param language Language of the samples in the track. May be null.
     */
    public Ac3Reader(@Nullable String language) {
        headerBitArray = new BitReader(new byte[HEADER_SIZE]);
        headerData = new ByteBufferReader(headerBitArray.data);
        state = STATE_FINDING_SYNC;
        this.language = language;
    }

    /**
     * Consumes bytes until it has just read 0x77 straight after 0x0B, then returns true with the
     * reader on the byte after the pair; it returns false once the buffer is used up. For the
     * bytes 0B 0B 77, the second 0B keeps seenSyncStart true, so the match still succeeds.
     */
    private boolean findSyncWord(
            ByteBufferReader data) {
        while (data.bytesLeft() > 0) {
            if (!seenSyncStart) {
                seenSyncStart = data.readUnsignedByte() == 0x0B;
                continue;
            }
            int peekByte = data.readUnsignedByte();
            if (peekByte == 0x77) {
                // Cleared so the search for the next frame starts fresh.
                seenSyncStart = false;
                return true;
            } else {
                // A 0x0B that fails as the second byte may still start a new pair.
                seenSyncStart = peekByte == 0x0B;
            }
        }
        return false;
    }

    /**
     * Attempts to write the header of the current frame into {@link #headerData}, and returns
     * whether 'size' bytes have been consumed.
     *
     * @param input Buffer containing input data.
     * @param target The buffer into which the header should be written.
     * @param size The size to read.
     * @return Whether the header was completed.
     */
    private boolean readIntoBuffer(ByteBufferReader input, byte[] target, int size) {
        // Takes only what this buffer holds: with 50 bytes left and bytesRead at 2, it copies 50
        // bytes, returns false, and the next call continues at offset 52.
        int bytesToRead = Math.min(input.bytesLeft(), size - bytesRead);
        input.readBytes(target, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        return bytesRead == size;
    }

    /**
     * Parses the header from bit 0 and publishes a new format only when the channel count, sample
     * rate or MIME type differ from the values compared on the current format. It then stores the
     * frame size and duration for the sample state.
     */
    private void parseHeader() {
        headerBitArray.setPosition(0);
        Ac3Util.SyncFrameInfo frameInfo = Ac3Util.parseSyncFrameInfo(headerBitArray);
        if (format == null || frameInfo.channelCount != format.mmmmm
                || frameInfo.sampleRate != format.hllBq
                || !BinarySearchUtil.areEqual(frameInfo.mimeType, format.n8x5i)) {
            format =
                    new Format.j7i9()
                            .rrr90(formatId)
                            .d5t7(frameInfo.mimeType)
                            .FfrAu(frameInfo.channelCount)
                            .hhh(frameInfo.sampleRate)
                            .j__a(language)
                            .mmmmm();
            // The output receives a format only when it changes, not once per frame.
            output.setFormat(format);
        }
        frameSize = frameInfo.frameSize;
        // Duration in microseconds: with 1536 samples and a format.hllBq of 48000, 1536 ×
        // 1,000,000 / 48000 = 32000. format is non-null here because the block above sets it on
        // first use.
        frameDurationUs = (frameInfo.sampleCount * C.MICROS_PER_SECOND) / format.hllBq;
    }

    @Override
    public void onPacketDelivered(ExtractorOutput extractorOutput, PayloadReader.TrackIdGenerator ctdModule) {
        // A new id is generated before formatId and the track are read from ctdModule.
        ctdModule.generateNewId();
        formatId = ctdModule.getFormatId();
        output = extractorOutput.track(ctdModule.getTrackId(), C.TRACK_TYPE_AUDIO);
    }

    @Override
    public void packetStarted(long timeUs, int flags) {
        // Only the first frame committed after this call uses timeUs directly; later frames add
        // frameDurationUs to it.
        presentationTimeUs = timeUs;
    }

    @Override
    public void onPacketFailed(ByteBufferReader data) {
        Assertions.checkNotNull(output); // Asserts that onPacketDelivered has been called.
        // Each pass either consumes bytes or changes state, so the loop ends once data is used up.
        // A frame cut off partway resumes on the next call.
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    // When no sync pair is found, findSyncWord has already consumed the whole
                    // buffer.
                    if (findSyncWord(data)) {
                        state = STATE_READING_HEADER;
                        // The first byte of the header has been matched by the sync pattern.
                        headerData.getData()[0] = 0x0B;
                        headerData.getData()[1] = 0x77;
                        // findSyncWord consumed the sync bytes, so they are written back.
                        // bytesRead starts at 2 so readIntoBuffer fills the header from offset 2
                        // onward.
                        bytesRead = 2;
                    }
                    break;
                case STATE_READING_HEADER:
                    if (readIntoBuffer(data, headerData.getData(), HEADER_SIZE)) {
                        parseHeader();
                        // Rewinds so the whole 128-byte header, sync bytes included, goes to the
                        // output as the start of the sample.
                        headerData.setPosition(0);
                        output.appendSampleData(headerData, HEADER_SIZE);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // bytesRead already counts the 128 header bytes, so this copies only what
                    // remains of the frame; a frameSize of 768 leaves 640 bytes for this state.
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
                    output.appendSampleData(data, bytesToRead);
                    bytesRead += bytesToRead;
                    if (bytesRead == frameSize) {
                        // Commits frameSize bytes, header included, as one key frame at the
                        // current timestamp.
                        output.commitSample(
                                presentationTimeUs, C.BUFFER_FLAG_KEY_FRAME, frameSize, 0, null);
                        presentationTimeUs += frameDurationUs;
                        // bytesRead is not cleared here; the sync state sets it to 2 on the next
                        // match.
                        state = STATE_FINDING_SYNC;
                    }
                    break;
            }
        }
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    @Override
    public void seek() {
        // Drops any partial frame and any pending sync byte. presentationTimeUs is left for the
        // next packetStarted to set.
        state = STATE_FINDING_SYNC;
        bytesRead = 0;
        seenSyncStart = false;
    }

}

/*
 * Splits an MPEG audio byte stream into frames and writes each frame to one output track as a
 * sample. onPacketDelivered must run first, because it creates the track and reads the track id.
 * packetStarted sets the time of the next frame. onPacketFailed then feeds the bytes through three
 * states: sync search, 4-byte header, and payload. Those states keep partial headers and frames
 * across calls. seek drops any frame in progress and returns to sync search.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

public final class AdtsReader implements PacketPlaybackListener {
    private long frameDurationUs;
    private int frameSize;
    private boolean formatWritten;
    @Nullable
    private final String language;
    private TrackOutput2 output;
    private boolean previousSyncByte;
    private long timestampUs;
    private String trackId;
    /**
     * 0 means searching for the sync word, 1 means collecting the 4-byte header, and 2 means
     * copying the frame body; any other value throws.
     */
    private int state = 0;
    private final ByteBufferReader headerBuffer = new ByteBufferReader(4);
    private final Mp3Util.FrameHeader headerParser;
    /**
     * Counts the bytes of the current frame taken so far, header included, so it is 2 after a sync
     * and 4 when the payload starts.
     */
    private int bytesRead;

    public AdtsReader() {
        this(null);
    }

    @Override // com.baidu.media.PacketPlaybackListener
    public void seek() {
        this.state = 0;
        this.bytesRead = 0;
        this.previousSyncByte = false;
    }

    @Override // com.baidu.media.PacketPlaybackListener
    public void onPacketFailed(ByteBufferReader byteBufferReader) {
        // Fails fast if no bytes may be read before onPacketDelivered has created the output
        // track.
        Assertions.checkNotNull(this.output);
        while (byteBufferReader.bytesLeft() > 0) {
            switch (this.state) {
                case 0:
                    findSyncWord(byteBufferReader);
                    break;
                case 1:
                    readHeader(byteBufferReader);
                    break;
                case 2:
                    readPayload(byteBufferReader);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override // com.baidu.media.PacketPlaybackListener
    public void packetFinished() {
    }

    @Override // com.baidu.media.PacketPlaybackListener
    public void onPacketDelivered(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator trackIdGenerator) {
        // Asks the generator for a new id before reading the format id and track id from it.
        trackIdGenerator.generateNewId();
        this.trackId = trackIdGenerator.getFormatId();
        this.output = extractorOutput.track(trackIdGenerator.getTrackId(), 1);
    }

    @Override // com.baidu.media.PacketPlaybackListener
    public void packetStarted(long timeUs, int flags) {
        // Only the first frame after this call uses the time directly; readPayload derives the
        // times of later frames in the packet.
        this.timestampUs = timeUs;
    }

    // Scans for a 0xFF byte followed by a byte with its top three bits set.
    private void findSyncWord(ByteBufferReader byteBufferReader) {
        byte[] data = byteBufferReader.getData();
        int position = byteBufferReader.getPosition();
        int limit = byteBufferReader.limit();
        while (true) {
            if (position >= limit) {
                break;
            }
            boolean isSyncByte = (data[position] & 0xFF) == 255;
            // 224 is 0xE0, so the second byte must have its top three bits set and follow a 0xFF
            // byte.
            boolean foundSync = this.previousSyncByte && (data[position] & 224) == 224;
            // Kept in a field so that a 0xFF at the end of one buffer still pairs with the first
            // byte of the next.
            this.previousSyncByte = isSyncByte;
            if (foundSync) {
                // Moves past the second sync byte and stores it as header byte 1; the constructor
                // already set byte 0 to 0xFF.
                byteBufferReader.setPosition(position + 1);
                this.previousSyncByte = false;
                this.headerBuffer.getData()[1] = data[position];
                this.bytesRead = 2;
                this.state = 1;
                return;
            }
            position++;
        }
        // With no sync found, the whole buffer is consumed.
        byteBufferReader.setPosition(limit);
    }

    private void readHeader(ByteBufferReader byteBufferReader) {
        // Copies only what is missing from the 4 header bytes, so a header split across buffers is
        // finished on a later call.
        int min = Math.min(byteBufferReader.bytesLeft(), 4 - this.bytesRead);
        byteBufferReader.readBytes(this.headerBuffer.getData(), this.bytesRead, min);
        int total = this.bytesRead + min;
        this.bytesRead = total;
        if (total < 4) {
            return;
        }
        this.headerBuffer.setPosition(0);
        if (!this.headerParser.parseHeader(this.headerBuffer.readInt())) {
            this.bytesRead = 0;
            this.state = 1;
            return;
        }
        Mp3Util.FrameHeader frameHeader = this.headerParser;
        this.frameSize = frameHeader.frameSize;
        if (!this.formatWritten) {
            // The output format is built once from the first valid header; later headers only
            // supply the frame size. For example, 1152 samples at 44100 Hz gives 1152000000 /
            // 44100 = 26122 µs per frame.
            this.frameDurationUs = (frameHeader.samplesPerFrame * 1000000L) / frameHeader.sampleRate;
            this.output.setFormat(new Format.j7i9().rrr90(this.trackId).d5t7(this.headerParser.mimeType).j66(4096).FfrAu(this.headerParser.channelCount).hhh(this.headerParser.sampleRate).j__a(this.language).mmmmm());
            this.formatWritten = true;
        }
        // Rewinds so the 4 header bytes are written as the start of the sample, because frameSize
        // includes them.
        this.headerBuffer.setPosition(0);
        this.output.appendSampleData(this.headerBuffer, 4);
        this.state = 2;
    }

    private void readPayload(ByteBufferReader byteBufferReader) {
        // Copies no more than the rest of the frame, so the bytes of the next frame stay in the
        // buffer. For example, with frameSize 417 and 4 header bytes already read, up to 413 bytes
        // are copied.
        int min = Math.min(byteBufferReader.bytesLeft(), this.frameSize - this.bytesRead);
        this.output.appendSampleData(byteBufferReader, min);
        int total = this.bytesRead + min;
        this.bytesRead = total;
        if (total < this.frameSize) {
            return;
        }
        // Commits the whole frame with flag 1, then advances the time so the next frame in the
        // same packet follows it.
        this.output.commitSample(this.timestampUs, 1, this.frameSize, 0, null);
        this.timestampUs += this.frameDurationUs;
        this.bytesRead = 0;
        this.state = 0;
    }

    public AdtsReader(@Nullable String language) {
        // -1 is the byte 0xFF; the sync search consumes that byte without storing it.
        this.headerBuffer.getData()[0] = -1;
        this.headerParser = new Mp3Util.FrameHeader();
        this.language = language;
    }
}

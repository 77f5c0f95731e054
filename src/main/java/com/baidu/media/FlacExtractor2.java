/*
 * Extracts FLAC audio into one track through a state machine: each read call runs the single step
 * chosen by readState. Steps 0 to 4 peek the metadata and the 42 header bytes, check the stream
 * marker, read the metadata blocks to set the track format, and publish a seek map. Step 5 repeats
 * readFrame. readFrame fills a 32 KiB buffer, scans it for the next frame header with findFrame,
 * and appends every byte before that header to the current sample. It commits the sample with the
 * previous header's timestamp once the next header is found.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.io.IOException;

public final class FlacExtractor2 implements Extractor3 {
    public static final ExtractorsFactory2 FACTORY = new FlacExtractorFactory();
    private ExtractorOutput output;
    /**
     * Value from FlacMetadataReader.readFrameStartMarker, set in initOutput and passed to every
     * frame-header check and to the search seeker.
     */
    private int streamStart;
    /**
     * Set only when createSeekMap falls back to a search seeker; readFrame then lets it handle a
     * pending seek, and seek gives it the target time.
     */
    private SearchSeeker seeker;
    private StreamMetadata streamInfo;
    private TrackOutput trackOutput;
    /**
     * Fewest bytes a sample may hold before the next header is searched for; at least 6 even when
     * the stream reports a smaller minimum.
     */
    private int minFrameSize;
    /**
     * Timestamp, in samples, of the sample now being collected; -1 makes readFrame read it from
     * the input before buffering anything.
     */
    private long firstFrameOffset;
    @Nullable
    private Metadata metadata;
    /**
     * Bytes appended to the track for the current sample so far, used as the sample size on
     * commit.
     */
    private int frameCount;
    /**
     * Filled by readStreamMarker and given to getFormat when the track format is set.
     */
    private final byte[] streamHeader = new byte[42];
    /**
     * Scan window in which the position marks the next unscanned byte and the limit marks the end
     * of the data read so far.
     */
    private final ByteBufferReader buffer = new ByteBufferReader(new byte[32768], 0);
    private final boolean skipId3;
    /**
     * Receives the timestamp of each header that checkFrameHeader accepts.
     */
    private final AudioFrameParser.TimestampHolder frameInfo;
    private int readState;

    public FlacExtractor2() {
        this(0);
    }

    /**
     * Returns the timestamp of the next frame header and leaves the position on it, or returns -1.
     * Positions are tried one byte at a time while a full 16-byte window fits. With limit 100 and
     * position 0, that means positions 0 to 84; if none matches and z is false, the position stays
     * at 85 so the caller can send the scanned bytes and keep the tail.
     */
    private long findFrame(ByteBufferReader reader, boolean z) {
        int position;
        Assertions.checkNotNull(this.streamInfo);
        int i = reader.getPosition();
        while (true) {
            position = i;
            if (position <= reader.limit() - 16) {
                reader.setPosition(position);
                if (AudioFrameParser.checkFrameHeader(reader, this.streamInfo, this.streamStart, this.frameInfo)) {
                    // checkFrameHeader moves the reader, so the position goes back to the header
                    // start and the header becomes the first bytes of the next sample.
                    reader.setPosition(position);
                    return this.frameInfo.timestamp;
                }
                i = position + 1;
            } else {
                // Before end of input, the tail shorter than 16 bytes is left for a check after
                // the next fill.
                if (!z) {
                    reader.setPosition(position);
                    return -1;
                }
                // At the end of input, frames shorter than the header window are still checked.
                while (position <= reader.limit() - this.minFrameSize) {
                    reader.setPosition(position);
                    boolean z2 = false;
                    boolean z3 = false;
                    try {
                        // A short frame near the end can make the parser read past the data; that
                        // exception counts as no match.
                        z3 = AudioFrameParser.checkFrameHeader(reader, this.streamInfo, this.streamStart, this.frameInfo);
                    } catch (IndexOutOfBoundsException e) {
                    }
                    // A match counts only if the parser stayed within the data actually read.
                    if (reader.getPosition() <= reader.limit()) {
                        z2 = z3;
                    }
                    if (z2) {
                        reader.setPosition(position);
                        return this.frameInfo.timestamp;
                    }
                    position++;
                }
                // With no header left at the end, all remaining bytes belong to the current
                // sample.
                reader.setPosition(reader.limit());
                return -1;
            }
        }
    }

    private void readId3(ExtractorInput extractorInput) throws IOException {
        // Metadata is requested only when skipId3 is off.
        this.metadata = FlacMetadataReader.peekMetadata(extractorInput, !this.skipId3);
        this.readState = 1;
    }

    /**
     * Reads blocks until readMetadataBlock reports the last one, taking streamInfo from the holder
     * after each block, then sets the track format from the stream info, the peeked header bytes
     * and the metadata.
     */
    private void readMetadataBlocks(ExtractorInput extractorInput) throws IOException {
        FlacMetadataReader.MetadataHolder metadataHolder = new FlacMetadataReader.MetadataHolder(this.streamInfo);
        boolean z = false;
        while (!z) {
            z = FlacMetadataReader.readMetadataBlock(extractorInput, metadataHolder);
            this.streamInfo = InflaterHelper.castNonNull(metadataHolder.seekTable);
        }
        Assertions.checkNotNull(this.streamInfo);
        // A reported minimum of 0 gives 6; 14 stays 14.
        this.minFrameSize = Math.max(this.streamInfo.minFrameSize, 6);
        InflaterHelper.castNonNull(this.trackOutput).setFormat(this.streamInfo.getFormat(this.streamHeader, this.metadata));
        this.readState = 4;
    }

    /**
     * j is the first frame's position and j2 the input length. A seek table gives a table map; a
     * length of -1 or a non-positive sample total gives an unseekable map that still reports the
     * duration; otherwise a search seeker over the byte range is kept and its map used.
     */
    private SeekMap createSeekMap(long j, long j2) {
        Assertions.checkNotNull(this.streamInfo);
        StreamMetadata info = this.streamInfo;
        if (info.seekTable != null) {
            return new SeekTableSeekMap(info, j);
        }
        if (j2 == -1 || info.totalSamples <= 0) {
            return new SeekMap.BaseUnseekable(info.getDurationUs());
        }
        this.seeker = new SearchSeeker(this.streamInfo, this.streamStart, j, j2);
        return this.seeker.getSeekMap();
    }

    private void outputFrame() {
        // Converts the sample timestamp to microseconds: 88200 samples at 44100 Hz give 2000000.
        long j = (this.firstFrameOffset * 1000000) / InflaterHelper.castNonNull(this.streamInfo).sampleRate;
        InflaterHelper.castNonNull(this.trackOutput).commitSample(j, 1, this.frameCount, 0, null);
    }

    private void initOutput(ExtractorInput extractorInput) throws IOException {
        this.streamStart = FlacMetadataReader.readFrameStartMarker(extractorInput);
        InflaterHelper.castNonNull(this.output).seekMap(createSeekMap(extractorInput.getPosition(), extractorInput.getLength()));
        this.readState = 5;
    }

    public static Extractor3[] createExtractors() {
        return new Extractor3[]{new FlacExtractor2()};
    }

    /**
     * Returns 0 to be called again, or -1 once input is used up and the last sample is committed.
     * A seek in progress is handed to the seeker first.
     */
    private int readFrame(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        Assertions.checkNotNull(this.trackOutput);
        Assertions.checkNotNull(this.streamInfo);
        BinarySearchSeeker2 binarySearchSeeker2 = this.seeker;
        if (binarySearchSeeker2 != null && binarySearchSeeker2.isSeeking()) {
            return this.seeker.handlePendingSeek(extractorInput, positionHolder);
        }
        if (this.firstFrameOffset == -1) {
            this.firstFrameOffset = AudioFrameParser.readFirstSampleTimestamp(extractorInput, this.streamInfo);
            return 0;
        }
        int limit = this.buffer.limit();
        boolean z2 = false;
        // Tops the buffer up to 32768 bytes when there is room; z2 records that the input has
        // ended.
        if (limit < 32768) {
            int read = extractorInput.read(this.buffer.getData(), limit, 32768 - limit);
            z2 = read == -1;
            if (!z2) {
                // get is given the new end of data, the old limit plus the bytes just read.
                this.buffer.get(limit + read);
            } else if (this.buffer.bytesLeft() == 0) {
                outputFrame();
                return -1;
            }
        }
        int start = this.buffer.getPosition();
        int i = this.frameCount;
        int i2 = this.minFrameSize;
        // Skips the start of a sample so no header is looked for inside it: with minFrameSize 6
        // and frameCount 0, six bytes are skipped, or fewer if the buffer holds less.
        if (i < i2) {
            this.buffer.skipBytes(Math.min(i2 - i, this.buffer.bytesLeft()));
        }
        long findFrame = findFrame(this.buffer, z2);
        // Every byte from start to where the scan stopped belongs to the current sample.
        int sampleSize = this.buffer.getPosition() - start;
        this.buffer.setPosition(start);
        this.trackOutput.appendSampleData(this.buffer, sampleSize);
        this.frameCount += sampleSize;
        // A found header ends the current sample: it is committed under the old timestamp, and the
        // new header's timestamp takes over.
        if (findFrame != -1) {
            outputFrame();
            this.frameCount = 0;
            this.firstFrameOffset = findFrame;
        }
        // Moves the unread bytes to the front of the buffer.
        if (this.buffer.bytesLeft() < 16) {
            // Below 16 bytes no header window fits; after the move the limit is under 32768, so
            // the next call reads new data right behind the kept bytes.
            int remaining = this.buffer.bytesLeft();
            System.arraycopy(this.buffer.getData(), this.buffer.getPosition(), this.buffer.getData(), 0, remaining);
            this.buffer.setPosition(0);
            this.buffer.get(remaining);
        }
        return 0;
    }

    private void readStreamMarker(ExtractorInput extractorInput) throws IOException {
        // The bytes are only peeked, and the peek position is reset, so the input is not advanced.
        extractorInput.peekFully(this.streamHeader, 0, this.streamHeader.length);
        extractorInput.resetPeekPosition();
        this.readState = 2;
    }

    private void readStreamInfo(ExtractorInput extractorInput) throws IOException {
        FlacMetadataReader.checkStreamMarker(extractorInput);
        this.readState = 3;
    }

    @Override
    public boolean advance(ExtractorInput extractorInput) throws IOException {
        // Returns whether the FLAC signature follows once FlacMetadataReader.readMetadata has run
        // on the input with false.
        FlacMetadataReader.readMetadata(extractorInput, false);
        return FlacMetadataReader.isFlacSignature(extractorInput);
    }

    @Override
    public void setOutput(ExtractorOutput extractorOutput) {
        this.output = extractorOutput;
        // A single track with id 0 and type 1; endTracks follows at once since no other track is
        // added.
        this.trackOutput = extractorOutput.track(0, 1);
        extractorOutput.endTracks();
    }

    @Override
    public int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        // Every step but the last moves readState forward by one and returns 0, so the caller
        // keeps calling read.
        switch (this.readState) {
            case 0:
                readId3(extractorInput);
                return 0;
            case 1:
                readStreamMarker(extractorInput);
                return 0;
            case 2:
                readStreamInfo(extractorInput);
                return 0;
            case 3:
                readMetadataBlocks(extractorInput);
                return 0;
            case 4:
                initOutput(extractorInput);
                return 0;
            case 5:
                return readFrame(extractorInput, positionHolder);
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long j, long j2) {
        // Position 0 restarts from step 0. Otherwise any search seeker gets j2 as its target, and
        // a timestamp of -1 makes readFrame read it again.
        if (j == 0) {
            this.readState = 0;
        } else if (this.seeker != null) {
            this.seeker.setSeekTargetUs(j2);
        }
        this.firstFrameOffset = j2 != 0 ? -1 : 0;
        this.frameCount = 0;
        this.buffer.reset(0);
    }

    public FlacExtractor2(int i) {
        // Bit 1 of the flags sets skipId3; the no-argument constructor passes 0.
        this.skipId3 = (i & 1) != 0;
        this.frameInfo = new AudioFrameParser.TimestampHolder();
        this.readState = 0;
    }
}

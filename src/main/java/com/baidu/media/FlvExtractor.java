/*
 * Parses an FLV byte stream as a state machine. read moves from the 9-byte file header through
 * repeated skip, 11-byte tag header and tag payload steps, handing audio and video payloads to
 * their readers and script data to metadataReader. Payload readers are created from the header
 * flags. A seek map goes to the output once: keyframe-based when script metadata gives a duration,
 * or unseekable when a media tag comes first. Sample times are shifted by an offset fixed on the
 * first output sample; setOutput must precede read, and seek resets the state for the new
 * position.
 */
package com.baidu.media;

import java.io.IOException;

public final class FlvExtractor implements Extractor3 {

    /** Factory for {@link FlvExtractor} instances. */
    public static final ExtractorsFactory2 FACTORY = new FlvExtractorsFactory();

    // Extractor states.
    private static final int STATE_READING_FLV_HEADER = 1;
    /**
     * States cycle through skip, tag header, tag data and back to skip; the header state is
     * entered only at construction and after a seek to position 0.
     */
    private static final int STATE_SKIPPING_TO_TAG_HEADER = 2;
    private static final int STATE_READING_TAG_HEADER = 3;
    private static final int STATE_READING_TAG_DATA = 4;

    /**
     * Values returned by read: continue after a consumed tag, end of input when a header cannot be
     * read.
     */
    private static final int RESULT_CONTINUE = 0;
    private static final int RESULT_END_OF_INPUT = -1;

    /**
     * One above Long.MIN_VALUE; compared with metadataReader.getDurationUs() to tell whether the
     * metadata gave a duration.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    // "FLV" as a 24-bit integer.
    private static final int FLV_TAG = 4607062;
    private static final int FLV_HEADER_SIZE = 9;
    private static final int FLV_TAG_HEADER_SIZE = 11;

    private static final int TAG_TYPE_AUDIO = 8;
    private static final int TAG_TYPE_VIDEO = 9;
    private static final int TAG_TYPE_SCRIPT_DATA = 18;

    private static final int TRACK_TYPE_AUDIO = 1;
    private static final int TRACK_TYPE_VIDEO = 2;

    /**
     * Reused by advance for every peek; four bytes is the largest single peek it makes.
     */
    private final ParsableByteArray2 sniffScratch;
    private final ParsableByteArray2 flvHeaderScratch;
    private final ParsableByteArray2 tagHeaderScratch;
    /**
     * Shared by all tags and only ever grown, so each payload overwrites the previous one.
     */
    private final ParsableByteArray2 tagPayloadScratch;

    private final ScriptTagPayloadReader metadataReader;

    private ExtractorOutput output;
    private int state;
    /**
     * Bytes to skip before the next tag header: the header remainder after the FLV header, 4 after
     * each tag, 0 after a seek.
     */
    private int bytesToSkip;

    // Tag data.
    private int tagType;
    private int tagDataSize;
    /**
     * Microseconds, derived from the millisecond timestamp in the tag header.
     */
    private long tagTimestampUs;

    // Tracks.
    private AudioTagPayloadReader audioReader;
    /**
     * Created only when the FLV header flags announce that stream; tags of a type with no reader
     * are skipped.
     */
    private VideoTagPayloadReader videoReader;

    // Whether a seek map has been output.
    private boolean haveOutputSeekMap;

    // Whether an offset has been added to timestamp. The offset is added to all sample timestamps.
    private boolean hasAddedOffsetToSampleTimestamps;
    // The offset in microseconds to add to all sample timestamps, valid only when
    // hasAddedOffsetToSampleTimestamps is true.
    private long offsetUs;

    /**
     * Scratch sizes match the fixed FLV header and tag header lengths, and decoding starts at the
     * FLV header.
     */
    public FlvExtractor() {
        sniffScratch = new ParsableByteArray2(4);
        flvHeaderScratch = new ParsableByteArray2(FLV_HEADER_SIZE);
        tagHeaderScratch = new ParsableByteArray2(FLV_TAG_HEADER_SIZE);
        tagPayloadScratch = new ParsableByteArray2();
        metadataReader = new ScriptTagPayloadReader();
        state = STATE_READING_FLV_HEADER;
    }

    @Override
    public boolean advance(ExtractorInput input) throws IOException {
        // Peeks consume nothing and each continues from the last peek position, so these three
        // cover the first 9 bytes: 3 signature bytes, 2 bytes tested against mask 0xfa, then the
        // 4-byte header size.
        input.peekFully(sniffScratch.getData(), 0, 3);
        sniffScratch.setPosition(0);
        if (sniffScratch.readUnsignedInt24() != FLV_TAG) {
            return false;
        }

        input.peekFully(sniffScratch.getData(), 0, 2);
        sniffScratch.setPosition(0);
        int flags = sniffScratch.load();
        if ((flags & 0xfa) != 0) {
            return false;
        }

        input.peekFully(sniffScratch.getData(), 0, 4);
        sniffScratch.setPosition(0);

        int headerSize = sniffScratch.readInt();
        // Restarts peeking at the stream start and jumps by the header size; the input matches
        // only if the next 4 bytes read as zero, e.g. header size 9 means bytes 9 to 12 must be
        // zero.
        input.resetPeekPosition();
        input.advancePeekPosition(headerSize);
        input.peekFully(sniffScratch.getData(), 0, 4);
        sniffScratch.setPosition(0);
        return sniffScratch.readInt() == 0;
    }

    @Override
    public void setOutput(ExtractorOutput output) {
        this.output = output;
    }

    @Override
    public void release() {
        // Do nothing
    }

    @Override
    public void seek(long position, long timeUs) {
        // A seek to 0 rereads the FLV header and lets the timestamp offset be chosen again; any
        // other position must start a tag header, and the existing offset is kept.
        if (position == 0) {
            state = STATE_READING_FLV_HEADER;
            hasAddedOffsetToSampleTimestamps = false;
        } else {
            state = STATE_READING_TAG_HEADER;
        }
        bytesToSkip = 0;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Throws if setOutput was not called first.
        Assertions.checkStateNotNull(output);

        // Runs states within one call until a tag is consumed or input ends; skipped tags do not
        // return, so several can be passed over in one call.
        while (true) {
            switch (state) {
                case STATE_READING_FLV_HEADER:
                    if (!readFlvHeader(input)) {
                        return RESULT_END_OF_INPUT;
                    }
                    break;
                case STATE_SKIPPING_TO_TAG_HEADER:
                    skipToTagHeader(input);
                    break;
                case STATE_READING_TAG_HEADER:
                    if (!readTagHeader(input)) {
                        return RESULT_END_OF_INPUT;
                    }
                    break;
                case STATE_READING_TAG_DATA:
                    if (readTagData(input)) {
                        return RESULT_CONTINUE;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Sends an unseekable map with unknown duration at most once; after that, script data tags are
     * skipped.
     */
    private void sendSeekMapOnce() {
        if (!haveOutputSeekMap) {
            output.seekMap(new SeekMap.BaseUnseekable(TIME_UNSET));
            haveOutputSeekMap = true;
        }
    }

    /** Attempts to read the FLV header. */
    private boolean readFlvHeader(ExtractorInput input) throws IOException {
        boolean readOrPeekedHeader =
                input.readFully(flvHeaderScratch.getData(), 0, FLV_HEADER_SIZE, true);
        if (!readOrPeekedHeader) {
            // We've reached the end of the stream.
            return false;
        }

        // Skips the four bytes before the flags byte; bit 0x04 enables audio, bit 0x01 video.
        flvHeaderScratch.setPosition(0);
        flvHeaderScratch.skipBytes(4);
        int flags = flvHeaderScratch.readUnsignedByte();
        boolean hasAudio = (flags & 0x04) != 0;
        boolean hasVideo = (flags & 0x01) != 0;

        // Readers survive a seek to 0, so rereading the header does not request the same tracks
        // again.
        if (hasAudio && audioReader == null) {
            audioReader = new AudioTagPayloadReader(output.track(TAG_TYPE_AUDIO, TRACK_TYPE_AUDIO));
        }
        if (hasVideo && videoReader == null) {
            videoReader = new VideoTagPayloadReader(output.track(TAG_TYPE_VIDEO, TRACK_TYPE_VIDEO));
        }

        // With a header size of 9 the skip set below is 9 - 5 = 4, just the previous-tag-size
        // field.
        output.endTracks();
        // Header size minus the bytes already read, plus the 4-byte previous tag size.
        bytesToSkip = flvHeaderScratch.readInt() - 5;
        state = STATE_SKIPPING_TO_TAG_HEADER;
        return true;
    }

    /** Skips to the tag header. */
    private void skipToTagHeader(ExtractorInput input) throws IOException {
        // For a tag this skips the 4-byte previous tag size that follows its payload.
        input.skipFully(bytesToSkip);
        bytesToSkip = 0;
        state = STATE_READING_TAG_HEADER;
    }

    /** Attempts to read the next tag header. */
    private boolean readTagHeader(ExtractorInput input) throws IOException {
        // A false return here makes read report end of input.
        if (!input.readFully(tagHeaderScratch.getData(), 0, FLV_TAG_HEADER_SIZE, true)) {
            // We've reached the end of the stream.
            return false;
        }

        tagHeaderScratch.setPosition(0);
        tagType = tagHeaderScratch.readUnsignedByte();
        tagDataSize = tagHeaderScratch.readUnsignedInt24();
        // The 24-bit lower part plus the next byte as bits 24 to 31 form milliseconds, then times
        // 1000; e.g. lower part 40 and upper byte 0 give 40000 us.
        tagTimestampUs = tagHeaderScratch.readUnsignedInt24();
        tagTimestampUs =
                ((tagHeaderScratch.readUnsignedByte() << 24) | tagTimestampUs) * 1000L;
        tagHeaderScratch.skipBytes(3); // streamId
        state = STATE_READING_TAG_DATA;
        return true;
    }

    /** Attempts to read the tag data. Returns whether the data was consumed. */
    private boolean readTagData(ExtractorInput input) throws IOException {
        // Taken before the offset update below, so the first output sample gets 0 when no duration
        // is known, or its raw tag time when one is.
        boolean wasConsumed = true;
        boolean wasSampleOutput;
        long ptsUs = getCurrentTimeUs();
        if (tagType == TAG_TYPE_AUDIO && audioReader != null) {
            sendSeekMapOnce();
            wasSampleOutput = audioReader.consume(readTagPayload(input), ptsUs);
        } else if (tagType == TAG_TYPE_VIDEO && videoReader != null) {
            sendSeekMapOnce();
            wasSampleOutput = videoReader.consume(readTagPayload(input), ptsUs);
        } else if (tagType == TAG_TYPE_SCRIPT_DATA && !haveOutputSeekMap) {
            wasSampleOutput = metadataReader.consume(readTagPayload(input), ptsUs);
            long durationUs = metadataReader.getDurationUs();
            if (durationUs != TIME_UNSET) {
                output.seekMap(
                        new KeyframeSeekMap(
                                metadataReader.getKeyFrameTimesUs(), metadataReader.getKeyFrameTagPositions(), durationUs));
                haveOutputSeekMap = true;
            }
        } else {
            // Other tags are skipped whole and reported as not consumed, so read moves on to the
            // next tag in the same call instead of returning RESULT_CONTINUE.
            input.skipFully(tagDataSize);
            wasSampleOutput = false;
            wasConsumed = false;
        }

        // The first output sample fixes the offset: without a duration, a first tag at 5000000 us
        // gives offset -5000000, so a later tag at 5040000 us is timed 40000 us.
        if (!hasAddedOffsetToSampleTimestamps && wasSampleOutput) {
            hasAddedOffsetToSampleTimestamps = true;
            // When the metadata gave a duration the offset is 0, so tag timestamps stay unadjusted.
            offsetUs =
                    metadataReader.getDurationUs() == TIME_UNSET ? -tagTimestampUs : 0;
        }

        bytesToSkip = 4; // There's a 4 byte previous tag size before the next header.
        state = STATE_SKIPPING_TO_TAG_HEADER;
        return wasConsumed;
    }

    /**
     * Before the offset is fixed, time is 0 without a metadata duration, or the raw tag time with
     * one; afterwards it is tag time plus offset.
     */
    private long getCurrentTimeUs() {
        return hasAddedOffsetToSampleTimestamps
                ? (tagTimestampUs + offsetUs)
                : metadataReader.getDurationUs() == TIME_UNSET ? 0 : tagTimestampUs;
    }

    private ParsableByteArray2 readTagPayload(ExtractorInput input) throws IOException {
        // Grows at least twofold, e.g. capacity 1000 and a 1500-byte tag give a 2000-byte array,
        // so slowly growing tags do not reallocate each time; otherwise the buffer is rewound and
        // reused.
        if (tagDataSize > tagPayloadScratch.capacity()) {
            tagPayloadScratch.reset(
                    new byte[Math.max(tagPayloadScratch.capacity() * 2, tagDataSize)], 0);
        } else {
            tagPayloadScratch.setPosition(0);
        }
        tagPayloadScratch.get(tagDataSize);
        // Fills the first tagDataSize bytes and returns the shared scratch, valid only until the
        // next payload read.
        input.readFully(tagPayloadScratch.getData(), 0, tagDataSize);
        return tagPayloadScratch;
    }

    /** Returns a new array holding one {@link FlvExtractor}. */
    public static Extractor3[] createExtractors() {
        // Returns a new instance on each call, since an extractor holds parsing state.
        return new Extractor3[] {new FlvExtractor()};
    }
}

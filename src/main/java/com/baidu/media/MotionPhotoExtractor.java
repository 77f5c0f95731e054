/*
 * Walks a JPEG marker by marker, looking in APP1 segments for XMP that describes an embedded
 * motion-photo video and its offset. At the start of scan it either seeks to that offset and hands
 * reading to an Mp4Sniffer, or ends with a metadata-only track and an unseekable map. read
 * dispatches on state; each step reads one fixed piece and sets the next state, and seek positions
 * from the MP4 reader are shifted by the video offset. init must run before read reaches either
 * ending, since output is set only there.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;

import java.io.IOException;

public final class MotionPhotoExtractor implements Extractor {

    /**
     * Last marker read, which tells readSegmentBody whether the pending segment is APP1.
     */
    private int marker;
    private ExtractorOutput output;
    /**
     * Input that the current wrapper was built around; a different input object forces a new
     * wrapper.
     */
    private ExtractorInput lastInput;

    @Nullable private Mp4Sniffer mp4Sniffer;
    @Nullable private DefaultInput input;
    @Nullable private MotionPhotoMetadata motionPhotoMetadata;

    private static final int STATE_READING_MARKER = 0;
    private static final int STATE_READING_SEGMENT_LENGTH = 1;
    private static final int STATE_READING_SEGMENT = 2;
    private static final int STATE_END_OF_IMAGE = 6;
    private static final int STATE_FIND_MP4_START_BOX = 4;
    private static final int STATE_SNIFFED_MP4 = 5;

    private int state;
    /**
     * File offset of the embedded video, or -1 until XMP metadata supplies one.
     */
    private long motionPhotoOffset;
    /**
     * Segment body length, without the two length bytes themselves.
     */
    private int segmentLength;

    private final ParsableByteArray2 scratch;

    public MotionPhotoExtractor() {
        scratch = new ParsableByteArray2(6);
        motionPhotoOffset = -1L;
    }

    private void readSegmentLength(ExtractorInput input) throws IOException {
        scratch.reset(2);
        input.readFully(scratch.getData(), 0, 2);
        // The stored length counts its own two bytes; e.g. 0x0010 leaves a 14-byte body.
        segmentLength = scratch.readUnsignedShort() - 2;
        state = STATE_READING_SEGMENT;
    }

    private void readMarker(ExtractorInput input) throws IOException {
        scratch.reset(2);
        input.readFully(scratch.getData(), 0, 2);
        // Standalone markers leave the state as it is, so the next read fetches another marker at
        // once.
        marker = scratch.readUnsignedShort();

        // 0xFFDA: start of scan
        if (marker == 65498) {
            // Start of scan ends the header walk: with a known offset the video is sought, and
            // without one extraction ends.
            if (motionPhotoOffset != -1L) {
                state = STATE_FIND_MP4_START_BOX;
            } else {
                finishExtraction();
            }
        } else if ((marker < 65488 || marker > 65497)
                && marker != 65281) {
            // markers other than 0xFFD0..0xFFD9 and 0xFF01 carry a length field
            state = STATE_READING_SEGMENT_LENGTH;
        }
    }

    private void readSegmentBody(ExtractorInput input) throws IOException {
        // 0xFFE1: APP1 segment
        if (marker == 65505) {
            // Only APP1 bodies are loaded; the first null-terminated string must be the XMP
            // namespace and the second is taken as the XMP packet.
            ParsableByteArray2 segmentData = new ParsableByteArray2(segmentLength);
            input.readFully(segmentData.getData(), 0, segmentLength);

            // After metadata is found, later APP1 segments are still consumed but not parsed.
            if (motionPhotoMetadata == null
                    && "http://ns.adobe.com/xap/1.0/".equals(segmentData.readNullTerminatedString())) {
                @Nullable String xmpString = segmentData.readNullTerminatedString();
                if (xmpString != null) {
                    motionPhotoMetadata = parseMotionPhotoMetadata(xmpString, input.getLength());
                    if (motionPhotoMetadata != null) {
                        motionPhotoOffset = motionPhotoMetadata.videoStartPosition;
                    }
                }
            }
        } else {
            input.skipFully(segmentLength);
        }
        state = STATE_READING_MARKER;
    }

    /**
     * Steps the peek position past an APP0 segment using its length field, using peeks only.
     */
    private void skipPeekedSegment(ExtractorInput input) throws IOException {
        scratch.reset(2);
        input.peekFully(scratch.getData(), 0, 2);
        int length = scratch.readUnsignedShort() - 2;
        input.advancePeekPosition(length);
    }

    /**
     * sniff calls this twice in a row, expecting the start-of-image marker first and the following
     * marker second.
     */
    private int peekMarker(ExtractorInput input) throws IOException {
        scratch.reset(2);
        input.peekFully(scratch.getData(), 0, 2);
        return scratch.readUnsignedShort();
    }

    private void findMp4StartBox(ExtractorInput input) throws IOException {
        // A failed one-byte peek at the video offset ends extraction without a video.
        if (!input.peekFully(scratch.getData(), 0, 1, true)) {
            finishExtraction();
            return;
        }
        input.resetPeekPosition();
        if (mp4Sniffer == null) {
            mp4Sniffer = new Mp4Sniffer();
        }
        // The wrapper gets the same offset that read later adds back to MP4 seek positions.
        this.input = new DefaultInput(input, motionPhotoOffset);
        if (mp4Sniffer.sniff(this.input)) {
            mp4Sniffer.init(new Mp4SeekMap(motionPhotoOffset, Assertions.checkNotNull(output)));
            startMp4Output();
        } else {
            finishExtraction();
        }
    }

    private void startMp4Output() {
        outputMetadata(Assertions.checkNotNull(motionPhotoMetadata));
        state = STATE_SNIFFED_MP4;
    }

    /**
     * Publishes a metadata track with no entries, ends tracks and reports an unseekable map, after
     * which read returns -1.
     */
    private void finishExtraction() {
        outputMetadata();
        Assertions.checkNotNull(output).endTracks();
        output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
        state = STATE_END_OF_IMAGE;
    }

    private void outputMetadata(Metadata.Entry... entries) {
        Assertions.checkNotNull(output).track(1024, 4)
                .format(new Format.Builder().setMetadata(new Metadata(entries)).build());
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // 0xFFD8: start of image
        if (peekMarker(input) != 65496) {
            return false;
        }
        marker = peekMarker(input);
        // 0xFFE0: APP0 segment
        if (marker == 65504) {
            skipPeekedSegment(input);
            marker = peekMarker(input);
        }
        // 0xFFE1: APP1 segment
        if (marker != 65505) {
            return false;
        }
        // Skips the APP1 length bytes so the six peeked bytes are the identifier.
        input.advancePeekPosition(2);
        scratch.reset(6);
        input.peekFully(scratch.getData(), 0, 6);
        // "Exif" followed by two zero bytes
        return scratch.readUnsignedInt() == 1165519206L
                && scratch.readUnsignedShort() == 0;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // 0: continue, 1: seek requested, -1: end of input
        switch (state) {
            case STATE_READING_MARKER:
                readMarker(input);
                return 0;
            case STATE_READING_SEGMENT_LENGTH:
                readSegmentLength(input);
                return 0;
            case STATE_READING_SEGMENT:
                readSegmentBody(input);
                return 0;

            case STATE_FIND_MP4_START_BOX:
                // The video is only examined once the input sits at the offset; otherwise a seek
                // there is requested and this state runs again on the next read.
                long inputPosition = input.getPosition();
                if (inputPosition != motionPhotoOffset) {
                    seekPosition.position = motionPhotoOffset;
                    return 1;
                }
                findMp4StartBox(input);
                return 0;
            case STATE_SNIFFED_MP4:
                // After a seek the caller may pass a new input object, which needs its own
                // wrapper.
                if (this.input == null || input != lastInput) {
                    lastInput = input;
                    this.input = new DefaultInput(input, motionPhotoOffset);
                }
                int result = Assertions.checkNotNull(mp4Sniffer).read(this.input, seekPosition);
                // MP4 seek positions are relative to the video; e.g. 1000 within a video starting
                // at 50000 becomes 51000.
                if (result == 1) {
                    seekPosition.position += motionPhotoOffset;
                }
                return result;
            case STATE_END_OF_IMAGE:
                return -1;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void seek(long position, long timeUs) {
        // A seek to 0 restarts the JPEG walk; metadata and offset are kept, so XMP is not parsed
        // again, yet the offset still leads to the video. Other positions reach the MP4 reader
        // only after it has been sniffed.
        if (position == 0) {
            state = STATE_READING_MARKER;
            mp4Sniffer = null;
        } else if (state == STATE_SNIFFED_MP4) {
            Assertions.checkNotNull(mp4Sniffer).seek(position, timeUs);
        }
    }

    @Override
    public void release() {
        if (mp4Sniffer != null) {
            mp4Sniffer.release();
        }
    }

    @Nullable
    private static MotionPhotoMetadata parseMotionPhotoMetadata( String xmpString, long inputLength)
            throws IOException {
        // The file length is needed to place the video; an unknown length (-1), or XMP without a
        // motion-photo description, yields null.
        if (inputLength == -1L) {
            return null;
        }
        @Nullable
        MotionPhotoDescriptor motionPhotoDescriptor = MotionPhotoParser.parse(xmpString);
        if (motionPhotoDescriptor == null) {
            return null;
        }

        return motionPhotoDescriptor.getMotionPhotoMetadata(inputLength);
    }
}

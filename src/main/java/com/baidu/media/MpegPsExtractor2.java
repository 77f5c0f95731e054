package com.baidu.media;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.io.IOException;

/*
 * Facilitates the extraction of data from the MPEG-2 PS container format.
 */
public final class MpegPsExtractor2 implements Extractor3 {

    /**
     * Factory for {@link MpegPsExtractor2} instances.
     */
    public static final ExtractorsFactory2 FACTORY = new ExtractorsFactoryImpl();

    /**
     * Shared with every PesReader, so a reset in seek() affects all tracks.
     */
    private final TimestampAdjuster timestampAdjuster;
    private final ParsableByteArray2 scratch;
    private final SparseArray<PesReader> payloadReaders;
    private final MpegPsExtractor psDurationReader;

    private ExtractorOutput output;

    private boolean hasOutputSeekMap;
    private boolean tracksEnded;
    private boolean foundAudio;
    private boolean foundVideo;
    private long firstTrackPosition;
    @Nullable
    private PsSeeker timestampSeeker;

    public MpegPsExtractor2() {
        this(new TimestampAdjuster(0));
    }

    public MpegPsExtractor2(TimestampAdjuster timestampAdjuster) {
        this.timestampAdjuster = timestampAdjuster;
        scratch = new ParsableByteArray2(4096);
        payloadReaders = new SparseArray<>();
        psDurationReader = new MpegPsExtractor();
    }

    public static Extractor3[] newExtractors() {
        return new Extractor3[]{new MpegPsExtractor2()};
    }

    /**
     * Sniffs by peeking only, without consuming input. It needs a valid 14-byte pack header, its
     * stuffing bytes, and then another 0x000001 start-code prefix.
     */
    @Override
    public boolean advance(ExtractorInput input) throws IOException {
        // A local array that shadows the scratch field.
        byte[] scratch = new byte[14];
        input.peekFully(scratch, /* offset= */ 0, /* length= */ 14);
        // pack start code 0x000001BA
        if (442 != (((scratch[0] & 0xFF) << 24) | ((scratch[1] & 0xFF) << 16)
                | ((scratch[2] & 0xFF) << 8) | (scratch[3] & 0xFF))) {
            return false;
        }
        // The mask keeps bits 7, 6 and 2, which must read 0, 1, 1. This also rejects MPEG-1 pack
        // headers, whose first bits are 0010.
        if ((scratch[4] & 0xC4) != 0x44) {
            // check marker bits (1,1,0)
            return false;
        }
        // check marker bits
        if ((scratch[6] & 0x04) != 0x04) {
            return false;
        }
        // check marker bit
        if ((scratch[8] & 0x04) != 0x04) {
            return false;
        }
        // check marker bit
        if ((scratch[9] & 0x01) != 0x01) {
            return false;
        }
        // check marker bits (1,1)
        if ((scratch[12] & 0x03) != 0x03) {
            return false;
        }
        // (stuffing length)!=0 ?
        input.advancePeekPosition(scratch[13] & 0x7);
        input.peekFully(scratch, /* offset= */ 0, /* length= */ 3);
        return 0x000001 == ((scratch[0] & 0xFF) << 16 | ((scratch[1] & 0xFF) << 8) | (scratch[2] & 0xFF));
    }

    @Override
    public void setOutput(ExtractorOutput output) {
        this.output = output;
    }

    /**
     * Returns 0 to keep reading and -1 at end of input or at a program end code.
     */
    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        Assertions.checkNotNull(output);
        long inputLength = input.getLength();
        // When the length is known, psDurationReader reads first until it reports isSeeking. Only
        // then is the seek map emitted and packet parsing started.
        if (inputLength != -1 && !psDurationReader.isSeeking()) {
            return psDurationReader.read(input, seekPosition);
        }
        maybeOutputSeekMap(inputLength);
        if (timestampSeeker != null && timestampSeeker.isSeekPending()) {
            return timestampSeeker.handlePendingSeek(input, seekPosition);
        }
        // Clears any peek offset left over from an earlier call, so the peek below starts at the
        // read position.
        input.resetPeekPosition();

        // Determine the number of bytes to peek/search from the current input position.
        long peekBytes;
        if (inputLength != -1) {
            // If the input length is known, peek/search up to the end of the input.
            peekBytes = inputLength - input.getPeekPosition();
        } else {
            peekBytes = -1;
        }
        // Fewer than 4 bytes cannot hold a start code, so this is treated as end of input.
        if (peekBytes != -1 && peekBytes < 4) {
            return -1;
        }

        // The true flag makes a clean end of input return false here instead of throwing.
        if (!input.peekFully(scratch.getData(), 0, 4, true)) {
            return -1;
        }
        scratch.setPosition(0);
        int startCodeOrMarkerBits = scratch.readInt();

        if (startCodeOrMarkerBits == 441) {
            // program end code
            return -1;
        } else if (startCodeOrMarkerBits == 442) {
            // pack start code
            input.peekFully(scratch.getData(), 0, 10);
            // The peek began after the 4-byte start code, so index 9 is header byte 13. With 3
            // stuffing bytes, 17 bytes are skipped.
            scratch.setPosition(9);
            int packStuffingLength = scratch.readUnsignedByte() & 0x07;
            /* Skip the stuffing bytes. */
            input.skipFully(14 + packStuffingLength);
            return 0;
        } else if (startCodeOrMarkerBits == 443) {
            // system header start code
            input.peekFully(scratch.getData(), 0, 2);
            scratch.setPosition(0);
            // 4-byte start code plus 2-byte length field; a header_length of 12 skips 18 bytes.
            int headerLength = 6 + scratch.readUnsignedShort();
            input.skipFully(headerLength);
            return 0;
        } else if (((startCodeOrMarkerBits & 0xFFFFFF00) >> 8) != 0x000001) {
            // Not a start code, move on by one byte.
            input.skipFully(1);
            return 0;
        }

        int pesType = startCodeOrMarkerBits & 0xFF;
        PesReader pesReader = payloadReaders.get(pesType);
        // New readers are created only before tracksEnded. After that, unknown stream ids are
        // skipped.
        if (!tracksEnded) {
            if (pesReader == null) {
                PacketPlaybackListener elementaryStreamReader = null;
                // 189 is 0xBD. The masks below accept 0xC0 to 0xDF as audio and 0xE0 to 0xEF as
                // video.
                if (pesType == 189) {
                    // private stream 1 (audio)
                    elementaryStreamReader = new Ac3Reader();
                    foundAudio = true;
                    firstTrackPosition = input.getPosition();
                } else if ((pesType & 0xE0) == 192) {
                    // audio stream
                    elementaryStreamReader = new AdtsReader();
                    foundAudio = true;
                    firstTrackPosition = input.getPosition();
                } else if ((pesType & 0xF0) == 224) {
                    // video stream
                    elementaryStreamReader = new MpegVideoReader();
                    foundVideo = true;
                    firstTrackPosition = input.getPosition();
                }

                if (elementaryStreamReader != null) {
                    StreamPipeline.TrackIdGenerator idGenerator =
                            new StreamPipeline.TrackIdGenerator(pesType, 256);
                    elementaryStreamReader.onPacketDelivered(output, idGenerator);
                    pesReader = new PesReader(elementaryStreamReader, timestampAdjuster);
                    payloadReaders.put(pesType, pesReader);
                }
            }

            // Once both an audio and a video stream are found, stop looking for tracks shortly after
            // the first one; otherwise stop after a fixed search length.
            long maxSearchleosition =
                    foundAudio && foundVideo ? (firstTrackPosition + 8192) : 1048576;
            // tracksEnded is set before endTracks(), so endTracks() runs only once.
            if (input.getPosition() > maxSearchleosition) {
                tracksEnded = true;
                output.endTracks();
            }
        }

        input.peekFully(scratch.getData(), 0, 2);
        scratch.setPosition(0);

        // All PES headers start with a 24-bit code to confirm the PES header position and an 8-bit
        // stream ID. The pesLength value of a PES header indicates the byte length of the PES data
        // following the PES length field.
        int pesLength = scratch.readUnsignedShort() + 6;

        if (pesReader == null) {
            // Unhandled PES type, skip.
            input.skipFully(pesLength);
        } else {
            // Read this PES's data into the scratch buffer then pass it to the appropriate
            // ElementaryStreamReader to consume it.
            scratch.reset(pesLength);
            input.readFully(scratch.getData(), 0, pesLength);
            // Skips start code, stream id and length, so PesReader starts at the header flag
            // bytes.
            scratch.setPosition(6);
            pesReader.consume(scratch);
            // Restores the full limit so later 4-byte peeks into the buffer are not cut short.
            scratch.setLimit(scratch.capacity());
        }
        return 0;
    }

    /**
     * The adjuster is reset when it has no time yet (Long.MIN_VALUE + 1), or when its nonzero
     * first PTS differs from timeUs. Every reader then forgets its first PTS.
     */
    @Override
    public void seek(long position, long timeUs) {
        boolean timeAdjusterIsUninitialized =
                timestampAdjuster.getTimeUs() == -9223372036854775807L
                        || (timestampAdjuster.getFirstPts() != 0
                        && timestampAdjuster.getFirstPts() != timeUs);
        if (timeAdjusterIsUninitialized) {
            timestampAdjuster.reset(timeUs);
        }
        if (timestampSeeker != null) {
            timestampSeeker.setSeekTargetUs(timeUs);
        }
        for (int i = 0; i < payloadReaders.size(); i++) {
            payloadReaders.valueAt(i).seek2();
        }
    }

    @Override
    public void release() {
        // Do nothing
    }

    private void maybeOutputSeekMap(long inputLength) {
        // The seek map is emitted only once. It is seekable only when a duration is known;
        // otherwise it is unseekable and reports that same sentinel duration.
        if (!hasOutputSeekMap) {
            hasOutputSeekMap = true;
            if (psDurationReader.getDurationUs() != -9223372036854775807L) {
                timestampSeeker =
                        new PsSeeker(
                                psDurationReader.getTimestampAdjuster(),
                                psDurationReader.getDurationUs(),
                                inputLength);
                output.seekMap(timestampSeeker.getSeekMap());
            } else {
                output.seekMap(new SeekMap.BaseUnseekable( /* durationUs= */ psDurationReader.getDurationUs()));
            }
        }
    }

    /**
     * Parses PES packet data and extracts samples.
     */
    public static final class PesReader {

        private final PacketPlaybackListener payloadReader;
        private final TimestampAdjuster timestampAdjuster;
        private final BitReader pesScratch;

        private boolean seenFirstPts;

        private boolean ptsFlag;
        private boolean dtsFlag;

        private int payloadSize;
        private long pts;

        public PesReader(PacketPlaybackListener payloadReader, TimestampAdjuster timestampAdjuster) {
            this.payloadReader = payloadReader;
            this.timestampAdjuster = timestampAdjuster;
            // Holds at most 64 optional-header bytes; the rest is read in chunks and discarded.
            this.pesScratch = new BitReader(new byte[64]);
        }

        public void seek2() {
            seenFirstPts = false;
            payloadReader.seek();
        }

        /**
         * The order is fixed: 3 flag/length bytes, then the optional header, then the payload. The
         * payload is handed over starting at its first byte.
         */
        public void consume(ParsableByteArray2 data) throws ParserException {
            data.readBytes(pesScratch.data, 0, 3);
            pesScratch.setPosition(0);

            parseHeader();

            // With PES_header_data_length 10, all 10 bytes fit; with 100, 64 are parsed and 36 are
            // skipped below.
            int headerBytes = Math.min(payloadSize, pesScratch.data.length);
            data.readBytes(pesScratch.data, 0, headerBytes);
            pesScratch.setPosition(0);

            parseTimestamps();

            // Skip any remaining optional header bytes that do not fit in the scratch buffer.
            int remaining = payloadSize - headerBytes;
            while (remaining > 0) {
                int chunk = Math.min(remaining, pesScratch.data.length);
                data.readBytes(pesScratch.data, 0, chunk);
                remaining -= chunk;
            }

            payloadReader.packetStarted(pts, 4);
            payloadReader.onPacketFailed(data);
            payloadReader.packetFinished();
        }

        private void parseHeader() {
            pesScratch.skipBits(8); // '10', scrambling, priority, alignment, copyright, original
            ptsFlag = pesScratch.readBit(); // PTS flag
            dtsFlag = pesScratch.readBit(); // DTS flag
            pesScratch.skipBits(6); // remaining flags
            payloadSize = pesScratch.readBits(8); // PES_header_data_length
        }

        private void parseTimestamps() {
            // Packets without a PTS report 0.
            pts = 0;
            if (ptsFlag) {
                pesScratch.skipBits(4); // '0010' or '0011'
                // The 33-bit timestamp is split 3/15/15 bits with a marker bit after each part.
                // This local shadows the pts field.
                long pts = (long) pesScratch.readBits(3) << 30; // pts [32..30]
                pesScratch.skipBits(1); // marker_bit
                pts |= pesScratch.readBits(15) << 15; // pts [29..15]
                pesScratch.skipBits(1); // marker_bit
                pts |= pesScratch.readBits(15); // pts [14..0]
                pesScratch.skipBits(1); // marker_bit
                // DTS is read only on the first timestamped packet after creation or seek, and
                // only if it carries a DTS. It is unwrapped before the PTS, so it seeds the
                // adjuster.
                if (!seenFirstPts && dtsFlag) {
                    pesScratch.skipBits(4); // '0011'
                    long dts = (long) pesScratch.readBits(3) << 30; // dts [32..30]
                    pesScratch.skipBits(1); // marker_bit
                    dts |= pesScratch.readBits(15) << 15; // dts [29..15]
                    pesScratch.skipBits(1); // marker_bit
                    dts |= pesScratch.readBits(15); // dts [14..0]
                    pesScratch.skipBits(1); // marker_bit
                    timestampAdjuster.unwrap(dts);
                    seenFirstPts = true;
                }
                this.pts = timestampAdjuster.unwrap(pts);
            }
        }
    }
}

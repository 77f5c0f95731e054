/*
 * Abstract state-machine extractor. read first passes packets to the subclass's processSample
 * until it returns false, which ends setup. It then picks a StreamSeeker and writes each sample to
 * trackOutput, timestamped from a running tick offset. init must set both outputs before read,
 * because read and its helpers dereference them. seek either restarts from byte 0 or sets a tick
 * target, and samples are not emitted until their end offset reaches that target. Subclasses fill
 * SetupData in processSample and report each sample's tick length through getSampleSize.
 */
package com.baidu.media;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

public abstract class SeekingExtractor {

    private static final int STATE_READING_SEEKING = 1;
    private static final int STATE_READING_AUTO_DETECT = 0;
    private static final int STATE_READING_TO_END = 3;
    private static final int STATE_READING_SAMPLES = 2;
    /**
     * Normal flow is AUTO_DETECT, then SAMPLES, then TO_END once input runs out; SEEKING is
     * entered only through resetState(false) and moves to SAMPLES after skipping the setup bytes.
     */
    private int state = STATE_READING_AUTO_DETECT;
    private ExtractorOutput extractorOutput;
    private TrackOutput2 trackOutput;
    private StreamSeeker seeker;
    private final PacketReader reader = new PacketReader();
    private boolean outputSeekMap;
    private boolean formatSent;
    /**
     * Tick position of the next sample; it is advanced by getSampleSize and can be overwritten by
     * the seeker through setCurrentOffset.
     */
    private long currentOffset;
    /**
     * Stays zero until readSetup copies the format's sample rate, and ticksToUs divides by it.
     */
    private int timeScale;
    private SetupData setupData = new SetupData();
    /**
     * Tick target of a pending seek, or -1 when there is none; with -1, every sample of
     * non-negative size passes the output check.
     */
    private long targetPosition;
    /**
     * Bytes read since the end of setup data; when positive, readSamples uses the payload reader
     * already holds instead of reading a new packet.
     */
    private long pendingBytes;
    /**
     * Input position just after the last packet that processSample consumed as setup.
     */
    private long dataStartPosition;

    protected abstract boolean processSample(ByteBufferReader sample, long dataPosition, SetupData setup) throws IOException;

    protected abstract long getSampleSize(ByteBufferReader sample);

    /**
     * 初始化extractorOutput和trackOutput
     */
    void init(ExtractorOutput extractorOutput, TrackOutput2 trackOutput) {
        this.extractorOutput = extractorOutput;
        this.trackOutput = trackOutput;
        // A full reset: it discards SetupData and returns to auto-detect, so the setup packets are
        // parsed again.
        resetState(true);
    }

    /**
     * 重置状态
     */
    protected void resetState(boolean resetSetupData) {
        if (resetSetupData) {
            setupData = new SetupData();
            dataStartPosition = 0;
            state = STATE_READING_AUTO_DETECT;
        } else {
            state = STATE_READING_SEEKING;
        }
        // Both paths drop any pending seek target and restart the tick offset at zero.
        targetPosition = -1;
        currentOffset = 0;
    }

    final void seek(long position, long timeUs) {
        reader.reset();
        // Seeking to 0 re-parses setup only if no SeekMap has been output yet; otherwise SEEKING
        // skips straight over the known setup bytes.
        if (position == 0) {
            resetState(!outputSeekMap);
        } else if (state != STATE_READING_AUTO_DETECT) {
            // For example, timeUs 2,000,000 with timeScale 48000 gives a target of 96000 ticks.
            targetPosition = usToTicks(timeUs);
            InflaterHelper.checkNotNull(seeker).startSeek(targetPosition);
            state = STATE_READING_SAMPLES;
        }
    }


    /**
     * Returns 0 to be called again, 1 after seekPosition has been filled in, and -1 at the end.
     */
    final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        releaseResources();
        switch (state) {
            case STATE_READING_AUTO_DETECT:
                return readSetup(input);
            case STATE_READING_SEEKING:
                // Skips the setup bytes again so that reading resumes at the first sample.
                input.skipFully((int) dataStartPosition);
                state = STATE_READING_SAMPLES;
                return 0;
            case STATE_READING_SAMPLES:
                InflaterHelper.checkNotNull(seeker);
                return readSamples(input, seekPosition);
            case STATE_READING_TO_END:
                return -1;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * 确认trackOutput和extractorOutput已初始化
     */
    private void releaseResources() {
        Assertions.checkNotNull(trackOutput);
        InflaterHelper.checkNotNull(extractorOutput);
    }

    /**
     * 读取数据包，直到processSample返回false；输入读完时返回false
     */
    private boolean readUntilSampleFound(ExtractorInput input) throws IOException {
        while (reader.readPacket(input)) {
            // Recomputed for every packet, so when the loop exits on setup completion it covers
            // the packet just read.
            pendingBytes = input.getPosition() - dataStartPosition;
            ByteBufferReader sample = reader.getPayload();
            boolean isSampleFinished = processSample(sample, dataStartPosition, setupData);
            // When processSample returns false, setup is done; dataStartPosition is not advanced
            // past this packet, so it becomes the first sample.
            if (!isSampleFinished) {
                return true;
            }
            dataStartPosition = input.getPosition();
        }
        // Input ended before setup completed.
        state = STATE_READING_TO_END;
        return false;
    }

    /**
     * 读取样本，处理seeker
     */
    private int readSamples(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        // Encoding of the result: 0 or more is a position returned to the caller; -1 means read
        // on; below -1 carries a tick offset as -(offset+2), so -7 sets currentOffset to 5.
        long position = seeker.readTimestamp(input);
        if (position >= 0) {
            positionHolder.position = position;
            return 1;
        }
        if (position < -1) {
            setCurrentOffset(-(position + 2));
        }
        // The SeekMap is published once, on the first readSamples call after setup.
        if (!outputSeekMap) {
            SeekMap seekMap = Assertions.checkNotNull(seeker.createSeekMap());
            extractorOutput.seekMap(seekMap);
            outputSeekMap = true;
        }
        if ((pendingBytes > 0 || reader.readPacket(input))) {
            pendingBytes = 0;
            ByteBufferReader sample = reader.getPayload();
            long size = getSampleSize(sample);
            // With target 96000, offset 95000 and size 1152, the sum 96152 reaches the target, so
            // this sample is emitted at ticksToUs(95000) = 1979166 us and the target clears.
            if (size >= 0 && currentOffset + size >= targetPosition) {
                long timeUs = ticksToUs(currentOffset);
                trackOutput.sampleData(sample, sample.limit());
                trackOutput.sampleMetadata(timeUs, 1, sample.limit(), 0, null);
                targetPosition = -1L;
            }
            currentOffset += size;
            return 0;
        }
        state = STATE_READING_TO_END;
        return -1;
    }

    /**
     * 读取セット信息
     */
    private int readSetup(ExtractorInput input) throws IOException {
        if (!readUntilSampleFound(input)) {
            return -1;
        }
        // One tick therefore equals one sample period at the format's sample rate.
        timeScale = setupData.format.sampleRate;
        // Prevents the format from being sent again when a reset re-runs setup.
        if (!formatSent) {
            trackOutput.format(setupData.format);
            formatSent = true;
        }
        // A seeker supplied during setup wins; an input of unknown length (-1) gets
        // UnseekableSeeker; otherwise a DefaultStreamSeeker is built from the last page header's
        // size, granule position and bit 4 of its type.
        if (setupData.seeker != null) {
            seeker = setupData.seeker;
        } else if (input.getLength() == -1L) {
            seeker = new UnseekableSeeker();
        } else {
            PageHeader oggSeekOp = reader.getPageHeader();
            boolean sniffedSeekable = (oggSeekOp.type & 4) != 0;
            seeker = new DefaultStreamSeeker(this, dataStartPosition, input.getLength(),
                    oggSeekOp.headerSize + oggSeekOp.bodySize, oggSeekOp.granulePosition, sniffedSeekable);
        }
        state = STATE_READING_SAMPLES;
        reader.trimPayload();
        return 0;
    }

    /**
     * 设置当前偏移量
     */
    protected void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }


    /**
     * 将时间值从us转换为ticks
     */
    protected long usToTicks(long timeUs) {
        // Multiplies before dividing and truncates, so 1 us at 48000 gives 0 ticks.
        return (timeUs * timeScale) / 1000000L;
    }

    /**
     * 将时间值从ticks转换为us
     */
    protected long ticksToUs(long ticks) {
        // At timeScale 48000, 48000 ticks gives 1,000,000 us.
        return (ticks * 1000000L) / timeScale;
    }

    /**
     * Filled in by processSample; format must be set before setup ends, because readSetup reads
     * format.sampleRate.
     */
    public static class SetupData {
        Format format;
        StreamSeeker seeker;

        SetupData() {
        }
    }


    /**
     * A {@link StreamSeeker} for inputs of unknown length.
     */
    public static final class UnseekableSeeker implements StreamSeeker {

        private UnseekableSeeker() {
        }

        @Override
        public SeekMap createSeekMap() {
            // -9223372036854775807 equals Long.MIN_VALUE + 1, the value ExoPlayer uses as
            // C.TIME_UNSET.
            return new SeekMap.BaseUnseekable(-9223372036854775807L);
        }

        @Override
        public void startSeek(long timeUs) {
            // Do nothing.
        }

        @Override
        public long readTimestamp(ExtractorInput input) {
            // Always returning -1 means readSamples never redirects the input and simply keeps
            // reading packets.
            return -1;
        }
    }
}

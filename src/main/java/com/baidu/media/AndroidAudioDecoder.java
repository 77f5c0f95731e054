/*
 * Decodes the audio track of a media file into raw frames on the calling thread and pushes each
 * one to the output port inherited from BaseAudioProcessor. decodeRange sets up a MediaExtractor
 * and a MediaCodec, then loops: it feeds compressed samples in and copies decoded buffers out
 * until end of stream or a cancel. A last frame with null data carries the closing state. The
 * volatile state and endReached fields are shared with cancel(), release() and isDecoding(), which
 * other threads can use to stop or watch the loop.
 */
package com.baidu.media;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.baidu.rtc.audio.BaseAudioProcessor;
import com.quavito.Logging;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AndroidAudioDecoder extends BaseAudioProcessor {

    private static final String TAG = "AndroidAudioDecoder";
    private String dataSource;
    // 0 idle, 1 decoding, -1 finished, -2 cancelled
    private volatile int state = 0;
    /**
     * Volatile so that a cancel() from another thread is seen at the loop's next check.
     */
    private volatile boolean endReached = false;
    /**
     * Read by getPositionMs(); set to the start time, then to each forwarded frame's timestamp,
     * and back to 0 at end of stream.
     */
    private long lastTimestampUs;
    private boolean inputEnded = false;

    /**
     * Incoming frames are ignored; output comes only from decodeRange.
     */
    @Override
    public void onAudioFrame(AudioFrame frame) {

    }

    @Override
    public void release() {
        // Cancelling first makes a running decode loop exit at its next check before the base
        // class releases.
        cancel();
        super.release();
    }

    public void cancel() {
        // The finally block sends this -2 as the end frame's type, unless end of stream has
        // already set -1.
        this.state = -2;
        this.endReached = true;
    }

    public long getPositionMs() {
        // Microseconds to milliseconds, truncated: 2,345,678 µs gives 2345 ms.
        return lastTimestampUs / 1000;
    }

    public boolean isDecoding() {
        return state == 1;
    }

    /**
     * Blocks until the range is decoded or cancelled. An endTimeMs of -1 means no end limit.
     * timestampOffsetUs shifts every sample time, both for the end check and for the frame
     * timestamps.
     */
    public void decodeRange(String dataSource, long startTimeMs, long endTimeMs, long timestampOffsetUs) throws IOException {
        this.dataSource = dataSource;
        System.currentTimeMillis();
        MediaExtractor mediaExtractor = new MediaExtractor();
        MediaCodec decoder = null;
        long startTimeUs;
        int sampleRate;
        int channelCount;
        try {
        mediaExtractor.setDataSource(this.dataSource);

        MediaFormat inputFormat = null;
        // The first track whose MIME starts with "audio/" is selected. Any later tracks are
        // ignored.
        for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
            inputFormat = mediaExtractor.getTrackFormat(i);
            String mime = inputFormat.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                mediaExtractor.selectTrack(i);
                break;
            } else {
                inputFormat = null;
            }
        }

        // Early returns skip the decode loop, so no frames and no end frame are sent.
        if (inputFormat == null) {
            Logging.e(TAG, "not a valid file with audio track..");
            mediaExtractor.release();
            return;
        }

        // A start of 10000 ms on an 8 s file gives 10,000,000 ≥ 8,000,000 µs, so it returns.
        double durationUs = inputFormat.getLong(MediaFormat.KEY_DURATION);
        startTimeUs = startTimeMs * 1000;
        if (startTimeUs >= durationUs) {
            Logging.e(TAG, "start time is over total duration. ");
            mediaExtractor.release();
            return;
        }

        // Read once from the container format and copied onto every frame.
        sampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channelCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        Logging.d(TAG, "startTime:" + startTimeMs + ",endTime:" + endTimeMs);
        if (startTimeMs > 0) {
            // SEEK_TO_PREVIOUS_SYNC lands on the sync sample at or before the start, so the first
            // frames can precede startTimeMs.
            mediaExtractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        Logging.d(TAG, "mediaFormat " + inputFormat);
        decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        decoder.configure(inputFormat, null, null, 0);
        decoder.start();
        } catch (IOException | RuntimeException e) {
            if (decoder != null) {
                decoder.release();
            }
            mediaExtractor.release();
            throw e;
        }

        // These are legacy buffer arrays, indexed by the indices that the dequeue calls return.
        ByteBuffer[] codecInputBuffers  = decoder.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = decoder.getOutputBuffers();

        // start decode loop
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        // Each dequeue waits at most 5000 µs, so one pass never stalls long on a busy codec.
        final long kTimeOutUs = 5000;
        // Reset here, so only a cancel() that arrives while the loop runs stops it.
        endReached = false;
        inputEnded = false;
        // Until the first frame arrives, getPositionMs reports the start time.
        lastTimestampUs = startTimeUs;
        state = 1;
        try {
            while (!endReached) {
                if (!inputEnded) {
                    int inputBufIndex = decoder.dequeueInputBuffer(kTimeOutUs);
                    if (inputBufIndex >= 0) {
                        ByteBuffer buffer = codecInputBuffers[inputBufIndex];
                        ((Buffer) buffer).clear();

                        // A negative size means the extractor has no more samples, so an empty
                        // end-of-stream buffer is queued.
                        int sampleSize = mediaExtractor.readSampleData(buffer, 0);
                        if (sampleSize < 0) {
                            Logging.d(TAG, "input end.");
                            inputEnded = true;
                            decoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            long presentationTimeUs = mediaExtractor.getSampleTime();
                            if (timestampOffsetUs != 0) {
                                presentationTimeUs += timestampOffsetUs;
                            }

                            // For example, with endTimeMs 3000 and offset 200000, a sample at
                            // 2,800,000 µs becomes 3,000,000 ≥ 3,000,000 and ends the input.
                            if (endTimeMs != -1 && presentationTimeUs >= endTimeMs * 1000) {
                                inputEnded = true;
                                decoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            } else {
                                decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, 0);
                                // The extractor advances only after a sample is queued. The
                                // end-limit branch leaves it unadvanced.
                                mediaExtractor.advance();
                            }
                        }
                    }
                }

                int outIndex = decoder.dequeueOutputBuffer(bufferInfo, kTimeOutUs);
                if (outIndex >= 0) {
                    // Codec config buffers are handed back without being forwarded.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        Logging.d(TAG, "AudioDecoder codec config buffer.");
                        decoder.releaseOutputBuffer(outIndex, false);
                        continue;
                    }
                    if (bufferInfo.size != 0 && codecOutputBuffers.length > outIndex) {
                        ByteBuffer buffer = codecOutputBuffers[outIndex];
                        ((Buffer) buffer).position(bufferInfo.offset);
                        ((Buffer) buffer).limit(bufferInfo.offset + bufferInfo.size);
                        // The data is copied out because the codec reuses this buffer once it is
                        // released below.
                        final byte[] chunk = new byte[bufferInfo.size];
                        buffer.get(chunk);
                        ((Buffer) buffer).clear();
                        ByteBuffer data = ByteBuffer.allocate(bufferInfo.size);
                        data.put(chunk, 0, bufferInfo.size);

                        final AudioFrame audioFrame = new AudioFrame(data, bufferInfo.presentationTimeUs, data.limit());
                        audioFrame.sampleRate = sampleRate;
                        audioFrame.channelCount = channelCount;
                        audioFrame.type = state;
                        getOutPort().onFrame(audioFrame);
                        lastTimestampUs = bufferInfo.presentationTimeUs;
                    }

                    // Every dequeued output buffer is returned to the codec, whether or not it was
                    // forwarded.
                    decoder.releaseOutputBuffer(outIndex, false);

                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Logging.d(TAG, "output end.");
                        // After a normal finish, state is -1 and getPositionMs reports 0.
                        state = -1;
                        endReached = true;
                        lastTimestampUs = 0;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // The array is refreshed so that later indices point to the codec's current
                    // buffers.
                    codecOutputBuffers = decoder.getOutputBuffers();
                    Logging.d(TAG, "output buffers have changed.");
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The new format is only logged; frames keep the sample rate and channel count
                    // read from the track.
                    MediaFormat outFormat = decoder.getOutputFormat();
                    Logging.d(TAG, "output format has changed to " + outFormat);
                }
            }
        } finally {
            // The end frame carries -1 after end of stream, -2 after a cancel, or 1 if an
            // exception left the loop.
            BaseFrame endFrame = new AudioFrame(null, bufferInfo.presentationTimeUs, 0);
            endFrame.type = state;
            ((FrameConsumer) getOutPort()).onFrame(endFrame);
            // The codec and the extractor are freed only after the end frame has been delivered.
            state = -1;
            decoder.stop();
            decoder.release();
            mediaExtractor.release();
        }
    }
}

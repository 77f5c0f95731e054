/*
 * Drives one Android Opus MediaCodec decoder at 48 kHz stereo. decodePacket starts the codec when
 * needed, queues one packet, records it in packetTracker and batchIdByPacket, then drains ready
 * output. drainOutput copies each output buffer into a PendingPcm and, depending on faultMode,
 * emits it, holds it back or drops it. emitPcm splits that PCM into per-packet slices through
 * packetTracker.readOutput and passes each slice to onPcm with its batch id. awaitDrain polls
 * until packetTracker.outputPosition reaches a target, and reset and discardIncomplete tear down
 * the codec and tracker state. All of this shared mutable state has no synchronization in this
 * class.
 */
package com.baidu.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import com.dalvenor.vh.android.GuardVHLogLevel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Owns one Opus {@link MediaCodec}, feeds packets and drains decoded PCM.
 */
public final class OpusDecoder {
    /**
     * Its tag, component and format are also used directly where a warning goes to both Log and
     * GuardVHLogSink.
     */
    public static final TagLogger LOG = new TagLogger("audio", "gvh_android", null);

    /**
     * Chooses how drainOutput treats decoded PCM. DELAY_FINAL_PCM holds back the newest buffer,
     * SUPPRESS_ALL_PCM drops everything, and any other value emits at once.
     */
    public final AudioStallReason faultMode;
    public final AudioWriteFunction onPcm;

    /**
     * Null until startDecoder succeeds and again after reset; started is set together with it.
     */
    public MediaCodec codec;
    public boolean started;
    /**
     * Reused by every dequeueOutputBuffer call, so its offset, size and timestamp must be read
     * before the next dequeue.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public final OpusOutputBuffer packetTracker = new OpusOutputBuffer();
    /**
     * Maps a packet's packetPtsUs to the caller's batch id. Entries are added in decodePacket once
     * the packet is queued and read in emitPcm.
     */
    public final LinkedHashMap<Long, String> batchIdByPacket = new LinkedHashMap<>();
    /**
     * Incremented once per emitPcm call, so every slice of one decoded buffer carries the same
     * value.
     */
    public long batchCount;
    /**
     * The single buffer held back under DELAY_FINAL_PCM. It is released by the next output buffer
     * or by awaitDrain.
     */
    public PendingPcm heldPcm;
    /**
     * Limits the suppression warning to one log between resets.
     */
    public boolean suppressNoticeShown;

    public OpusDecoder(AudioStallReason faultMode, AudioWriteFunction onPcm) {
        this.faultMode = faultMode;
        this.onPcm = onPcm;
    }

    /**
     * Builds the 19-byte little-endian Opus identification header used as csd-0. Its fields are
     * the 8-byte magic, version 1, 2 channels, a 16-bit pre-skip of 3840, 48000 Hz as 32 bits,
     * 16-bit gain 0 and mapping family 0, for 8+1+1+2+4+2+1 bytes. The pre-skip equals the
     * prerollSamples value that reset restores.
     */
    public byte[] buildOpusHead() {
        ByteBuffer bb = ByteBuffer.allocate(19).order(ByteOrder.LITTLE_ENDIAN);
        bb.put("OpusHead".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        bb.put((byte) 1);
        bb.put((byte) 2);
        bb.putShort((short) 3840);
        bb.putInt(48000);
        bb.putShort((short) 0);
        bb.put((byte) 0);
        return bb.array();
    }

    /**
     * Polls without blocking (timeout 0) until the codec reports no ready output. A format change
     * is logged and the loop continues; any other negative index ends it. Returns the count of
     * non-empty buffers processed, including held or suppressed ones.
     */
    public int drainOutput(MediaCodec c) {
        int pendingObtainable = 0;
        while (true) {
            int outIdx = c.dequeueOutputBuffer(bufferInfo, 0);
            if (outIdx == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break;
            }
            if (outIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                LOG.info("opus out format " + c.getOutputFormat());
                continue;
            }
            if (outIdx < 0) {
                break;
            }
            try {
                ByteBuffer out = c.getOutputBuffer(outIdx);
                if (out != null && bufferInfo.size > 0) {
                    // Copies only the valid region, offset through offset+size, so the codec
                    // buffer can be returned right away.
                    byte[] pcm = new byte[bufferInfo.size];
                    out.position(bufferInfo.offset);
                    out.limit(bufferInfo.offset + bufferInfo.size);
                    out.get(pcm);
                    // Four bytes per 16-bit stereo frame, so a 3840-byte buffer is 960 frames.
                    int frameCount = bufferInfo.size / 4;
                    PendingPcm pending = new PendingPcm(pcm, frameCount, bufferInfo.presentationTimeUs);
                    switch (faultMode) {
                        case DELAY_FINAL_PCM:
                            // Emits the previously held buffer and keeps this one, so output
                            // trails by one buffer until awaitDrain flushes it.
                            if (heldPcm != null) {
                                emitPcm(heldPcm);
                            }
                            heldPcm = pending;
                            break;
                        case SUPPRESS_ALL_PCM:
                            if (!suppressNoticeShown) {
                                suppressNoticeShown = true;
                                Log.w(LOG.tag, LOG.format("TEST-ONLY decoded PCM output suppressed"));
                                GuardVHLogSink.log(LOG.component, GuardVHLogLevel.WARNING,
                                        "TEST-ONLY decoded PCM output suppressed");
                            }
                            break;
                        default:
                            emitPcm(pending);
                            break;
                    }
                    pendingObtainable++;
                }
            } finally {
                // Runs even if copying or emitting throws, so output buffers keep going back to
                // the codec.
                c.releaseOutputBuffer(outIdx, false);
            }
        }
        return pendingObtainable;
    }

    /** 将解码 PCM 按 tracker 边界拆分写出。 */
    public void emitPcm(PendingPcm pending) {
        // readOutput turns this buffer's timestamp and frame count into per-packet entries, and
        // the PCM is sliced in entry order at frameCount*4 bytes each. For example, 1920 frames
        // (7680 bytes) over two 960-frame packets give slices [0,3840) and [3840,7680).
        batchCount++;
        List<BatchEntry> extracted = packetTracker.readOutput(pending.presentationTimeUs, pending.frameCount);
        int offset = 0;
        for (BatchEntry packet : extracted) {
            int passSel = packet.frameCount * 4;
            byte[] chunk;
            // When a single entry covers the whole buffer, the array is passed on without copying.
            if (offset == 0 && passSel == pending.pcm.length) {
                chunk = pending.pcm;
            } else {
                chunk = ArrayUtils2.copyOfRange(pending.pcm, offset, offset + passSel);
            }
            String batchId = batchIdByPacket.get(packet.packetPtsUs);
            onPcm.writeAudio(
                    chunk,
                    packet.mediaPtsUs,
                    packet.packetPtsUs,
                    batchCount,
                    packet.packetId,
                    batchId);
            offset += passSel;
        }
        // Finds the largest packetId among the extracted entries; with no entries, maxPacketId
        // stays 0.
        Iterator<BatchEntry> iterator = extracted.iterator();
        Long newestPacketId = null;
        if (iterator.hasNext()) {
            newestPacketId = iterator.next().packetId;
            while (iterator.hasNext()) {
                Long packetId = iterator.next().packetId;
                if (newestPacketId.compareTo(packetId) < 0) {
                    newestPacketId = packetId;
                }
            }
        }
        long maxPacketId = newestPacketId != null ? newestPacketId : 0L;
        // Removes every batch-id entry whose key is not above maxPacketId.
        batchIdByPacket.keySet().removeIf(id -> id <= maxPacketId);
    }

    /**
     * Stop and release sit in separate try blocks, so release still runs if stop throws. Tracker
     * fields return to their starting values and held PCM is dropped. batchIdByPacket and
     * batchCount are left as they are.
     */
    public void reset() {
        try {
            if (codec != null) {
                codec.stop();
            }
        } catch (Throwable ignored) {
        }
        try {
            if (codec != null) {
                codec.release();
            }
        } catch (Throwable ignored) {
        }
        codec = null;
        started = false;
        packetTracker.pendingInputs.clear();
        packetTracker.outputPosition = 0L;
        packetTracker.lastPacketPtsUs = 0L;
        packetTracker.prerollSamples = 3840;
        heldPcm = null;
        suppressNoticeShown = false;
    }

    /**
     * Starts the codec on first use. If startup failed, codec is still null and the packet is
     * rejected without changing tracker state. A packet needs a packetPtsUs above the last one, a
     * positive sample count and fewer than 512 pending inputs; violations throw into the catch
     * below.
     */
    public DecodeResult decodePacket(byte[] opus, long mediaPtsUs, long packetPtsUs, String batchId) {
        if (!started) {
            startDecoder();
        }
        MediaCodec c = codec;
        if (c == null) {
            return new DecodeResult(
                    false,
                    packetTracker.outputPosition,
                    "decoder-not-started");
        }
        boolean inputQueued = false;
        try {
            int sc = OpusPacketUtil.getSampleCount(opus);
            if (packetPtsUs <= packetTracker.lastPacketPtsUs) {
                throw new IllegalStateException("opus-input-packet-order");
            }
            if (sc <= 0) {
                throw new IllegalArgumentException("opus-input-empty-duration");
            }
            if (packetTracker.pendingInputs.size() >= 512) {
                throw new IllegalStateException("opus-input-pending-limit");
            }
            int inIdx = -1;
            int inAttempts = 0;
            // Makes up to three attempts, each waiting DecodeMediaClock.INPUT_TIMEOUT_US. The
            // first failure only logs and the second drains output to free codec buffers. After
            // the third it returns input-buffer-timeout-after-3-attempts.
            while (inAttempts < 3) {
                inIdx = c.dequeueInputBuffer(DecodeMediaClock.INPUT_TIMEOUT_US);
                if (inIdx >= 0) {
                    break;
                }
                inAttempts++;
                if (inAttempts < 3) {
                    if (inAttempts != 2) {
                        LOG.warn("opus input dequeue returned " + inIdx + ", retrying");
                    } else {
                        LOG.warn("opus input dequeue returned " + inIdx + ", flushing");
                        drainOutput(c);
                    }
                }
            }
            if (inIdx < 0) {
                return new DecodeResult(
                        false,
                        packetTracker.outputPosition,
                        "input-buffer-timeout-after-" + inAttempts + "-attempts");
            }
            ByteBuffer in = c.getInputBuffer(inIdx);
            if (in == null) {
                return new DecodeResult(
                        false,
                        packetTracker.outputPosition,
                        "input-buffer-null");
            }
            in.clear();
            in.put(opus);
            // The codec gets packetTracker.nextInputTimeUs as its timestamp, not packetPtsUs.
            // queueInput then records the packet so decoded output can be mapped back to packet
            // and media times.
            c.queueInputBuffer(inIdx, 0, opus.length, packetTracker.nextInputTimeUs, 0);
            // Recorded only after queueInputBuffer returns, so a failed queue leaves no batch-id
            // entry.
            batchIdByPacket.put(packetPtsUs, batchId);
            inputQueued = true;
            packetTracker.queueInput(packetPtsUs, mediaPtsUs, sc);
            drainOutput(c);
            return new DecodeResult(packetTracker.outputPosition);
        } catch (Throwable t) {
            LOG.warn("opus decode error: " + t.getMessage());
            String msg = t.getMessage();
            return new DecodeResult(
                    inputQueued,
                    packetTracker.outputPosition,
                    msg != null ? msg : "decode-error");
        }
    }

    /** 重置解码器并推进位置水位，返回被丢弃且位于 end 之后的包。 */
    public ArrayList<Long> discardIncomplete(long endPtsUs) {
        // Copies pending packet timestamps before reset clears them. reset also zeroes
        // outputPosition, so the max below leaves it at endPtsUs for any non-negative target. Only
        // copied timestamps after endPtsUs are returned: pending 100, 200, 300 with end 200
        // returns [300].
        ArrayList<Long> discarded = new ArrayList<>(packetTracker.pendingInputs.size());
        for (PendingInput pending : packetTracker.pendingInputs) {
            discarded.add(pending.packetPtsUs);
        }
        reset();
        while (true) {
            PendingInput first = packetTracker.pendingInputs.firstOrNull();
            if (first == null || first.packetPtsUs > endPtsUs) {
                break;
            }
            packetTracker.pendingInputs.removeFirst();
        }
        packetTracker.outputPosition = Math.max(packetTracker.outputPosition, endPtsUs);
        LOG.warn("opus decoder reset after incomplete drain target=" + endPtsUs + " discarded=" + discarded.size());
        ArrayList<Long> ghost = new ArrayList<>();
        for (long id : discarded) {
            if (id > endPtsUs) {
                ghost.add(id);
            }
        }
        return ghost;
    }

    /**
     * Returns false when there is no codec. With no pending input at or before targetUs, the
     * current outputPosition alone gives the answer. Otherwise it loops for up to 300 ms: drain,
     * release held PCM under DELAY_FINAL_PCM, check the position, sleep 5 ms. Exceptions are
     * logged and return false.
     */
    public boolean awaitDrain(long targetUs) {
        MediaCodec c = codec;
        if (c == null) {
            return false;
        }
        long deadline = SystemClock.uptimeMillis() + 300L;
        try {
            boolean hasBoundary = false;
            for (PendingInput pending : packetTracker.pendingInputs) {
                if (pending.packetPtsUs <= targetUs) {
                    hasBoundary = true;
                    break;
                }
            }
            if (!hasBoundary) {
                return packetTracker.outputPosition >= targetUs;
            }
            while (SystemClock.uptimeMillis() < deadline) {
                drainOutput(c);
                if (faultMode == AudioStallReason.DELAY_FINAL_PCM && heldPcm != null) {
                    PendingPcm pending = heldPcm;
                    heldPcm = null;
                    Log.w(LOG.tag, LOG.format("TEST-ONLY delayed final PCM released at barrier"));
                    GuardVHLogSink.log(LOG.component, GuardVHLogLevel.WARNING,
                            "TEST-ONLY delayed final PCM released at barrier");
                    emitPcm(pending);
                }
                if (packetTracker.outputPosition >= targetUs) {
                    return true;
                }
                Thread.sleep(5);
            }
        } catch (Throwable t) {
            LOG.warn("opus final drain error: " + t.getMessage());
        }
        return false;
    }

    /**
     * Does nothing once started. Configures 48 kHz stereo Opus with buildOpusHead as csd-0 and one
     * little-endian 64-bit value each in csd-1 and csd-2. codec and started are set only after
     * start succeeds. On failure the codec is released and codec stays null, so decodePacket
     * reports decoder-not-started.
     */
    public void startDecoder() {
        if (started) {
            return;
        }
        MediaCodec created = null;
        try {
            created = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_OPUS);
            MediaFormat mf = MediaFormat.createAudioFormat(
                    MediaFormat.MIMETYPE_AUDIO_OPUS,
                    48000,
                    2);
            mf.setByteBuffer("csd-0", ByteBuffer.wrap(buildOpusHead()));
            ByteBuffer csd1 = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(80000000L);
            // flip sets the limit to 8 and the position to 0, so the codec reads the written long
            // rather than an empty remainder.
            csd1.flip();
            mf.setByteBuffer("csd-1", csd1);
            ByteBuffer csd2 = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(80000000L);
            csd2.flip();
            mf.setByteBuffer("csd-2", csd2);
            created.configure(mf, null, null, 0);
            created.start();
            codec = created;
            started = true;
            LOG.info("opus decoder started 48000Hz 2ch");
        } catch (Throwable t) {
            if (created != null && codec != created) {
                try {
                    created.release();
                } catch (Throwable ignored) {
                }
            }
            LOG.error("opus configure failed: " + t.getMessage());
        }
    }
}

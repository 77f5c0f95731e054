/*
 * Turns a text track into timed cue lists for a CueListener by driving a subtitle decoder from the
 * player's render loop. render feeds samples read from the source into the decoder and pulls
 * decoded subtitles. It steps through their event times as playback moves and sends the cues for
 * the current position either through a Handler on the given looper or directly. renderState
 * tracks stream switches: a new stream that arrives while a decoder exists gets a flagged final
 * buffer, which must come out of the decoder before the decoder is recreated. A decoding error
 * clears the cues and recreates the decoder.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

public final class SubtitleRenderer extends BaseRenderer implements Handler.Callback {
    private static final int MSG_UPDATE_OUTPUT = 0;
    private static final String TAG = "TextRenderer";
    /**
     * Set when a new stream arrives while a decoder exists; the next input buffer is then queued
     * with flag 4 instead of sample data.
     */
    private static final int WAITING_FOR_STREAM = 1;
    /**
     * Set once that buffer is queued, and input stops until the decoder's end-of-stream output
     * appears and the decoder is recreated; 0 means normal decoding.
     */
    private static final int REINITIALIZING = 2;
    private final CueListener output;
    @Nullable
    private final Handler outputHandler;
    private final DecoderProvider decoderFactory;
    private final StreamFormatHolder formatHolder;
    private boolean inputEnded;
    private boolean outputEnded;
    private int renderState;
    @Nullable
    private Format streamFormat;
    /**
     * True from decoder creation until the first key-frame sample, so samples before it are read
     * but never queued.
     */
    private boolean waitingForInput;
    @Nullable
    private PositionControl decoder;
    @Nullable
    private TimeOffsetCues currentEvents;
    @Nullable
    private TimeOffsetCues pendingEvents;
    @Nullable
    private TrackInfo pendingInputBuffer;
    /**
     * Holds the -9223372036854775807L sentinel while no end position is set; render ends output by
     * position only once it is replaced.
     */
    private long finalStreamEndUs;
    private int nextEventIndex;

    public SubtitleRenderer(CueListener output, @Nullable Looper looper) {
        this(output, looper, DecoderProvider.DEFAULT);
    }

    public SubtitleRenderer(CueListener output, @Nullable Looper looper, DecoderProvider decoderFactory) {
        super(3);
        this.output = Checks.checkNotNull(output);
        // With no looper, cues reach the listener on the render thread; otherwise a handler posts
        // them to the looper's thread, where handleMessage delivers them.
        this.outputHandler = looper == null ? null : BinarySearchUtil.createHandler(looper, this);
        this.decoderFactory = decoderFactory;
        this.formatHolder = new StreamFormatHolder();
        this.finalStreamEndUs = -9223372036854775807L;
    }

    @Override
    public int supportsFormat(Format format) {
        if (this.decoderFactory.supports(format)) {
            // Returns 4 only when the factory can decode the format and its oeo field is null, and
            // 2 when oeo is set. Text MIME types the factory cannot decode get 1, anything else 0.
            return SupportFlags.create(format.oeo == null ? 4 : 2);
        } else {
            return MimeTypeUtil.isText(format.n8x5i) ? SupportFlags.create(1) : SupportFlags.create(0);
        }
    }

    @Override
    protected void ezzf0() {
        this.streamFormat = null;
        this.finalStreamEndUs = -9223372036854775807L;
        this.dispatchEmptyCues();
        this.releaseDecoder();
    }

    @Override
    public String getName() {
        return "TextRenderer";
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only MSG_UPDATE_OUTPUT is expected; any other what throws IllegalStateException.
        switch (message.what) {
            case MSG_UPDATE_OUTPUT:
                this.deliverCues((List<SubtitleCue>) message.obj);
                return true;
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean isEnded() {
        return this.outputEnded;
    }

    @Override
    public boolean isReady() {
        // Returns true unconditionally, so subtitles never hold back playback.
        return true;
    }

    @Override
    protected void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
        this.streamFormat = formats[0];
        // An existing decoder is drained before the switch (WAITING_FOR_STREAM); with no decoder,
        // one is built straight from the new format.
        if (this.decoder != null) {
            this.renderState = WAITING_FOR_STREAM;
        } else {
            this.createDecoder();
        }

    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        // Output ends at a set end position only if the current stream is the final one.
        boolean streamEnded = this.isCurrentStreamFinal() && this.finalStreamEndUs != -9223372036854775807L && positionUs >= this.finalStreamEndUs;
        if (streamEnded) {
            this.releaseBuffers();
            this.outputEnded = true;
        }

        if (!this.outputEnded) {
            boolean cuesChanged;
            long nextEventTimeUs;
            // A new subtitle is pulled only when none is waiting, after the decoder is given the
            // playback position.
            if (this.pendingEvents == null) {
                Checks.checkNotNull(this.decoder).setPositionUs(positionUs);

                try {
                    this.pendingEvents = Checks.checkNotNull(this.decoder).dequeueOutputBuffer();
                } catch (AppException e) {
                    this.handleDecodeError(e);
                    return;
                }
            }

            // Cue timing and input feeding run only while getState() is 2; otherwise any dequeued
            // subtitle waits in pendingEvents.
            if (this.getState() != 2) {
                return;
            }

            cuesChanged = false;
            if (this.currentEvents != null) {
                // Skips every event time at or before positionUs: times 1000, 2000 and 3000 with
                // nextEventIndex 0 and positionUs 2500 leave the index at 2 and mark the cues
                // changed.
                for (nextEventTimeUs = this.getNextEventTimeUs(); nextEventTimeUs <= positionUs; cuesChanged = true) {
                    ++this.nextEventIndex;
                    nextEventTimeUs = this.getNextEventTimeUs();
                }
            }

            TimeOffsetCues nextEvents = this.pendingEvents;
            TimeOffsetCues previousEvents;
            if (nextEvents != null) {
                if (nextEvents.isEndOfStream()) {
                    // End-of-stream output is acted on only after the current subtitle has no
                    // events left; a pending switch then recreates the decoder, otherwise output
                    // ends.
                    if (!cuesChanged && this.getNextEventTimeUs() == Long.MAX_VALUE) {
                        if (this.renderState == REINITIALIZING) {
                            this.recreateDecoder();
                        } else {
                            this.releaseBuffers();
                            this.outputEnded = true;
                        }
                    }
                } else {
                    // A decoded subtitle replaces the current one only once its start time is
                    // reached; the old one is released and the index is set for positionUs.
                    if (nextEvents.timeUs <= positionUs) {
                        previousEvents = this.currentEvents;
                        if (previousEvents != null) {
                            previousEvents.release();
                        }

                        this.nextEventIndex = nextEvents.getNextEventTimeIndex(positionUs);
                        this.currentEvents = nextEvents;
                        this.pendingEvents = null;
                        cuesChanged = true;
                    }
                }
            }

            if (cuesChanged) {
                Checks.checkNotNull(this.currentEvents);
                this.dispatchCues(this.currentEvents.getCues(positionUs));
            }

            // While REINITIALIZING the old decoder is draining, so no further input is queued.
            if (this.renderState != REINITIALIZING) {
                TrackInfo inputBuffer = null;

                while (true) {
                    obtainBuffer:
                    {
                        try {
                            // Acts as an if: once the source has ended, no more input is read.
                            while (this.inputEnded) {
                                return;
                            }

                            // A buffer kept from an earlier pass is reused instead of dequeuing a
                            // new one.
                            inputBuffer = this.pendingInputBuffer;
                            if (inputBuffer != null) {
                                break obtainBuffer;
                            }

                            inputBuffer = Checks.checkNotNull(this.decoder).dequeueInputBuffer();
                        } catch (AppException e) {
                            this.handleDecodeError(e);
                            return;
                        }

                        // Null means the decoder has no free input buffer; feeding resumes on the
                        // next render call.
                        if (inputBuffer == null) {
                            return;
                        }

                        this.pendingInputBuffer = inputBuffer;
                    }

                    if (this.renderState == WAITING_FOR_STREAM) {
                        // For a stream switch, this buffer is queued with flag 4 and no data read;
                        // the end-of-stream branch above later recreates the decoder.
                        inputBuffer.addFlag(4);

                        try {
                            Checks.checkNotNull(this.decoder).queueInputBuffer(inputBuffer);
                        } catch (AppException e) {
                            this.handleDecodeError(e);
                            return;
                        }

                        this.pendingInputBuffer = null;
                        this.renderState = REINITIALIZING;
                        return;
                    }

                    int result = this.readSource(this.formatHolder, inputBuffer, 0);
                    // -4 leaves sample data or end of stream in the buffer, and -3 means nothing
                    // is ready yet; any other result loops to read again.
                    if (result == -4) {
                        if (inputBuffer.isEndOfStream()) {
                            this.inputEnded = true;
                            this.waitingForInput = false;
                        } else {
                            Format format = this.formatHolder.format;
                            if (format == null) {
                                return;
                            }

                            inputBuffer.subsampleOffsetUs = format.zsgfx$;
                            inputBuffer.flip();
                            // Buffers read before the first key frame stay in pendingInputBuffer
                            // and are overwritten by the next read, so they are dropped.
                            this.waitingForInput &= !inputBuffer.isKeyFrame();
                        }

                        if (!this.waitingForInput) {
                            try {
                                Checks.checkNotNull(this.decoder).queueInputBuffer(inputBuffer);
                            } catch (AppException e) {
                                this.handleDecodeError(e);
                                return;
                            }

                            this.pendingInputBuffer = null;
                        }
                    } else if (result == -3) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onPositionReset(long positionUs, boolean joining) {
        this.dispatchEmptyCues();
        this.inputEnded = false;
        this.outputEnded = false;
        this.finalStreamEndUs = -9223372036854775807L;
        // During a switch (renderState not 0) the decoder is rebuilt; otherwise it keeps its
        // format and is flushed after buffered subtitles are released.
        if (this.renderState != 0) {
            this.recreateDecoder();
        } else {
            this.releaseBuffers();
            Checks.checkNotNull(this.decoder).flush();
        }

    }

    public void setFinalStreamEndPositionUs(long streamEndUs) {
        // Valid only while the current stream is final, and render checks that again before using
        // the value.
        Checks.checkArgument(this.isCurrentStreamFinal());
        this.finalStreamEndUs = streamEndUs;
    }

    private void releaseBuffers() {
        this.pendingInputBuffer = null;
        // -1 makes getNextEventTimeUs return Long.MAX_VALUE until a new subtitle becomes current.
        this.nextEventIndex = -1;
        if (this.currentEvents != null) {
            this.currentEvents.release();
            this.currentEvents = null;
        }

        if (this.pendingEvents != null) {
            this.pendingEvents.release();
            this.pendingEvents = null;
        }

    }

    private void handleDecodeError(AppException error) {
        String formatText = String.valueOf(this.streamFormat);
        // The capacity adds 39, the length of the fixed message prefix, to the length of the
        // format text.
        Logger12.errorWithThrowable(TAG, (new StringBuilder(formatText.length() + 39)).append("Subtitle decoding failed. streamFormat=").append(formatText).toString(), error);
        this.dispatchEmptyCues();
        // Recreating the decoder lets decoding go on after the error, with the cues already
        // cleared.
        this.recreateDecoder();
    }

    private void dispatchCues(List<SubtitleCue> cues) {
        if (this.outputHandler != null) {
            this.outputHandler.obtainMessage(MSG_UPDATE_OUTPUT, cues).sendToTarget();
        } else {
            this.deliverCues(cues);
        }

    }

    private void dispatchEmptyCues() {
        this.dispatchCues(Collections.EMPTY_LIST);
    }

    private void releaseDecoder() {
        this.releaseBuffers();
        // Requires a decoder, and resets the state to 0 so the next stream starts with normal
        // decoding.
        Checks.checkNotNull(this.decoder).release();
        this.decoder = null;
        this.renderState = 0;
    }

    private void createDecoder() {
        // Set first, so samples before the first key frame are not fed to the new decoder.
        this.waitingForInput = true;
        this.decoder = this.decoderFactory.createDecoder(Checks.checkNotNull(this.streamFormat));
    }

    private void deliverCues(List<SubtitleCue> cues) {
        this.output.onCues(cues);
    }

    private void recreateDecoder() {
        this.releaseDecoder();
        this.createDecoder();
    }

    private long getNextEventTimeUs() {
        // Long.MAX_VALUE means no further event, both when there is no current subtitle and after
        // its last event time.
        if (this.nextEventIndex == -1) {
            return Long.MAX_VALUE;
        } else {
            Checks.checkNotNull(this.currentEvents);
            return this.nextEventIndex >= this.currentEvents.getEventTimeCount() ? Long.MAX_VALUE : this.currentEvents.getEventTime(this.nextEventIndex);
        }
    }
}

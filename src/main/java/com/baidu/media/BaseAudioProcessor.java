/*
 * Skeleton for an audio processor. configure records the input format and asks the subclass hook
 * onConfigure for an output format, and the processor counts as active only while that output
 * format is not NOT_SET. Subclasses fill output by calling ensureOutputBuffer, which reuses one
 * direct, native-order scratch buffer and publishes it as pending output. getOutput hands that
 * buffer out once and then returns the empty buffer. Ending input, flushing and resetting are
 * final methods that update the shared state first and then call the optional onQueueEndOfStream,
 * onFlush and onReset hooks.
 */
package com.baidu.media;

import androidx.annotation.CallSuper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioProcessor {

    private ByteBuffer scratchBuffer;
    private ByteBuffer outputBuffer;

    private boolean inputEnded;

    private AudioProcessor.AudioFormat2 inputFormat;
    private AudioProcessor.AudioFormat2 outputFormat;
    protected AudioProcessor.AudioFormat2 previousInputFormat;
    protected AudioProcessor.AudioFormat2 previousOutputFormat;

    public BaseAudioProcessor() {
        scratchBuffer = EMPTY_BUFFER;
        outputBuffer = EMPTY_BUFFER;
        inputFormat = AudioProcessor.AudioFormat2.NOT_SET;
        outputFormat = AudioProcessor.AudioFormat2.NOT_SET;
        previousInputFormat = AudioProcessor.AudioFormat2.NOT_SET;
        previousOutputFormat = AudioProcessor.AudioFormat2.NOT_SET;
    }

    @Override
    public final AudioProcessor.AudioFormat2 configure(AudioProcessor.AudioFormat2 inputFormat) throws AudioProcessor.UnhandledAudioFormatException {
        this.inputFormat = inputFormat;
        outputFormat = onConfigure(inputFormat);
        return isActive() ? outputFormat : AudioProcessor.AudioFormat2.NOT_SET;
    }

    @Override
    public boolean isActive() {
        return outputFormat != AudioProcessor.AudioFormat2.NOT_SET;
    }

    @Override
    public final void queueEndOfStream() {
        inputEnded = true;
        onQueueEndOfStream();
    }

    @CallSuper
    @Override
    public ByteBuffer getOutput() {
        // Hands out the pending buffer once; later calls return EMPTY_BUFFER until
        // ensureOutputBuffer publishes again.
        ByteBuffer outputBuffer = this.outputBuffer;
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return outputBuffer;
    }

    @CallSuper
    @Override
    public boolean isEnded() {
        // This is an identity check against EMPTY_BUFFER, so a published buffer that has not been
        // taken keeps this false even when it has no bytes remaining.
        return inputEnded && outputBuffer == AudioProcessor.EMPTY_BUFFER;
    }

    @Override
    public final void flush() {
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        inputEnded = false;
        // The current formats become the previous ones, so onFlush can compare old and new; reset
        // then clears all four.
        previousInputFormat = inputFormat;
        previousOutputFormat = outputFormat;
        onFlush();
    }

    @Override
    public final void reset() {
        flush();
        inputFormat = AudioProcessor.AudioFormat2.NOT_SET;
        outputFormat = AudioProcessor.AudioFormat2.NOT_SET;
        previousInputFormat = AudioProcessor.AudioFormat2.NOT_SET;
        previousOutputFormat = AudioProcessor.AudioFormat2.NOT_SET;
        scratchBuffer = EMPTY_BUFFER;
        onReset();
    }

    protected final boolean hasPendingOutput() {
        return outputBuffer.hasRemaining();
    }

    protected final ByteBuffer ensureOutputBuffer(int outputSize) {
        // The buffer grows only when it is too small; otherwise it is cleared and reused, which
        // overwrites a buffer handed out earlier by getOutput. For example, capacity 4096 and
        // outputSize 1024 reuses the same buffer with position 0 and limit 4096.
        if (scratchBuffer.capacity() < outputSize) {
            scratchBuffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) scratchBuffer).clear();
        }
        outputBuffer = scratchBuffer;
        return scratchBuffer;
    }

    protected abstract AudioProcessor.AudioFormat2 onConfigure(AudioProcessor.AudioFormat2 inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException;

    protected void onQueueEndOfStream() {
        // Do nothing.
    }

    protected void onFlush() {
        // Do nothing.
    }

    protected void onReset() {
        // Do nothing.
    }
}

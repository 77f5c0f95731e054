/*
 * Rearranges or drops the channels of interleaved PCM audio according to an index map.
 * setChannelMap stores a pending map. onConfigure checks that map against the input format and
 * reports the output format. onFlush makes the pending map active. queueInput then copies, for
 * each input frame, the sample of every listed input channel into the output frame, in map order.
 * onReset clears both maps, so a map must be set again before the next configure.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public final class ChannelMappingProcessor extends BaseAudioProcessor {
    @Nullable
    private int[] activeChannelMap;
    @Nullable
    private int[] pendingChannelMap;

    ChannelMappingProcessor() {
    }

    /**
     * Only encoding 2 is accepted, and any map index at or above the input channel count throws.
     * NOT_SET is returned when no map is set or the map keeps every channel in place. Examples for
     * a 2-channel input: [1,0] gives 2 channels swapped, [0,1] gives NOT_SET, [0] gives mono, and
     * [2] throws.
     */
    @Override
    public AudioProcessor.AudioFormat2 onConfigure(AudioProcessor.AudioFormat2 inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int[] channelMap = this.pendingChannelMap;
        if (channelMap == null) {
            return AudioProcessor.AudioFormat2.NOT_SET;
        }
        if (inputAudioFormat.encoding != 2) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        boolean active = inputAudioFormat.channelCount != channelMap.length;
        int i = 0;
        while (i < channelMap.length) {
            int channelIdx = channelMap[i];
            if (channelIdx < inputAudioFormat.channelCount) {
                active |= channelIdx != i;
                i++;
            } else {
                throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
            }
        }
        if (active) {
            return new AudioProcessor.AudioFormat2(inputAudioFormat.sampleRate, channelMap.length, 2);
        }
        return AudioProcessor.AudioFormat2.NOT_SET;
    }

    @Override
    protected void onReset() {
        this.activeChannelMap = null;
        this.pendingChannelMap = null;
    }

    @Override
    protected void onFlush() {
        this.activeChannelMap = this.pendingChannelMap;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int[] channelMap = Assertions.checkNotNull(this.activeChannelMap);
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        // Capacity is the frame count times the output frame size: 8 input bytes at 4 bytes per
        // frame are 2 frames, which is 4 output bytes for a one-channel map.
        ByteBuffer buffer = ensureOutputBuffer(((limit - position) / this.previousInputFormat.bytesPerFrame) * this.previousOutputFormat.bytesPerFrame);
        while (position < limit) {
            // 16-bit samples: two bytes per channel within a frame
            for (int channelIndex : channelMap) {
                buffer.putShort(inputBuffer.getShort((channelIndex * 2) + position));
            }
            position += this.previousInputFormat.bytesPerFrame;
        }
        // Marks the whole input consumed and readies the output for reading.
        inputBuffer.position(limit);
        buffer.flip();
    }

    public void setChannelMap(@Nullable int[] outputChannels) {
        this.pendingChannelMap = outputChannels;
    }
}

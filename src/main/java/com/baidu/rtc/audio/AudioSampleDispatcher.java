/*
 * Fans each audio frame that reaches its in-port out to two optional consumers: an inner sample
 * sink reached through outAudioSource, and a frame observer that gets it as a mixed audio frame.
 * Each consumer gets its own RTCAudioSamples, built from the frame's backing byte array and
 * timestamp plus the channel count and sample rate read from config at delivery time. stop() sets
 * a flag that makes the in-port drop every later frame, and it also clears the sink. The out-port
 * is created and exposed, but onFrame here does not write to it.
 */
package com.baidu.rtc.audio;

import com.baidu.media.AbstractInPort;
import com.baidu.media.AudioFrame;
import com.baidu.media.MediaNode;
import com.baidu.media.OutPortFactory;
import com.baidu.media.OutputPort;
import com.baidu.rtc.RTCAudioSamples;
import com.baidu.rtc.model.Constants;

public class AudioSampleDispatcher implements MediaNode<AudioFrame> {

    private OutputPort<AudioFrame> outPort;
    private AbstractInPort<AudioFrame> inPort;
    /**
     * Once true, onFrame ignores every frame; nothing shown sets it back to false.
     */
    private boolean stopped = false;
    private Constants.IAudioFrameObserve frameObserver = null;
    private BdRTCAudioManager.OutAudioSourceToInnerInterface outAudioSource = null;

    private AudioConfig config;

    /**
     * The flag alone already blocks delivery; clearing the sink reference as well drops this
     * node's hold on it.
     */
    public void stop() {
        stopped = true;
        this.outAudioSource = null;
    }

    public void setFrameObserver(Constants.IAudioFrameObserve frameObserver) {
        this.frameObserver = frameObserver;
    }

    public AudioSampleDispatcher(Constants.IAudioFrameObserve frameObserver, AudioConfig config, BdRTCAudioManager.OutAudioSourceToInnerInterface outAudioSource) {
        outPort = new OutPortFactory<AudioFrame>().create();
        // The in-port is an inner-class instance, so its onFrame reads this dispatcher's fields on
        // each frame.
        inPort = new DispatchInPortFactory().createInPort();
        this.frameObserver = frameObserver;
        this.config = config;
        this.outAudioSource = outAudioSource;
    }

    @Override
    public AbstractInPort<AudioFrame> getInPort() {
        return inPort;
    }

    @Override
    public OutputPort<AudioFrame> getOutPort() {
        return outPort;
    }

    public class DispatchInPortFactory {
        private DispatchInPortFactory() {
        }

        public AbstractInPort<AudioFrame> createInPort() {
            return new AbstractInPort<AudioFrame>() {
                @Override
                public void onFrame(AudioFrame e) {
                    // The fields are re-read for each frame, so stop() and setFrameObserver() take
                    // effect from the next frame on.
                    if (!stopped) {
                        if (outAudioSource != null) {
                            outAudioSource.getInnerSampleSetInterface().onAudioSamples(
                                    new RTCAudioSamples(2, config.getChannelCount(),
                                            (config.getSampleRate()),
                                            e.buffer.array(), e.timestamp));
                        }
                        if (frameObserver != null) {
                            // A second RTCAudioSamples is built for the observer instead of
                            // reusing the sink's, though both are given the same array from
                            // e.buffer.array().
                            frameObserver.onMixedAudioFrame(new RTCAudioSamples(2, config.getChannelCount(),
                                    (config.getSampleRate()),
                                    e.buffer.array(), e.timestamp));
                        }
                    }

                }

                @Override
                public void onConfigure(Object parameters) {

                }
            };
        }
    }
}

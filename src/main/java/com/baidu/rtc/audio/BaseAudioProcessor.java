/*
 * Abstract base for audio media nodes. The constructor builds an in-port whose onFrame hands each
 * arriving frame to the subclass's onAudioFrame, and an out-port that subclasses push their
 * results into. Upstream nodes connect to getInPort and downstream nodes hang off getOutPort.
 * release() only disconnects the out-port's links.
 */
package com.baidu.rtc.audio;

import com.baidu.media.AbstractInPort;
import com.baidu.media.AudioFrame;
import com.baidu.media.MediaNode;
import com.baidu.media.OutPortFactory;
import com.baidu.media.OutputPort;

public abstract class BaseAudioProcessor implements MediaNode<AudioFrame> {

    protected AbstractInPort<AudioFrame> mMainInPort;
    protected OutputPort<AudioFrame> mOutPort;

    public BaseAudioProcessor() {
        super();
        mMainInPort = new InPortFactory().createInPort();
        mOutPort = new OutPortFactory<>().create();
    }

    @Override
    public AbstractInPort<AudioFrame> getInPort() {
        return mMainInPort;
    }

    @Override
    public OutputPort<AudioFrame> getOutPort() {
        return mOutPort;
    }

    public void release() {
        getOutPort().disconnectAll();
    }

    public abstract void onAudioFrame(AudioFrame frame);

    public class InPortFactory {
        private InPortFactory() {
        }

        public AbstractInPort<AudioFrame> createInPort() {
            return new AbstractInPort<AudioFrame>() {
                @Override
                public void onFrame(AudioFrame e) {
                    // Runs synchronously on whatever thread the upstream port delivers on;
                    // configure parameters are ignored.
                    onAudioFrame(e);
                }

                @Override
                public void onConfigure(Object parameters) {

                }
            };
        }
    }
}

/*
 * Routes an RTC peer client's captured and played-back audio through an optional processing chain.
 * configure reads the voice-change and mix flags, builds a list of sinks (voice changer, mixing
 * filter, sample dispatcher), links each sink's out port to the next one's in port, and installs
 * callbacks on the PeerClientData. Captured frames enter the first sink, either through
 * recordSamplesCallback or through audioChain when outputEnabled is set. The observer sees record,
 * processed and playback frames. The flags stopped and stopPublish are shared by every path and
 * make frames stop short of the sinks. Set the flags and the observer before calling configure,
 * because configure decides what to build from their values at that moment.
 */
package com.baidu.rtc.audio;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;

import com.baidu.media.AudioFrame;
import com.baidu.media.PipelineNode;
import com.baidu.media.RtcBridgeFactory;
import com.baidu.rtc.RTCAudioSamples;
import com.baidu.rtc.audio.file.AudioFilePlayer;
import com.baidu.rtc.cloud.mediaprocess.filter.AudioFilter;
import com.baidu.rtc.model.Constants;
import com.baidu.rtc.model.data.PeerClientData;
import com.baidu.rtc.service.data.BRTCVoiceChange;
import com.baidu.rtc.service.voice.IRtcVoiceChange;
import com.quavito.Logging;
import com.quavito.audio.JavaAudioDeviceModule;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BdRTCAudioManager implements IRtcAudioManager {

    /**
     * Lets the dispatcher fetch the peer client's inner callback when it needs it, rather than
     * holding a copy taken at construction.
     */
    public interface OutAudioSourceToInnerInterface {
        JavaAudioDeviceModule.AudioSamplesCallback getInnerSampleSetInterface();
    }

    private static final String logTag = "brtc_audio_manager";
    /**
     * Weak so the manager does not keep the Context alive; get() may return null once it has been
     * collected.
     */
    private WeakReference<Context>  contextRef = null;
    private Constants.IAudioFrameObserve frameObserver = null;
    private PeerClientData  peerClient;
    private boolean voiceChangeEnabled = false;
    private boolean mixEnabled = false;
    private AudioFilePlayer filePlayer;
    /**
     * -1 means no input slot has been taken on audioFilter yet; configure resets it because
     * resetInputs drops the old slots.
     */
    private int filterIndex = -1;
    /**
     * When true, recordSamplesCallback stops after notifying the observer, and audioChain feeds
     * the sinks instead, so each frame enters the chain once.
     */
    private boolean outputEnabled = false;
    private AudioConfig audioConfig;
    private boolean mixFlag = false;
    private int passIndex = -1;
    private boolean stopped = false;
    private boolean stopPublish = false;
    HeadsetPlugin headsetPlugin = null;
    private IRtcVoiceChange voiceChange;
    private AudioSampleDispatcher sampleDispatcher;

    private AudioFilter audioFilter;
    private List<PipelineNode<AudioFrame>> sinks;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Frame paths and setExternalMixAudio return early while stopped; only configure clears the
     * flag. Dropping the headset plugin lets startHeadsetPlugin create a fresh one later.
     */
    public void stop() {
        stopped = true;
        if (headsetPlugin != null) {
            headsetPlugin.stop();
            headsetPlugin = null;
        }
    }

    public Constants.IAudioFrameObserve getFrameObserver() {
        return frameObserver;
    }

    /**
     * Returns 0 without playing when stopped or when targetChannel is 0; otherwise it returns the
     * player's own result. The player is created on the first call and reused afterwards. Looping
     * sets mixEnabled, which configure and playbackSamplesCallback read.
     */
    @Override
    public int setExternalMixAudio(String filePath, boolean isLoop,
                                   int targetChannel, long seekToTimeMs) {
        if (stopped) {
            return 0;
        }
        if (targetChannel == 0) {
            return 0;
        }
        if (filePlayer == null) {
            filePlayer = new AudioFilePlayer(audioConfig);
        }
        if (isLoop) {
            enableAudioMix(true);
            filePlayer.setAudioFilter(audioFilter);
        }
        return filePlayer.play(filePath, isLoop, targetChannel, seekToTimeMs);
    }

    public AudioChain getAudioChain() {
        return audioChain;
    }

    public HeadsetPlugin getHeadsetPlugin() {
        return headsetPlugin;
    }

    /**
     * Pushes raw audio into the mixing filter and returns 1, or returns 0 when stopped. The first
     * call allocates an input slot, and later calls reuse it until configure resets filterIndex to
     * -1. audioFilter is created only by configure with mix enabled, so that must happen first.
     */
    @Override
    public int setExternalMixAudio(ByteBuffer data, int length) {
        if (stopped) {
            return 0;
        }
        if (filterIndex <= -1) {
            filterIndex = audioFilter.addInput();
        }
        audioFilter.getInput(filterIndex).onConfigure(filterIndex);
        // presentationTimeUs is left at its default 0, unlike the capture paths, which stamp it.
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.size = length;
        info.offset = 0;
        audioFilter.getInput(filterIndex).onFrame(
                new AudioFrame(data, info));
        return 1;
    }

    /**
     * Each node's out port is disconnected before the node is released or stopped. Clearing sinks
     * makes both capture paths find an empty list, and nulling peerClient makes audioChain return
     * at once.
     */
    public void release() {
        if (audioFilter != null) {
            audioFilter.getOutPort().disconnect();
            audioFilter.release();
        }

        if (filePlayer != null) {
            filePlayer.release();
        }

        if (voiceChange != null) {
           voiceChange.onDestroy();
        }

        if (sampleDispatcher != null) {
            sampleDispatcher.getOutPort().disconnect();
            sampleDispatcher.stop();
        }

        if (sinks != null) {
            sinks.clear();
        }

        peerClient = null;
    }

    /**
     * Does nothing if a plugin already exists. Needs configure to have set audioConfig, and passes
     * true for stereo when the channel mode equals 2.
     */
    public void startHeadsetPlugin() {
        if (headsetPlugin != null) {
            return;
        }
        headsetPlugin = new HeadsetPlugin();
        headsetPlugin.start(contextRef.get(),
                audioConfig.getChannelMode() == 2,
                audioConfig.getAudioMode());
    }

    public void setMixFlag(boolean mixFlag) {
        this.mixFlag = mixFlag;
    }

    public boolean isProcessing() {
        return mixEnabled || voiceChangeEnabled;
    }

    /**
     * Changes the live effect on an existing voice changer right away; whether the changer is in
     * the chain at all is decided only by the next configure.
     */
    public void setVoiceChangeEnabled(boolean value) {
        voiceChangeEnabled = value;
        if (voiceChange != null) {
            voiceChange.enableAudioEffect(value);
        }
    }

    public void setStopPublish(boolean stopPublish) {
        this.stopPublish = stopPublish;
        Logging.d(logTag, "setStopPublish:" + stopPublish);
    }

    /**
     * Passed on to an existing dispatcher, but the observer-dependent peer callbacks are only
     * installed by configure.
     */
    public void setFrameObserver(Constants.IAudioFrameObserve frameObserver) {
        this.frameObserver = frameObserver;
        if (sampleDispatcher != null) {
            sampleDispatcher.setFrameObserver(frameObserver);
        }
    }

    public void configure(PeerClientData client, AudioConfig config) {
        audioConfig = config;
        peerClient = client;
        boolean addBdRtcAudioEndPoint = false;
        // Resets stopped to false, so a configure after stop() lets frames flow again.
        boolean stopped = false;
        this.stopped = stopped;
        // A new list on each call; sinks from an earlier configure are not disconnected here.
        sinks = new ArrayList<>();

        // Reads peerClient on every call, so the dispatcher always reaches the current client's
        // inner callback.
        final OutAudioSourceToInnerInterface sourceToInner = new OutAudioSourceToInnerInterface() {
            @Override
            public JavaAudioDeviceModule.AudioSamplesCallback getInnerSampleSetInterface() {
                return peerClient.innerAudioSamplesCallback;
            }
        };
        if (voiceChangeEnabled) {

            // Created once and kept across configure calls; the factory may return null, and then
            // no voice-change sink is added.
            if (voiceChange == null) {
                voiceChange = RtcBridgeFactory.createVoiceChange();
            }
            if (voiceChange != null) {
                String librootPath = com.baidu.rtc.downloader.SoDownloader.getSoPath(contextRef.get());
                voiceChange.initSo(librootPath);
                // Initialised with the configured sample rate, channel count and 960 before its
                // sink joins the chain.
                voiceChange.onCreate(audioConfig.getSampleRate(), audioConfig.getChannelCount(), 960);
                sinks.add(voiceChange.getSink());
                Logging.d(logTag, "add audioChangeSink");
                addBdRtcAudioEndPoint = true;
            } else {
                Logging.d(logTag, "add audioChangeSink fail");
            }
        }

        if (mixEnabled) {
            if (audioFilter == null) {
               audioFilter = new AudioFilter();
            }
            // resetInputs discards the input slots, so filterIndex goes back to -1 and the next
            // raw push allocates a new slot.
            audioFilter.setPassThrough(false);
            audioFilter.resetInputs();
            filterIndex = -1;
            audioFilter.setLoopback(false);
            audioFilter.setMuted(false);
            sinks.add(audioFilter);
            Logging.d(logTag, "add AudioFilter");
            addBdRtcAudioEndPoint = true;
        }

        // The dispatcher is added last, and only when some processing sink exists. The list
        // therefore holds 0, 2 (one processor plus the dispatcher) or 3 entries.
        if (addBdRtcAudioEndPoint) {
            sampleDispatcher = new AudioSampleDispatcher(frameObserver, audioConfig, sourceToInner);
            sinks.add(sampleDispatcher);
            Logging.d(logTag, "add BdRTCAudioEndSink");

        }
        // chain each sink's output into the next sink's input
        for (int index = 0; index < sinks.size(); index++) {
            // The last sink's out port stays unlinked: with 3 sinks, 0→1 and 1→2 are connected and
            // index 2 is skipped.
            if (index + 1 < sinks.size()) {
                sinks.get(index).getOutPort()
                        .connect(sinks.get(index + 1).getInPort());
            }
        }

        // These callbacks are only ever set here and never cleared, so ones installed by an
        // earlier configure remain in place.
        if (frameObserver != null || sinks.size() > 0) {
            peerClient.audioSamplesReadyCallback = recordSamplesCallback;
            Logging.d(logTag, "add setAudioSamplesReadyCallback");
        }
        if (frameObserver != null || mixEnabled) {
            peerClient.remoteAudioSamplesReadyCallback = playbackSamplesCallback;
            Logging.d(logTag, "add setRemoteAudioSamplesReadyCallback");
        }
        if (frameObserver != null) {
            peerClient.audioAecSamplesReadyCallback = aecSamplesCallback;
            Logging.d(logTag, "add setAudioAecSamplesReadyCallback");
        }
    }

    public void setVoiceEffectType(BRTCVoiceChange.ChangeType type) {
        if (voiceChange != null) {
            voiceChange.setAudioEffectType(type);
        }
    }

    public void setOutputEnabled(boolean enable) {
        outputEnabled = enable;
    }

    public BdRTCAudioManager(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void enableAudioMix(boolean enabled) {
        mixEnabled = enabled;
    }

    @Override
    public void pauseExternalMixAudio() {
        if (filePlayer != null) {
            filePlayer.reset();
        }
    }

    @Override
    public void resumeExternalMixAudio() {
        if (filePlayer != null) {
            filePlayer.resume();
        }
    }

    /**
     * Null or empty frames are dropped. The observer gets every other frame, even while stopped or
     * with publishing paused, because those checks come after it.
     */
    JavaAudioDeviceModule.AudioSamplesCallback recordSamplesCallback = new  JavaAudioDeviceModule.AudioSamplesCallback() {
        @Override
        public void onAudioSamples(JavaAudioDeviceModule.AudioSamples audioSamples) {
            if (audioSamples == null || audioSamples.getData() == null) {
                return;
            }
            if (audioSamples.getData().length == 0) {
                return;
            }
            if (frameObserver != null) {
                frameObserver.onRecordAudioFrame(
                        new RTCAudioSamples(
                                audioSamples.getAudioFormat(),
                                audioSamples.getChannelCount(),
                                audioSamples.getSampleRate(),
                                audioSamples.getData()
                        )
                );
            }
            // while outputEnabled is set, frames reach the sinks through audioChain instead
            if (outputEnabled) {
                return;
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.size = audioSamples.getData().length;
            info.offset = 0;
            ByteBuffer data = ByteBuffer.wrap(audioSamples.getData());
            // System.nanoTime is monotonic rather than wall-clock time; dividing by 1000 turns
            // nanoseconds into microseconds.
            info.presentationTimeUs = System.nanoTime() / 1000;
            if (stopped) {
                return;
            }
            if (stopPublish) {
                return;
            }

            if (sinks == null) {
                return;
            }

            // Only the first sink is fed here; the port links made in configure carry the frame
            // down the rest of the chain.
            if (sinks.size() > 0) {
                sinks.get(0).getInPort().onFrame(new AudioFrame(data, info));
            }
        }
    };

    /**
     * A new wrapper is built from each non-empty frame and passed to the observer.
     */
    JavaAudioDeviceModule.AudioSamplesCallback aecSamplesCallback = new  JavaAudioDeviceModule.AudioSamplesCallback(){

        @Override
        public void onAudioSamples(JavaAudioDeviceModule.AudioSamples audioSamples) {

            if (audioSamples == null|| audioSamples.getData() == null) {
                return;
            }

            // Zero-length frames are skipped before any wrapper is built.
            int bufferSize = audioSamples.getData().length;
            if (bufferSize == 0) {
                return;
            }
            RTCAudioSamples rtcaudioSamples = new RTCAudioSamples(
                    audioSamples.getAudioFormat(),
                    audioSamples.getChannelCount(),
                    audioSamples.getSampleRate(),
                    audioSamples.getData()
                        );
            // When the device module supplies a ByteBuffer, the observer gets it alongside the
            // array data.
            if(audioSamples.getByteBuffer() != null) {
                rtcaudioSamples.setExtBuffer(audioSamples.getByteBuffer());
            }
            if (frameObserver != null ) {
                frameObserver.onRecordProcessedAudioFrame(rtcaudioSamples);
            }
        }
    };
    /**
     * A new wrapper is built from each frame and passed to the observer.
     */
    JavaAudioDeviceModule.AudioSamplesCallback playbackSamplesCallback = new  JavaAudioDeviceModule.AudioSamplesCallback(){
        @Override
        public void onAudioSamples(JavaAudioDeviceModule.AudioSamples audioSamples) {
            // Only null samples are dropped here; empty frames still reach the observer.
            if (audioSamples == null) {
                return;
            }
            RTCAudioSamples rtcaudioSamples = new RTCAudioSamples(
                    audioSamples.getAudioFormat(),
                    audioSamples.getChannelCount(),
                    audioSamples.getSampleRate(),
                    audioSamples.getData()
            );
            if(audioSamples.getByteBuffer() != null) {
                rtcaudioSamples.setExtBuffer(audioSamples.getByteBuffer());
            }

            if (frameObserver != null) {
                frameObserver.onPlaybackAudioFrame(rtcaudioSamples);
            }

            // Feeding played-back audio into the mixer needs both mixEnabled and a passIndex of 0
            // or more; otherwise only the observer sees the frame.
            if (!mixEnabled) {
                return;
            }

            if (passIndex < 0) {
                return;
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.size = audioSamples.getData().length;
            info.offset = 0;
            ByteBuffer data = ByteBuffer.wrap(audioSamples.getData());

            audioFilter.getInput(passIndex).onFrame(new AudioFrame(data, info));
        }
    };

    /**
     * Another capture entry point. When there are no sinks, frames go straight to the peer's inner
     * callback unless stopped or publishing is paused, whatever outputEnabled says. When
     * outputEnabled is set and sinks exist, frames are stamped and fed into the first sink.
     */
    AudioChain audioChain = new AudioChain() {
        @Override
        public void onFrame(RTCAudioSamples frame) {
            if (peerClient == null) {
                return;
            }
            if (sinks == null || sinks.size() < 1) {
                if (peerClient.innerAudioSamplesCallback != null) {
                    if(!stopped) {
                        if (!stopPublish) {
                            peerClient.innerAudioSamplesCallback.onAudioSamples(frame);
                        }
                    }
                }
            }
            // Without outputEnabled, recordSamplesCallback is the path that feeds the sinks, so
            // this one stops here to avoid feeding them twice.
            if (!outputEnabled) {
                return;
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.size = frame.getData().length;
            info.offset = 0;
            ByteBuffer data = ByteBuffer.wrap(frame.getData());
            info.presentationTimeUs = System.nanoTime() / 1000;
            if (stopped) {
                return;
            }
            if (stopPublish) {
                return;
            }

            if (sinks != null && sinks.size() > 0) {
                sinks.get(0).getInPort().onFrame(new AudioFrame(data, info));
            }
        }
    };

};

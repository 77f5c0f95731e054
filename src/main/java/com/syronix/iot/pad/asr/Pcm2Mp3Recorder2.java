/*
 * Captures microphone audio through AudioRecord on its own thread and hands each chunk to a
 * DataEncodeThread that writes the record file. It also sends byte copies to an optional raw-data
 * listener and throttled volume levels to the status listener. The constructor reads rate, sample
 * size and channels from the RecordConfig; start() then builds the AudioRecord, encoder thread and
 * callback thread, and launches the read loop. The volatile flags recording, paused and cancelled
 * are shared between callers and that loop. Clearing recording ends the loop, which then releases
 * the recorder and tells the encoder to stop or, if cancel() ran, to cancel.
 */
package com.syronix.iot.pad.asr;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.RequiresPermission;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.audio_source.recorder.DataEncodeThread;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.audio_source.recorder.PCMFormat;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.RecorderFactory;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.audio.RecordConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Implements the recorder interface for callers and the status-listener interface so the encoder
 * thread can report back through it. Status events are forwarded unchanged, except volume, which
 * goes through VoiceUtils.checkRunOnMainThread.
 */
public class Pcm2Mp3Recorder2 implements IAudioRecorder, OnRecordStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 采样率 */
    private int sampleRate = 16000;
    /** 声道配置 */
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    /** 采样大小 */
    private PCMFormat pcmFormat = PCMFormat.PCM_16BIT;
    /**
     * Created in createAudioRecord and set back to null only by releaseAudioRecord, which the read
     * loop calls after it exits; stop(), cancel() and pause() only stop it.
     */
    private AudioRecord audioRecord = null;
    /** 刷新音频数据频率 */
    private int notificationPeriod = 1600;
    /** 缓冲区大小 */
    private int bufferSize;
    /** 音频数据 */
    private short[] pcmBuffer;
    /** 录音状态 */
    private volatile boolean recording;
    /**
     * True while capture is active: start() and resume() set it, pause() clears it, and the read
     * loop only reads while it is true.
     */
    private volatile boolean paused;
    /**
     * Set by cancel() and cleared by start(); checked once after the read loop ends to choose the
     * encoder's cancel message over its stop message.
     */
    private volatile boolean cancelled;
    /** 录制文件 */
    private File recordFile;
    /** 编码线程 */
    private DataEncodeThread encodeThread;
    /** 实时音频数据回调 */
    private RawDataListener rawDataCallback;
    /**
     * Thread and handler on which raw PCM copies are converted and delivered; created per session
     * in createAudioRecord and quit in releaseAudioRecord, which also nulls the handler.
     */
    private HandlerThread callbackThread;
    private Handler callbackHandler;
    /** 录音状态监听器 */
    private OnRecordStatusListener statusListener;

    /**
     * Must be non-null for start(), stop(), cancel() and the audio-mode helpers, which dereference
     * it; only the constructor and dispatchVolume check it for null.
     */
    RequestConfig requestConfig;
    /** 上次音量回调时间 */
    private long lastVolumeTime;
    /**
     * Latest level from VoiceUtils.calculateRealVolume, written by the read loop and capped at
     * getMaxVolume() when read through getVolume().
     */
    private int volume;


    /**
     * The record file is resolved first, from the parameter rather than the field. With a null
     * config, 16 kHz mono 16-bit and a period of 1600 remain, and no record file is set.
     */
    public Pcm2Mp3Recorder2(RequestConfig requestConfig) {
        this.recordFile = createRecordFile(requestConfig);
        this.requestConfig = requestConfig;
        if (requestConfig != null) {
            RecordConfig config = requestConfig.recordConfig;
            sampleRate = (int) config.sampleRate;
            // A tenth of a second expressed in frames: 16000 Hz gives 1600. sampleBytes 1 selects
            // 8-bit and any other value keeps 16-bit; channel 2 selects stereo and any other value
            // mono.
            notificationPeriod = sampleRate / 10;
            if (config.sampleBytes == 1) {
                this.pcmFormat = PCMFormat.PCM_8BIT;
            }
            if (config.channel == 2) {
                channelConfig = AudioFormat.CHANNEL_IN_STEREO;
            } else {
                channelConfig = AudioFormat.CHANNEL_IN_MONO;
            }
        }
    }

    /**
     * 创建临时文件
     */
    private File createRecordFile(RequestConfig requestConfig) {
        // Robust PatchProxy hook, repeated at the top of most methods. When it reports the call as
        // supported, an installed patch has run in its place and its result is returned, skipping
        // the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 29536, new Class[]{RequestConfig.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        if (requestConfig == null) {
            return null;
        }
        File recordFile = requestConfig.recordConfig.getRecordFile();
        // Without a configured file, a fixed TMP_RECORD file in the default record directory is
        // used. Its old contents are deleted unless the recording is meant for upload on
        // completion or is appended to. The file is written back into the config so later lookups
        // see it.
        if (recordFile == null) {
            recordFile = new File(DirectoryManager.getDirectory(RecorderFactory.DEF_RECORD_DIR), "TMP_RECORD");
            if (!requestConfig.isRecordCompleteUpload() && !requestConfig.recordConfig.isAppendRecordFile()) {
                FileUtils.delFile(recordFile);
            }
            requestConfig.recordConfig.setRecordFile(recordFile);
        }
        return recordFile;
    }

    /**
     * 恢复系统设置
     */
    private void restoreAudioMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes enableCommunicationMode. stop() and cancel() call this only when isenableAEC is
        // set, the same condition that switched the mode on.
        AudioManager audioManager =
                (AudioManager) requestConfig.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 开启通讯模式 设置通讯模式并打开扬声器
     */
    private void enableCommunicationMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AudioManager audioManager =
                (AudioManager) requestConfig.context.getSystemService(Context.AUDIO_SERVICE);
        // Called only from createAudioRecord when isenableAEC is set, before the encoder starts;
        // restoreAudioMode reverses both settings.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    private void dispatchVolume(int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 29535, new Class[]{int.class}, Void.TYPE).isSupported || requestConfig == null) {
            return;
        }
        long volumeTime = System.currentTimeMillis();
        // Throttles level reports to at most one per getVolumeRefreshTime() milliseconds.
        // lastVolumeTime starts at 0, so the first reading passes. With a 100 ms refresh time,
        // readings at 0, 60 and 120 ms after a report yield reports only at 0 and 120.
        if (volumeTime - lastVolumeTime > requestConfig.recordConfig.getVolumeRefreshTime()) {
            // The raw level is scaled by VoiceUtils.calVolume against 2000, the same bound
            // getMaxVolume() returns, and routed through onVolume.
            onVolume(VoiceUtils.calVolume(volume, 2000));
            lastVolumeTime = volumeTime;
        }
    }

    /**
     * 将short转换为byte
     */
    private byte[] toBytes(short[] data, int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(size)}, this, changeQuickRedirect, false, 29533, new Class[]{short[].class, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Two bytes per sample, low byte first: the short 0x1234 becomes 0x34 then 0x12. Only the
        // first size entries of data are read, so data may be longer than size.
        ByteBuffer buffer = ByteBuffer.allocate(size * 2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < size; i++) {
            buffer.putShort(data[i]);
        }
        return buffer.array();
    }

    /**
     * 创建用于录音的AudioRecord
     *
     * @throws Exception 抛出异常则为创建失败 不抛异常则为创建成功
     */
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    private void createAudioRecord() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, pcmFormat.getAudioFormat());
        int bytesPerFrame = pcmFormat.getBytesPerFrame();
        // getMinBufferSize gives bytes; the buffer is rounded up to a whole number of notification
        // periods in frames. At 2 bytes per frame, 1280 bytes is 640 frames; 640 % 1600 = 640, so
        // frames become 640 + 960 = 1600 and bufferSize becomes 3200. An exact multiple is left
        // unchanged.
        int frameSize = bufferSize / bytesPerFrame;
        if (frameSize % notificationPeriod != 0) {
            frameSize = frameSize + (notificationPeriod - frameSize % notificationPeriod);
            bufferSize = frameSize * bytesPerFrame;
        }
        audioRecord = new AudioRecord(requestConfig.recordConfig.audioSource, sampleRate, channelConfig,
                pcmFormat.getAudioFormat(), bufferSize);
        // An uninitialized record from the VOICE_COMMUNICATION source is released and rebuilt once
        // with MIC, and MIC is stored back into the config. No exception is thrown here if the
        // record stays uninitialized; startRecording() in start() fails instead.
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            if (requestConfig.recordConfig.audioSource == MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
                releaseAudioRecord();
                requestConfig.recordConfig.audioSource = MediaRecorder.AudioSource.MIC;
                audioRecord = new AudioRecord(requestConfig.recordConfig.audioSource,
                        sampleRate, channelConfig,
                        pcmFormat.getAudioFormat(), bufferSize);
            }
        }
        // Holds bufferSize shorts, the same count as the buffer's byte size, and is reused by
        // every read in the loop.
        pcmBuffer = new short[bufferSize];
        if (requestConfig.recordConfig.isenableAEC) {
            enableCommunicationMode();
        }
        //提供mp3文件，开始线程
        encodeThread = new DataEncodeThread(recordFile, bufferSize, requestConfig);
        // The encoder reports status back through this object's listener methods, which forward to
        // statusListener.
        encodeThread.setOnRecordStatusListener(this);
        encodeThread.start();
        // The encoder thread is started before its handler is fetched. AudioRecord then calls the
        // encoder as a position listener on that handler every notificationPeriod frames.
        audioRecord.setRecordPositionUpdateListener(encodeThread, encodeThread.getHandler());
        audioRecord.setPositionNotificationPeriod(notificationPeriod);

        // Separate thread so raw-data conversion and listener work stay off the read loop;
        // dispatchPcmData skips chunks while this handler is null.
        callbackThread = new HandlerThread("RawDataCallbackThread");
        callbackThread.start();
        callbackHandler = new Handler(callbackThread.getLooper());
    }

    /**
     * Synchronized on this, like stop() and the loop's error write. stop() runs only on an
     * initialized record, but release() always runs, and errors from either are reported, not
     * thrown. Fields are nulled, so a second call does nothing.
     */
    private synchronized void releaseAudioRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (audioRecord != null) {
            try {
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioRecord.stop();
                }
                audioRecord.release();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
            audioRecord = null;
        }
        if (callbackThread != null) {
            // quitSafely lets raw-data callbacks already posted finish before the thread ends;
            // nulling the handler makes later dispatchPcmData calls drop their chunk.
            callbackThread.quitSafely();
            callbackThread = null;
            callbackHandler = null;
        }
    }

    private void dispatchPcmData(final short[] pcmBuffer, int len) {
        if (PatchProxy.proxy(new Object[]{pcmBuffer, new Integer(len)}, this, changeQuickRedirect, false, 29532, new Class[]{short[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (rawDataCallback == null || callbackHandler == null) {
            return;
        }
        //创建副本避免线程安全问题
        final short[] copy = new short[len];
        // The next read overwrites pcmBuffer while the callback thread may still be converting, so
        // only the first len samples are copied.
        System.arraycopy(pcmBuffer, 0, copy, 0, len);

        final int length = len;
        callbackHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{copy, new Integer(length)}, this, changeQuickRedirect, false, 29552, new Class[]{short[].class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            byte[] data = toBytes(copy, length);
            // Checked again on the callback thread because setRawDataCallback can clear it after
            // the post.
            if (rawDataCallback != null) {
                rawDataCallback.onRawData(data);
            }
        });
    }


    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * The listener runs on the callback thread with little-endian byte copies. Chunks read while
     * it is null are not delivered.
     */
    public void setRawDataCallback(RawDataListener callback) {
        this.rawDataCallback = callback;
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_cancel", requestConfig, "Pcm2Mp3Recorder",
                System.currentTimeMillis());
        // cancelled is set before recording is cleared, so the read loop, which checks cancelled
        // right after it stops, sees it on exit.
        cancelled = true;
        recording = false;
        // The record is only stopped here; the read loop releases it after it exits. The audio
        // mode is restored only when a record exists.
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
            if (requestConfig.recordConfig.isenableAEC) {
                restoreAudioMode();
            }
        }
    }

    @Override
    public int getVolume() {
        // Caps the last measured level at 2000; lower values pass through unchanged.
        if (volume >= getMaxVolume()) {
            return getMaxVolume();
        }
        return volume;
    }

    @Override
    public int getMaxVolume() {
        return 2000;
    }

    @Override
    public boolean isRecording() {
        // True only after start() and while not paused, since paused is true during active
        // capture.
        return recording && paused;
    }

    @Override
    public void onError(int level, String error) {
        if (PatchProxy.proxy(new Object[]{new Integer(level), error}, this, changeQuickRedirect, false, 29551, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Encoder status events reach statusListener only when one is set; otherwise they are
        // dropped.
        if (statusListener != null) {
            statusListener.onError(level, error);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (statusListener != null) {
            statusListener.onPause();
        }
    }

    @Override
    public void onRecording(int volume, byte[] pcm) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume), pcm}, this, changeQuickRedirect, false, 29547, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (statusListener != null) {
            statusListener.onRecording(volume, pcm);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (statusListener != null) {
            statusListener.onResume();
        }
    }

    @Override
    public void onStart(boolean success) {
        // The boolean is boxed as a Byte for the patch hook only; statusListener gets the original
        // flag.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29541, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (statusListener != null) {
            statusListener.onStart(success);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (statusListener != null) {
            statusListener.onStop();
        }
    }

    @Override
    public void onVolume(int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 29548, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other events, volume is passed through VoiceUtils.checkRunOnMainThread. The
        // value sent is the parameter, not the volume field.
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29558, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (statusListener != null) {
                    statusListener.onVolume(volume);
                }
            }
        });
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_pause", requestConfig, "Pcm2Mp3Recorder",
                System.currentTimeMillis());
        // Clearing paused makes the read loop stop calling read() while it keeps running. The
        // listener is notified directly here, not by the encoder.
        paused = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        onPause();
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_resume", requestConfig, "Pcm2Mp3Recorder",
                System.currentTimeMillis());
        // Setting paused lets the loop read again. A failure of startRecording() is only reported,
        // and onResume() is still sent.
        paused = true;
        if (audioRecord != null) {
            try {
                audioRecord.startRecording();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        onResume();
    }

    @Override
    public void setDealType(int dealType) {
        if (PatchProxy.proxy(new Object[]{new Integer(dealType)}, this, changeQuickRedirect, false, 29544, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Has effect only once start() has created the encoder thread; earlier calls are ignored.
        if (encodeThread != null) {
            encodeThread.setEncodeDealType(dealType);
        }
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    @Override
    public void start() throws Exception {
        // A second start() while recording is still true returns at once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29531, new Class[0], Void.TYPE).isSupported || recording) {
            return;
        }
        LogUtils.printLog("voice_record_start", requestConfig, "Pcm2Mp3Recorder",
                System.currentTimeMillis());
        // Flags are set before the record is built. If createAudioRecord throws, recording is
        // cleared again and the exception goes to the caller.
        recording = true;
        paused = true;
        cancelled = false;

        try {
            createAudioRecord();
        } catch (Exception e) {
            recording = false;
            throw e;
        }

        requestConfig.setRecordStartTime(System.currentTimeMillis());
        try {
            audioRecord.startRecording();
            // onStart(true) is posted 400 ms later on a Handler for the calling thread's Looper,
            // so start() must run on a thread that has a Looper.
            new Handler().postDelayed(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29553, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onStart(true);
            }, 400);
        } catch (Exception e) {
            // When startRecording() fails, for example on a record left uninitialized, the record
            // is released, the encoder is told to cancel and the listener gets onStart(false). An
            // IllegalStateException then replaces the original error.
            recording = false;
            releaseAudioRecord();
            encodeThread.sendCancelMessage();
            onStart(false);
            throw new IllegalStateException(
                    "startRecording() called on an uninitialized AudioRecord.");
        }
        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29557, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                // Each successful read goes to the encoder, then as a copy to the raw-data
                // listener, then into the volume level. A read of zero or less is not fatal: its
                // value is stored in errorInfoMap under the lock on this, and the loop goes on.
                while (recording) {

                    if (paused) {
                        int read = audioRecord.read(pcmBuffer, 0, bufferSize);
                        if (read > 0) {
                            encodeThread.addTask(pcmBuffer, read);
                            dispatchPcmData(pcmBuffer, read);
                            volume = VoiceUtils.calculateRealVolume(pcmBuffer, read);
                            dispatchVolume(volume);
                        } else {
                            synchronized (Pcm2Mp3Recorder2.this) {
                                requestConfig.errorInfoMap.put(Constant.KEY_AUDIO_READ_SIZE, read + "");
                            }
                        }
                    }
                }
                // Once stop() or cancel() clears recording, this thread releases the record and
                // callback thread. It then tells the encoder to cancel if cancel() ran, and
                // otherwise to stop.
                releaseAudioRecord();
                if (cancelled) {
                    encodeThread.sendCancelMessage();
                    return;
                }
                encodeThread.sendStopMessage();
            }
        }.start();
    }

    @Override
    public synchronized void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_stop", requestConfig, "Pcm2Mp3Recorder",
                System.currentTimeMillis());
        // Clearing recording ends the read loop, which does the release; stop() only stops the
        // record. If the loop has already released it, audioRecord is null and nothing more
        // happens.
        recording = false;
        if (audioRecord == null) {
            return;
        }
        try {
            // The stop time is recorded before stopping. A failure is reported and sent to the
            // listener as error level 15, and the audio mode is then left unchanged.
            requestConfig.setRecordStopTime(System.currentTimeMillis());
            audioRecord.stop();
            if (requestConfig.recordConfig.isenableAEC) {
                restoreAudioMode();
            }

        } catch (Exception e) {
            ExceptionReporter.report(e);
            if (statusListener != null) {
                statusListener.onError(
                        15, "Pcm2Mp3Recorder," + "结束录音失败" + ",msg = " + e.getMessage());
            }
        }
    }

    @Override
    public void soundFeedWithCustomAudio(short[] buffer, int bufferSizeInShorts) {

    }

    /**
     * Receives each chunk as little-endian bytes on the callback thread.
     */
    public interface RawDataListener {
        void onRawData(byte[] pcmData);
    }
}

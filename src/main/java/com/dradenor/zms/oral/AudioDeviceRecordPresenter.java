/*
 * Collects PCM audio from a SimpleAudioUtil recorder into an in-memory byte queue. The recorder
 * reports data through the onAudioData callback, and the caller drains everything gathered so far
 * with getAudioData. One lock guards the queue on both sides. startAudioDataListener also creates
 * a handler thread that the stop and release methods quit.
 */
package com.dradenor.zms.oral;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.LinkedList;
import java.util.Queue;

public class AudioDeviceRecordPresenter implements AudioDataCallBack{
    private Handler recordHandler = null;
    private SimpleAudioUtil audioUtil ;
    private HandlerThread recorderThread = null;
    private final Object synchronizedLock = new Object();
    /**
     * The queue holds one boxed Byte per audio byte and is read and written only while
     * synchronizedLock is held.
     */
    private Queue<Byte> audioqueue= new LinkedList<Byte>();

    public AudioDeviceRecordPresenter(){}

    /**
     * 采集完成之后，取走数据。
     * @return byte[]
     */
    public byte[] getAudioData(){
        // The size is read under the lock, so bytes that arrive during a drain wait for the next
        // call; an empty queue gives an empty array.
        synchronized (synchronizedLock) {
            int size = audioqueue.size();
            byte[] audioData = new byte[size];
            int index = 0;
            while (index < size) {
                byte b = audioqueue.poll();
                audioData[index] = b;
                index ++;
            }
            return audioData;
        }
    }

    /**
     * 释放音频采集资源。
     */
    public void release(){
        if (recordHandler != null) {
            recordHandler.getLooper().quitSafely();
            recordHandler = null;
            recorderThread = null;
        }
        if (audioUtil != null) {
            audioUtil.stopRecording();
            audioUtil = null ;
        }
    }

    /**
     * 开始音频数据采集。
     * @param sampleRate 音频采样频率。
     * @param channel 音频采集数。
     */
    public void startAudioDataListener(int sampleRate,int channel){
        if (recordHandler == null) {
            recorderThread = new HandlerThread("translate_audio_data");
            recorderThread.start();
            recordHandler = new Handler(recorderThread.getLooper());
        }

        if (audioUtil == null) {
            audioUtil = new SimpleAudioUtil(this) ;
            // If initRecording returns 0 or less, recording is not started, yet audioUtil stays
            // set, so later start calls do nothing until stop or release clears it.
            int size = audioUtil.initRecording(sampleRate,channel);
            if (size > 0) {
                audioUtil.startRecording();
            }
        }
    }

    /**
     * 停止音频数据采集。
     */
    public void stopAudioDataListener(){
        // This does the same work as release; either one leaves the object ready for another
        // startAudioDataListener call.
        if (recordHandler != null) {
            recordHandler.getLooper().quitSafely();
            recordHandler = null;
            recorderThread = null;
        }
        if (audioUtil != null) {
            audioUtil.stopRecording();
            audioUtil = null ;
        }
    }

    @Override
    public void onAudioData(byte[] pcmBuffer, int offsetInBytes, int lengthInBytes, final int offset) {
        synchronized (synchronizedLock) {
            // The whole pcmBuffer is queued, regardless of offsetInBytes, lengthInBytes and
            // offset.
            for (byte b : pcmBuffer) {
                audioqueue.offer(b);
            }
        }
    }

    @Override
    public void onRecordError(String errorCode) {
    }
}

/*
 * Probes whether the microphone delivers audio. test opens a 44.1 kHz stereo 16-bit PCM recorder,
 * starts it and performs one read, returning true only if that read returns data. Any throwable is
 * reported and yields false.
 */
package com.baidu.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dradenor.base.ExceptionReporter;

public class MicrophoneProbe implements Check {
    private Context context;

    MicrophoneProbe(Context context) {
        this.context = context;
    }

    @Override
    public boolean test() throws Throwable {
        boolean bRet = false;
        AudioRecord audioRecord = null;
        try {
            int iSampleRate = 44100;
            // A negative error code here makes the constructor or the array allocation throw, and
            // the catch turns that into a false result.
            int iBufSize = AudioRecord.getMinBufferSize(iSampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, iSampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, iBufSize);
            short[] data = new short[iBufSize];
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                int iRead = audioRecord.read(data, 0, iBufSize);
                if (iRead > 0) {
                    bRet = true;
                }
            }
        } catch (Throwable local) {
            ExceptionReporter.report(local);
        } finally {
            try {
                // Stop and release run only when the recorder reached STATE_INITIALIZED; errors
                // during this cleanup are reported and leave the result unchanged.
                if (null != audioRecord && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioRecord.stop();
                    audioRecord.release();
                }
            } catch (Throwable t) {
                ExceptionReporter.report(t);
            }
        }
        return bRet;
    }
}

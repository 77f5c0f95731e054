/*
 * Wraps an Android AudioTrack in streaming mode with 16-bit PCM on the music stream, plus a volume
 * on a 0–100 scale mapped onto that stream's system volume. Every constructor and method is
 * private. start plays only from STATE_INITIALIZED, while pause, resume and the write methods
 * accept any state but 0 (STATE_UNINITIALIZED). release sets the track to null, after which every
 * track call does nothing.
 */
package com.brivolix.zybplayer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class ZybAudioTrack
{

    private static final String TAG = "ZybAudioTrack";
    private static final int mStreamType = AudioManager.STREAM_MUSIC;
    private AudioTrack mAudioTrack = null;

    private int   MaxVol         = 100;
    private int   MinVol         = 0;
    private AudioManager audioManager = null;
    private static final int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private static int mMode = AudioTrack.MODE_STREAM;
    /**
     * Audio buffer in bytes
     */
    private int mMinBufferSize;
    private boolean isStart = false;

    private ZybAudioTrack(Context context, int sampleRate, int channels)
    {
        // Channel counts other than 1 or 2 fall back to stereo.
        audioManager  =( AudioManager ) context.getSystemService( Context.AUDIO_SERVICE );
        int channelConfiguration = AudioFormat.CHANNEL_OUT_STEREO;
        if (channels == 2) {
            channelConfiguration = AudioFormat.CHANNEL_OUT_STEREO;
        } else if (channels == 1) {
            channelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
        }
        MaxVol        = audioManager.getStreamMaxVolume( mStreamType );
        // The minimum size reported for this rate and layout becomes the track's buffer size.
        mMinBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfiguration, mAudioFormat);
        mAudioTrack = new AudioTrack(mStreamType, sampleRate, channelConfiguration, mAudioFormat, mMinBufferSize, mMode);

        Log.i(TAG, "ZybAudio init");
    }
    private void setVol(int vol)throws java.lang.IllegalStateException
    {
        Log.d(TAG, "===setVol===");
        if(audioManager!=null)
            audioManager.setStreamVolume( mStreamType,vol*MaxVol/100,AudioManager.FLAG_PLAY_SOUND );
    }

    private int getVol()throws java.lang.IllegalStateException
    {
        Log.d(TAG, "===getVol===");
        if(audioManager!=null)
            return audioManager.getStreamVolume(mStreamType)*100/MaxVol;
        return 0;
    }



    private void pause() throws java.lang.IllegalStateException
    {
        Log.d(TAG, "===pause()===");
        if(mAudioTrack!=null&&mAudioTrack.getState()!=0) {
            mAudioTrack.pause();
            Log.d(TAG, "===pause===");
        }
    }

    private void start() throws java.lang.IllegalStateException
    {
        Log.d(TAG, "===start()===");
        if(mAudioTrack!=null&&mAudioTrack.getState()==AudioTrack.STATE_INITIALIZED){
            mAudioTrack.play();
            Log.d(TAG, "===start===");
        }else{
            Log.d(TAG, "=== start failed, state: " + (mAudioTrack == null ? "released" : String.valueOf(mAudioTrack.getState())) + "  =====");
        }
    }
    private void resume() throws java.lang.IllegalStateException
    {
        Log.d(TAG, "===resume()===");
        if(mAudioTrack!=null&&mAudioTrack.getState()!=0) {
            mAudioTrack.play();
            Log.d(TAG, "===resume===");
        }
    }
    private void stop() throws java.lang.IllegalStateException
    {
        Log.d(TAG, "===stop()===");
        try{
            // Stops only an initialized track. Any exception is logged rather than thrown.
            if(mAudioTrack!=null&&mAudioTrack.getState()==AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.stop();
                Log.d(TAG, "===stop===");
            }
        }catch(Exception e){
            e.printStackTrace();
            Log.d(TAG, "===stop() err===");
        }
    }

    private void flush() {
        Log.d(TAG, "===flush()===");
        if (mAudioTrack != null) {
            mAudioTrack.flush();
            Log.d(TAG, "===flush===");
        }
    }

    /**
     * Returns -1 once the track has been released.
     */
    private int getBufferSizeInFrames() {
        Log.d(TAG, "===getBufferSizeInFrames===");
        if (mAudioTrack != null) {
            return mAudioTrack.getBufferSizeInFrames();
        }
        return -1;
    }

    private void release()
    {
        Log.d(TAG, "===release()===");
        try {
            if(mAudioTrack!=null){
                mAudioTrack.release();
                // Nulling the field makes every later call skip the track.
                mAudioTrack=null;
                Log.d(TAG, "===release===");
            }
        }catch(Exception e){
            e.printStackTrace();
            Log.d(TAG, "===release() err ===");
        }
    }
    private void writeByShort( short[] audioShortData, int offsetInBytes, int sizeInShorts )
    {
        if(mAudioTrack!=null&&mAudioTrack.getState()!=0) {
            // The offset reaches AudioTrack as a count of shorts. Write mode 0 is WRITE_BLOCKING,
            // so the call waits until all data is queued.
            mAudioTrack.write(audioShortData, offsetInBytes, sizeInShorts, 0);
        }
    }

    private void writeByByte( byte[] audioByteData, int offsetInBytes, int sizeInBytes )
    {
        if(mAudioTrack!=null&&mAudioTrack.getState()!=0) {
            // Also blocking, with offset and size counted in bytes.
            mAudioTrack.write(audioByteData, offsetInBytes, sizeInBytes, 0);
        }
    }
}

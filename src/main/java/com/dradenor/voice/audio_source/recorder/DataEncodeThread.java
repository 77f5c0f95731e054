/*
 * Encodes queued sample blocks on its own looper thread. Producers call addTask to queue a copy of
 * each block and then post PROCESS_DATA. The StopHandler on this thread pops tasks from the
 * synchronized list and feeds them to the encoders the constructor chose, all sharing one output
 * buffer and file stream. PROCESS_STOP drains the queue before flushing, while PROCESS_CANCEL
 * flushes without draining; both clear pending messages and quit the looper, so the thread ends
 * after either one. start must be called before any message can be sent, because the handler is
 * created there.
 */
package com.dradenor.voice.audio_source.recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.homework.common.utils.IoUtils;
import com.dradenor.voice.audio_source.encode.IRecordEncoder;
import com.dradenor.voice.audio_source.encode.LocalRecordEncoder;
import com.dradenor.voice.audio_source.encode.Mp3RecordEncoder;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 将数据转换成MP3
 */

public class DataEncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {

    public static final int PROCESS_STOP = 1;
    public static final int PROCESS_DATA = 4;
    public static final int PROCESS_CANCEL = 5;
    public static final int PROCESS_DEAL_TYPE = 6;
    private static final String TAG = "DataEncodeThread";
    private IRecordEncoder mOnLineIRecordEncoder;

    private StopHandler mHandler;
    private FileOutputStream mFileOutputStream;

    private OnRecordStatusListener mOnRecordStatusListener;
    private byte[] mMp3Buffer;
    /**
     * Set true only at the end of the constructor; processData and flushAndRelease do nothing
     * while it is false.
     */
    private volatile boolean isEncoderReady = false;
    private RequestConfig mConfig;
    /**
     * Synchronized because addTask runs on the producer's thread while processData removes tasks
     * on this thread.
     */
    private List<DataTask> mTasks = Collections.synchronizedList(new ArrayList<DataTask>());
    private IRecordEncoder mNativeIRecordEncoder;

    public DataEncodeThread(File file, int bufferSize, RequestConfig config) throws Exception {
        super("DataEncodeThread");

        this.mConfig = config;

        // In append mode new output is added to an existing file; otherwise the file is truncated.
        if(config.recordConfig.isAppendRecordFile()){
            mFileOutputStream = new FileOutputStream(file, true);
        }else{
            mFileOutputStream = new FileOutputStream(file);
        }
        // For example, a buffer size of 1280 gives 7200 + 1280 * 2 * 1.25 = 10400 bytes.
        mMp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];

        // In online mode there is a single encoder, local if switchPcm is set and MP3 otherwise.
        // In native mode there is a local encoder only for the RECORDER source. In any other mode
        // the MP3 encoder is used, plus a local one for RECORDER.
        if (VoiceUtils.isZybOnlineMode(config)) {
            if (config.recordConfig.isSwitchPcm()) {
                mOnLineIRecordEncoder = new LocalRecordEncoder();
            }else {
                mOnLineIRecordEncoder = new Mp3RecordEncoder(mConfig);
            }
        } else if(VoiceUtils.isZybNativeMode(config)){
            // In native mode with any other source type, both encoders stay null, so processData
            // returns 0 and nothing is encoded.
            if (mConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.RECORDER) {
                mNativeIRecordEncoder = new LocalRecordEncoder();
            }

        } else {
            mOnLineIRecordEncoder = new Mp3RecordEncoder(mConfig);
            if (mConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.RECORDER) {
                mNativeIRecordEncoder = new LocalRecordEncoder();
            }
        }
        StepUtils.getStepRecorder().step("60.7","DataEncodeThread created");

        isEncoderReady = true;

    }

    /**
     * The online encoder is started before the looper runs. The handler is created after
     * super.start, where getLooper waits until the looper is ready; any send before this point is
     * dropped by the null checks.
     */
    @Override
    public synchronized void start() {

        if(mOnLineIRecordEncoder!=null){
            mOnLineIRecordEncoder.startEncode((int)mConfig.recordConfig.sampleRate);
        }
        super.start();
        mHandler = new StopHandler(getLooper(), this);
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
        // Do nothing
    }

    /**
     * Encodes one queued task on whichever thread delivers the notification, outside the handler's
     * queue.
     */
    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        processData();
    }

    public void sendStopMessage() {
        if(mHandler != null) {
            mHandler.sendEmptyMessage(PROCESS_STOP);
        }
    }

    public void sendProcessDataMsg() {
        if(mHandler != null) {
            mHandler.sendEmptyMessage(PROCESS_DATA);
        }
    }

    public void sendCancelMessage() {
        if(mHandler != null) {
            mHandler.sendEmptyMessage(PROCESS_CANCEL);
        }
    }

    public void setEncodeDealType(int type) {
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = PROCESS_DEAL_TYPE;
            msg.arg1 = type;
            // Placed at the front of the queue so the type takes effect before data messages that
            // are already waiting.
            mHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    /**
     * The stream is closed here only in the native-only branch; the online encoder's endEncode
     * receives the stream itself. onStop is raised whenever the encoder is ready, whether or not
     * an encoder exists.
     */
    private void flushAndRelease() {
        if (!isEncoderReady) {
            return;
        }

        if(mOnLineIRecordEncoder != null) {
            mOnLineIRecordEncoder.endEncode(mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
        } else if (mNativeIRecordEncoder != null) {
            mNativeIRecordEncoder.endEncode(mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
            IoUtils.closeQuietly(mFileOutputStream);
        }

        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onStop();
        }
    }

    public Handler getHandler() {
        return this.mHandler;
    }

    public void setOnRecordStatusListener(OnRecordStatusListener l) {
        mOnRecordStatusListener = l;
    }

    /**
     * Encodes at most one task and returns the encoder's result. It returns 0 when the queue is
     * empty and 1 if the encoder is not ready.
     */
    private int processData() {

        if (!isEncoderReady) {
            return 1;
        }

        int ret = 0;

        List<DataTask> tempList = this.mTasks;

        if(tempList.size() > 0){

            DataTask task = tempList.remove(0);

            // Each task goes to both encoders, and the online result wins when it is positive:
            // online 0 and native 3 gives 3.
            if(mOnLineIRecordEncoder != null && mNativeIRecordEncoder != null){
                ret = mOnLineIRecordEncoder.processData(task, mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
                int ret_ffmpeg = mNativeIRecordEncoder.processData(task, mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
                ret = ret > 0 ? ret : ret_ffmpeg;
            } else if(mOnLineIRecordEncoder != null) {
                ret = mOnLineIRecordEncoder.processData(task, mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
            } else if(mNativeIRecordEncoder != null){
                ret = mNativeIRecordEncoder.processData(task, mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
            }
        }

        return ret;
    }

    public void addTask(short[] rawData,int readSize){
        DataTask task = new DataTask(rawData,readSize);
        mTasks.add(task);

    }

    public static class StopHandler extends Handler {
        private DataEncodeThread encodeThread;

        public StopHandler(Looper looper,DataEncodeThread encodeThread) {
            super(looper);
            this.encodeThread = encodeThread;
        }

        @Override
        public void handleMessage(Message msg) {
            // Pending data messages are removed and tasks still in the list are left unencoded,
            // but the encoders are still ended and onStop is still raised.
            if(msg.what == PROCESS_CANCEL){
                removeCallbacksAndMessages(null);
                encodeThread.flushAndRelease();
                getLooper().quit();
                return;
            }

            // Loops until processData returns 0 or less, which means the queue is empty or an
            // encoder returned no positive result.
            if (msg.what == PROCESS_DATA) {

                while(encodeThread.processData() > 0);

            } else if (msg.what == PROCESS_STOP) {

                while(encodeThread.processData() > 0);

                // Cancel any event left in the queue
                removeCallbacksAndMessages(null);
                // Runs only after the drain loop, so every queued block has been offered to the
                // encoders before endEncode.
                encodeThread.flushAndRelease();
                getLooper().quit();
                return;
            } else if (msg.what == PROCESS_DEAL_TYPE) {
                // Only the online encoder receives the deal type; a native-only setup ignores it.
                if (encodeThread.mConfig.logEnable) {
                    Log.d(TAG, "msg.what is PROCESS_DEAL_TYPE");
                }
                if (encodeThread.mOnLineIRecordEncoder != null) {
                    encodeThread.mOnLineIRecordEncoder.setDealType(msg.arg1);
                }
            }

        }
    }

    public class DataTask{
        private short[] rawData;
        private int readSize;


        public DataTask(short[] rawData,int readSize) {
            // The copy lets the caller reuse its sample array while the block waits in the queue.
            this.rawData = rawData.clone();
            this.readSize = readSize;
        }

        public short[] getData(){
            return rawData;
        }
        public int getReadSize() {
            return readSize;
        }
    }
}

/*
 * Runs an Android AudioRecord capture loop on its own thread. run starts recording, then
 * repeatedly takes the latest stop, pause or resume request from the shared Control and reads
 * audio. Each read chunk is split into fixed-size frames, and each full frame is handed to the
 * listener as a copy. The same chunk is also appended to an optional WAV file. Listener callbacks
 * are submitted to a shared executor rather than run on the capture thread. On a stop request, a
 * read error or reaching the configured duration, the loop ends the file, reports stop or the
 * exception, and releases the recorder.
 */
package com.lanvatia.media;

import android.media.AudioRecord;

import com.lanvatia.aiengine.inner.AILog;
import com.lanvatia.aiengine.inner.SharedExecutor;

import java.io.File;
import java.util.Arrays;

public class RecorderThread implements Runnable {

    /**
     * Holds pending requests. Every method locks the same ApplyInfo, so callers' updates and the
     * loop's pop never interleave. pause and resume clear each other's flag, so only the latest of
     * the two is kept, while stop is kept alongside either.
     */
    public static class Control {

        private final ApplyInfo apply = new ApplyInfo();

        Control() {
        }

        void clearApply() {
            synchronized (apply) {
                apply.clear();
            }
        }

        void pause() {
            synchronized (apply) {
                apply.pause = true;
                apply.resume = false;
            }
        }

        /**
         * Copies the three flags and clears them in one locked step, so the loop sees each request
         * once. A request made after the pop is handled on the next iteration.
         */
        ApplyInfo popApplyInfo() {
            ApplyInfo ret = new ApplyInfo();
            synchronized (apply) {
                ret.stop = apply.stop;
                ret.pause = apply.pause;
                ret.resume = apply.resume;
                apply.clear();
            }
            return ret;
        }

        /**
         * The notify wakes a loop parked in waitResume after a pause.
         */
        void resume() {
            synchronized (apply) {
                apply.resume = true;
                apply.pause = false;
                apply.notify();
            }
        }

        void stop() {
            synchronized (apply) {
                apply.stop = true;
                apply.notify();
            }
        }

        /**
         * Waits only when neither resume nor stop is already pending, so a resume that arrives
         * before the wait is not lost. Because this is a single if, any wakeup returns, and run
         * then reads the flags again through popApplyInfo.
         */
        void waitResume() throws InterruptedException {
            synchronized (apply) {
                if (!apply.resume && !apply.stop) {
                    apply.wait();
                }
            }
        }

        public static class ApplyInfo {
            boolean stop = false;
            boolean pause = false;
            boolean resume = false;

            ApplyInfo() {
            }

            void clear() {
                resume = pause = stop = false;
            }
        }
    }

    private final Control mControl;
    private final Recorder mRecorder;
    private final Recorder.Listener mListener;

    private final RecordParam mParam;
    /**
     * Collects exactly param.frameSize bytes before a frame is fired; mBufferedSize counts how
     * many are filled so far.
     */
    private final byte[] mBufferedFrame;
    private final byte[] mReadSpace;
    /**
     * Byte limit derived from param.duration in milliseconds; zero means no limit.
     */
    private final long mMaxRead;

    private File mRecFile;
    private RecSave mRecSave = null;
    private volatile boolean mRecFileWriteOK = false;
    private volatile RecorderException mSaveFileException = null;

    private int mBufferedSize;
    private long mTotalRead;
    private AudioRecord mAudioRecord;

    RecorderThread(Recorder recorder, RecordParam param, AudioRecord ar, Recorder.Listener listener) {
        mRecorder = recorder;
        mControl = recorder._control;
        mParam = param;
        mAudioRecord = ar;
        mListener = listener;

        // read buffer holds a tenth of a second of audio
        int size = param.sampleRate * param.channel / 10 * param.sampleBytes;
        mReadSpace = new byte[size];

        mBufferedFrame = new byte[param.frameSize];
        mBufferedSize = 0;
        mTotalRead = 0;
        // For 2000 ms, mono, 16000 Hz and 2-byte samples: 2000*1*16000/1000*2 = 64000 bytes. The
        // 1L factor makes the product a long before the division.
        mMaxRead = (param.duration > 0) ? 1L * param.duration * param.channel * param.sampleRate / 1000 * param.sampleBytes : 0;

        // A null or unsupported save type does not abort recording. The error is kept in
        // mSaveFileException and mRecSave stays null, so nothing is written, and the message is
        // logged when stop fires.
        mRecFile = param.getSaveFile();
        if (mRecFile != null) {
            try {
                if (param.saveAudioType == null) {
                    throw new RecorderException("cannot save audio as type: null");
                } else if (param.saveAudioType.equals("wav")) {
                    mRecSave = new RecSaveWav(mRecFile, param.channel, param.sampleBytes, param.sampleRate);
                } else {
                    throw new RecorderException("cannot save audio as type: " + param.saveAudioType);
                }
            } catch (RecorderException e) {
                mSaveFileException = e;
            }
        }
    }

    /**
     * Spreads len bytes of mReadSpace over the frame buffer, firing and resetting it each time it
     * fills. Example with frameSize 640, 300 bytes buffered and 1000 read: 340 are copied and
     * fired, then 640 are copied and fired, and the last 20 stay buffered. With onStop, a leftover
     * partial frame is flushed as a shorter frame.
     */
    private void _bufferedFrameAppend(final int len, final boolean onStop) {
        int readLen = len;
        int pos = 0;
        do {
            int space = mBufferedFrame.length - mBufferedSize;
            int copyLen = Math.min(readLen, space);
            System.arraycopy(mReadSpace, pos, mBufferedFrame, mBufferedSize, copyLen);
            mBufferedSize += copyLen;
            pos += copyLen;
            readLen -= copyLen;
            if (readLen <= 0) {
                if (onStop) {
                    _fireOnFrameIfNeed();
                } else if (mBufferedSize == mBufferedFrame.length) {
                    _fireOnFrame(mBufferedFrame, mBufferedSize);
                    mBufferedSize = 0;
                }
                break;
            } else {
                if (mBufferedSize == mBufferedFrame.length) {
                    _fireOnFrame(mBufferedFrame, mBufferedSize);
                    mBufferedSize = 0;
                }
            }
        } while (true);
    }

    /**
     * Converts bytes to milliseconds: 64000 bytes / 1 channel / 16000 Hz / 2 bytes = 2.0, times
     * 1000 gives 2000 ms.
     */
    private double _calcDuration() {
        return (1.0 * mTotalRead / mParam.channel / mParam.sampleRate / mParam.sampleBytes) * 1000;
    }

    /**
     * Ends any writer that _saveFileEnd has not ended. Deletes the file unless mRecFileWriteOK was
     * set, which only a successful _saveFileEnd does.
     */
    private void _clearOnExit() {
        if (mRecSave != null) {
            mRecSave.end();
            mRecSave = null;
        }
        if (!mRecFileWriteOK) {
            if (mRecFile != null && mRecFile.exists()) {
                if (!mRecFile.delete()) {
                    AILog.d("lanvatia_recorder", "delete file fail: " + mRecFile.getAbsolutePath());
                }
            }
        }
        mAudioRecord.release();
        mAudioRecord = null;
        mRecorder.clearRecThread();
    }

    /**
     * Returns true when recording is over (read error or duration reached), so run exits. Without
     * pause, it keeps reading non-blocking until a read returns nothing, then sleeps 10 ms and
     * returns so run can check requests. With pause, a nonempty read is processed and returns at
     * once. An empty read flushes the partial frame, fires onRecordPause and blocks in waitResume.
     */
    private boolean _doRead(boolean pause) {
        do {
            int len;
            // After AudioRecord.stop the state is no longer RECORDING, so the read is skipped and
            // treated as empty after a short sleep.
            if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                len = mAudioRecord.read(mReadSpace, 0, mReadSpace.length, AudioRecord.READ_NON_BLOCKING);
            } else {
                len = 0;
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // A negative result is an AudioRecord error code. The recorder's thread reference is
            // cleared, any partial frame is sent, then the exception is reported; run still calls
            // _clearOnExit afterwards.
            if (len < 0) {
                AILog.e("lanvatia_recorder", "recorder read fail: " + len);
                mRecorder.clearRecThread();
                _fireOnFrameIfNeed();
                _fireOnException(new RecorderException("recorder read fail " + len));
                return true;
            } else if (len == 0) {
                if (pause) {
                    _fireOnFrameIfNeed();
                    _fireOnPause();
                    try {
                        // Blocks until resume or stop; run's next pop then restarts recording or
                        // stops.
                        mControl.waitResume();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                break;
            }

            boolean onStop = false;
            // Clamps the last chunk to what remains under mMaxRead, so the total equals the limit
            // exactly. With 63000 read, a limit of 64000 and 3200 new bytes, len becomes 1000, and
            // that clamped length goes to both the frames and the file.
            if (mParam.duration > 0) {
                if (mTotalRead + len >= mMaxRead) {
                    onStop = true;
                    len = (int) (mMaxRead - mTotalRead);
                }
            }

            mTotalRead += len;
            _bufferedFrameAppend(len, onStop);
            _saveFileAppend(mReadSpace, len);
            if (onStop) {
                // The file is ended before the stop callback is built, so _pathOfSavedFile
                // reflects whether the write succeeded.
                _saveFileEnd();
                mAudioRecord.stop();
                mRecorder.clearRecThread();
                _fireOnStop(_pathOfSavedFile(), _calcDuration());
                return true;
            }
            if (pause) {
                break;
            }
        } while (true);
        return false;
    }

    /**
     * Like the other _fireOn methods, this submits the callback to SharedExecutor.innerCbExecutor,
     * so listener code never runs on the audio thread. The null-listener check happens inside the
     * task.
     */
    private void _fireOnException(final RecorderException e) {
        final Recorder.Listener listener = mListener;
        SharedExecutor.innerCbExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordException(mRecorder, e);
                }
            }
        });
    }

    private void _fireOnFrame(final byte[] frame, int size) {
        // Copies the bytes so the task keeps its own data while the capture thread refills
        // mBufferedFrame.
        final byte[] buffer = Arrays.copyOf(frame, size);
        SharedExecutor.innerCbExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordFrame(mRecorder, buffer);
                }
            }
        });
    }

    private void _fireOnFrameIfNeed() {
        if (mBufferedSize > 0) {
            _fireOnFrame(mBufferedFrame, mBufferedSize);
            mBufferedSize = 0;
        }
    }

    private void _fireOnPause() {
        SharedExecutor.innerCbExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordPause(mRecorder);
                }
            }
        });
    }

    private void _fireOnResume() {
        SharedExecutor.innerCbExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordResume(mRecorder);
                }
            }
        });
    }

    private void _fireOnStart() {
        SharedExecutor.innerCbExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordStart(mRecorder);
                }
            }
        });
    }

    /**
     * The save error is only logged. The listener still gets a null path when the file was not
     * written successfully.
     */
    private void _fireOnStop(final String path, final double duration) {
        if (mSaveFileException != null) {
            AILog.e("lanvatia_recorder", mSaveFileException.getMessage());
        }

        SharedExecutor.innerCbExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordStop(mRecorder, path, duration);
                }
            }
        });
    }

    /**
     * Null when no file was configured, saving failed, or the file has not been ended yet.
     */
    private String _pathOfSavedFile() {
        return (mRecFileWriteOK) ? mRecFile.getAbsolutePath() : null;
    }

    private void _saveFileAppend(byte[] buffer, int len) {
        if (mRecSave != null) {
            mRecSave.append(buffer, len);
        }
    }

    private void _saveFileBegin() {
        if (mRecSave != null) {
            mRecSave.begin();
        }
    }

    /**
     * Setting mRecSave to null makes later calls, including the one in _clearOnExit, do nothing.
     */
    private void _saveFileEnd() {
        if (mRecSave != null) {
            RecSave.SaveError saveError = mRecSave.end();
            if (saveError != null) {
                AILog.e("lanvatia_recorder", saveError.msg);
                mSaveFileException = new RecorderException(saveError.msg);
                mRecFileWriteOK = false;
            } else {
                mRecFileWriteOK = true;
            }
            mRecSave = null;
        }
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        mAudioRecord.startRecording();
        _fireOnStart();
        _saveFileBegin();

        // Each iteration handles at most one popped request, then reads. A thread interrupt is
        // treated like stop. In the stop branch the file is ended before its path is taken for the
        // callback.
        do {
            Control.ApplyInfo info = mControl.popApplyInfo();
            if (Thread.currentThread().isInterrupted() || info.stop) {
                _saveFileEnd();
                if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    mAudioRecord.stop();
                }
                mRecorder.clearRecThread();
                _fireOnFrameIfNeed();
                _fireOnStop(_pathOfSavedFile(), _calcDuration());
                break;
            } else if (info.pause) {
                if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    mAudioRecord.stop();
                }
            } else if (info.resume) {
                // Restarts only if the device is stopped, so a resume without a prior pause fires
                // no callback.
                if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    mAudioRecord.startRecording();
                    _fireOnResume();
                }
            }

            if (_doRead(info.pause)) {
                break;
            }
        } while (true);

        // Reached on every exit path (stop request, interrupt, read error, duration limit) and
        // releases the AudioRecord.
        _clearOnExit();
    }
}

/*
 * Writes recorded PCM audio into a WAV file in three steps. begin checks or creates the file and
 * writes a 44-byte zeroed header placeholder, append streams audio through a buffered stream, and
 * end closes the stream and rewrites the header in place from the final file length. The first
 * failure is stored in mSaveError and turns every later call into a no-op, with end returning it.
 * mBegun and mFinished enforce the order begin, append, end; after a successful end, further calls
 * do nothing and end returns null.
 */
package com.lanvatia.media;

import com.lanvatia.aiengine.inner.AILog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * 录音wav类
 */
public class RecSaveWav extends RecSave {
    private final File mFile;
    private final int mChannel;
    /**
     * Bytes per sample; feeds the header's byte rate, block align and bits per sample.
     */
    private final int mSampleBytes;
    private final int mSampleRate;
    /**
     * Open only between a successful begin and end, or until a write fails; null otherwise.
     */
    private BufferedOutputStream mBos = null;
    private boolean mBegun = false;
    private SaveError mSaveError = null;
    private boolean mFinished = false;

    RecSaveWav(File file, int channel, int sampleBytes, int sampleRate) {
        mFile = file;
        mChannel = channel;
        mSampleBytes = sampleBytes;
        mSampleRate = sampleRate;
    }

    @Override
    void append(byte[] buffer, int len) {
        if (mSaveError != null || mFinished) {
            return;
        }
        if (!mBegun) {
            mSaveError = new SaveError("save record file fail: don't call 'append' before 'begin'");
            AILog.e(Recorder.LOG_TAG, mSaveError.msg + ", " + mFile.getPath());
            return;
        }
        try {
            mBos.write(buffer, 0, len);
        } catch (IOException e) {
            try {
                if (mBos != null) {
                    mBos.close();
                    mBos = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            mSaveError = new SaveError("save record file fail: " + e.getMessage());
            AILog.e(Recorder.LOG_TAG, mSaveError.msg + ", " + mFile.getPath());
        }
    }

    @Override
    void begin() {
        if (mSaveError != null || mFinished || mBegun) {
            return;
        }
        if (mFile == null) {
            mSaveError = new SaveError("save record file fail: file is null");
            AILog.e(Recorder.LOG_TAG, mSaveError.msg);
            return;
        }
        if (mFile.exists()) {
            if (!mFile.isFile()) {
                mSaveError = new SaveError("save record file fail: file is a directory");
                AILog.e(Recorder.LOG_TAG, mSaveError.msg + ", " + mFile.getPath());
                return;
            }
            if (!mFile.canWrite()) {
                mSaveError = new SaveError("save record file fail: file cannot write");
                AILog.e(Recorder.LOG_TAG, mSaveError.msg + ", " + mFile.getPath());
                return;
            }
        } else {
            File parent = mFile.getParentFile();
            if (parent != null) {
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        mSaveError = new SaveError("save record file fail: file cannot create");
                        AILog.e(Recorder.LOG_TAG, mSaveError.msg + ", " + mFile.getPath());
                        return;
                    }
                }
            }
            try {
                if (!mFile.createNewFile()) {
                    // False means the file appeared after the exists check; it is truncated below
                    // anyway.
                    AILog.i(Recorder.LOG_TAG, "already exists: " + mFile.getPath() + ", will cover it");
                }
            } catch (IOException e) {
                mSaveError = new SaveError("save record file fail: file cannot create");
                AILog.e(Recorder.LOG_TAG, mSaveError.msg + ", " + mFile.getPath());
                return;
            }
        }
        try {
            // append=false truncates, so bytes from an older, longer file cannot trail the new
            // recording.
            FileOutputStream fos = new FileOutputStream(mFile, false);
            mBos = new BufferedOutputStream(fos);
            // placeholder for the 44-byte wav header, written in end()
            byte[] buf = new byte[44];
            Arrays.fill(buf, (byte) 0x0);
            mBos.write(buf);
        } catch (IOException e) {
            try {
                if (mBos != null) {
                    mBos.close();
                    mBos = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            mSaveError = new SaveError("save record file fail: " + e.getMessage());
            AILog.e(Recorder.LOG_TAG, mSaveError.msg + ", " + mFile.getPath());
            return;
        }
        mBegun = true;
    }

    @Override
    SaveError end() {
        if (mSaveError != null) {
            return mSaveError;
        }
        if (mFinished) {
            return null;
        }
        if (!mBegun) {
            mSaveError = new SaveError("save record file fail: don't call 'end' before 'begin'");
            AILog.e(Recorder.LOG_TAG, mSaveError.msg + ", " + mFile.getPath());
            return mSaveError;
        }
        try {
            if (mBos != null) {
                // Closing flushes the buffered audio so raf.length() below counts every byte.
                mBos.close();
                mBos = null;
            }
        } catch (IOException e) {
            mSaveError = new SaveError("save record file fail: " + e.getMessage());
            AILog.e(Recorder.LOG_TAG, mSaveError.msg + ", " + mFile.getPath());
            return mSaveError;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(mFile, "rw");
            raf.seek(0);
            // Example: one second of 16 kHz 16-bit mono is 32000 data bytes, giving length 32044,
            // a RIFF size of 32036, a data size of 32000, byte rate 1*16000*2 = 32000, block align
            // 2 and 16 bits per sample.
            long length = raf.length();
            raf.writeBytes("RIFF");
            // RandomAccessFile writes big-endian while WAV fields are little-endian, so every
            // multi-byte field goes through reverseBytes.
            raf.writeInt(Integer.reverseBytes((int) (length - 8)));
            raf.writeBytes("WAVE");
            raf.writeBytes("fmt ");
            raf.writeInt(Integer.reverseBytes(16)); // fmt size
            raf.writeShort(Short.reverseBytes((short) 1)); // wav type
            raf.writeShort(Short.reverseBytes((short) mChannel)); // channel count
            raf.writeInt(Integer.reverseBytes(mSampleRate)); // rate
            raf.writeInt(Integer.reverseBytes(mChannel * mSampleRate * mSampleBytes)); // byte rate
            raf.writeShort(Short.reverseBytes((short) (mChannel * mSampleBytes))); // block align
            raf.writeShort(Short.reverseBytes((short) (mChannel * mSampleBytes * 8))); // bits per
            raf.writeBytes("data");
            raf.writeInt(Integer.reverseBytes((int) (length - 44))); // data material size
            raf.close();
        } catch (IOException e) {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // The header failure is kept so that later end calls return it too.
            mSaveError = new SaveError("save record file fail: " + e.getMessage());
            new SaveError("save record file fail: " + e.getMessage());
            return mSaveError;
        }
        mFinished = true;
        return null;
    }
}

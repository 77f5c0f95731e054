/*
 * Encodes recorded PCM to MP3 with a LAME coder, writing each encoded chunk to the output file and
 * passing a copy to the listener as type 1. Calls must run in order: startEncode initializes the
 * coder and resets the chunk count, processData runs once per chunk, and endEncode flushes the
 * remaining frames and closes the coder. In write-read mode, file writes hold the request
 * context's readWriteLock, and chunks encoded while the context reports a switch are cached and
 * sent before the next chunk once switching ends. Encode and flush failures are recorded in the
 * config's errorInfoMap.
 */
package com.dradenor.voice.audio_source.encode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brivolix.lame.LameCoder;
import com.brivolix.lame.LameCoderFactory;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.audio_source.recorder.DataEncodeThread;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.UploadDataWrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Mp3RecordEncoder implements IRecordEncoder {
	/**
	 * Each chunk is sent to the listener and written to the file at once, without locking or
	 * caching.
	 */
	public static final int DEAL_TYPE_NORMAL = 0;
	// 加锁写文件，切换期间先缓存编码数据
	public static final int DEAL_TYPE_WRITE_READ_ING = 1;

	private RequestConfig mConfig;
	private static final String TAG = "Mp3RecordEncoder";
	private static final int DEFAULT_LAME_MP3_QUALITY = 7; //default mp3 encoder quality is 7
	private static final int DEFAULT_LAME_IN_CHANNEL = 1;
	private static final int DEFAULT_LAME_MP3_BIT_RATE = 64;

	/**
	 * Counts only chunks actually delivered to the listener, so cached chunks don't count;
	 * endEncode emits flush output only when this count is above zero.
	 */
	private int mProcessDataCount = 0;//processData call count
	// 切换期间暂存的编码数据
	private List<UploadDataWrapper> mListDataCahce = new LinkedList<UploadDataWrapper>();
	/**
	 * Once a 101st chunk is cached, the whole cache is cleared, so every buffered chunk is dropped
	 * rather than only the oldest.
	 */
	private static final int MEMORY_CACHE_LIST_SIZE = 100;

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Volatile so a mode change from another thread is seen by the next processData call.
	 */
	private volatile int mDealType = Mp3RecordEncoder.DEAL_TYPE_NORMAL;

	private LameCoder mLameCoder;
	public Mp3RecordEncoder(RequestConfig _config) {
		mLameCoder = LameCoderFactory.createLameCoder();
		mConfig = _config;
	}

	@Override
	public void setDealType(int dealType){
		mDealType = dealType;
	}

	@Override
	public void startEncode(int sampleRate) {
		if (PatchProxy.proxy(new Object[]{sampleRate}, this, changeQuickRedirect, false, 57622, new Class[]{int.class}, void.class).isSupported) {
			return;
		}

		// Passes the sample rate as both rates, together with the channel, bit rate and quality
		// constants.
		mLameCoder.init(sampleRate, DEFAULT_LAME_IN_CHANNEL,
				sampleRate, DEFAULT_LAME_MP3_BIT_RATE, DEFAULT_LAME_MP3_QUALITY);
		mProcessDataCount = 0;
	}

	@Override
	public void endEncode(byte[] encodeBytes, OnRecordStatusListener recordStatusListener, FileOutputStream fileOutputStream) {
		if (PatchProxy.proxy(new Object[]{encodeBytes, recordStatusListener, fileOutputStream}, this, changeQuickRedirect, false, 57624, new Class[]{byte[].class, OnRecordStatusListener.class, FileOutputStream.class}, void.class).isSupported) {
			return;
		}

		// The flush writes the remaining encoded bytes into encodeBytes and returns how many there
		// are.
		final int flushResult = mLameCoder.flush(encodeBytes);
		if (flushResult > 0 && mProcessDataCount > 0) {
			StepUtils.getStepRecorder().step("60.82","Mp3RecordEncoder.endEncode flushResult > 0");

			try{
				if(recordStatusListener!=null){
					// Copied so the listener gets exactly flushResult bytes rather than the whole
					// shared buffer.
					byte[] encryBytes = Arrays.copyOf(encodeBytes, flushResult);
					recordStatusListener.onRecording(1,encryBytes);
				}
				if(fileOutputStream!=null){
					fileOutputStream.write(encodeBytes, 0, flushResult);
				}
			}catch(IOException e){
				ExceptionReporter.report(e);
			}finally{
				if(fileOutputStream!=null){
					try{
						fileOutputStream.close();
					}catch(IOException e){
						ExceptionReporter.report(e);
					}
				}
			}
		} else {
			StepUtils.getStepRecorder().step("60.84","Mp3RecordEncoder.endEncode error");
			synchronized (this) {
				mConfig.errorInfoMap.put(Constant.KEY_LAME_FLUSH_CODE, String.valueOf(flushResult));
			}
		}
		// Closed on both branches, so startEncode must run again before this encoder is reused.
		mLameCoder.close();
	}

	@Override
	public int processData(DataEncodeThread.DataTask dataTask, byte[] encodeBytes, OnRecordStatusListener recordStatusListener, FileOutputStream fileOutputStream) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{dataTask, encodeBytes, recordStatusListener, fileOutputStream}, this, changeQuickRedirect, false, 57623, new Class[]{DataEncodeThread.DataTask.class, byte[].class, OnRecordStatusListener.class, FileOutputStream.class},
				Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}

		short[] buffer = dataTask.getData();
		int readSize = dataTask.getReadSize();
		// Returns the number of MP3 bytes written into encodeBytes; zero or less is handled as a
		// failure below.
		final int encodedSize = mLameCoder.encode(buffer, buffer, readSize, encodeBytes);
		if (encodedSize > 0) {
			StepUtils.getStepRecorder().step("60.81","Mp3RecordEncoder.processData encodedSize > 0");
			// Copied because encodeBytes is reused on the next call, while the listener may keep
			// the array.
			byte[] encryBytes = Arrays.copyOf(encodeBytes, encodedSize);
			if(mDealType==Mp3RecordEncoder.DEAL_TYPE_NORMAL){//直接输出数据并写文件
				recordStatusListener.onRecording(1,encryBytes);
				mProcessDataCount++;
				try{
					fileOutputStream.write(encodeBytes, 0, encodedSize);
				}catch(IOException e){
					ExceptionReporter.report(e);
				}
			}else if(mDealType==Mp3RecordEncoder.DEAL_TYPE_WRITE_READ_ING){
				try {
					//写文件时持有readWriteLock
					synchronized (mConfig.reqContext.readWriteLock) {
						fileOutputStream.write(encodeBytes, 0, encodedSize);
					}

					/*未处于切换状态时先发送缓存数据再发送当前数据；
					否则把当前数据放入缓存列表
					*/
					if(!mConfig.reqContext.isSwitchStatus){
						// Drains the cache from the front so the listener gets chunks in encode
						// order, ahead of the current one.
						if (mListDataCahce.size() > 0) {
							while (mListDataCahce.size() > 0) {
								recordStatusListener.onRecording(1, mListDataCahce.remove(0).getBytes());
							}
						}
						//send current data
						recordStatusListener.onRecording(1,encryBytes);
						mProcessDataCount++;
					}else{
						UploadDataWrapper _wrapper = new UploadDataWrapper();
						_wrapper.setBytes(encryBytes);
						_wrapper.setTextMsg(false);
						mListDataCahce.add(_wrapper);
						//超过上限时清空缓存
						if (mListDataCahce.size() > Mp3RecordEncoder.MEMORY_CACHE_LIST_SIZE) {
							mListDataCahce.clear();
						}
					}
				} catch (IOException e) {
					ExceptionReporter.report(e);
				}
			}
		} else {
			StepUtils.getStepRecorder().step("60.83","Mp3RecordEncoder.processData");
			synchronized (this) {
				// The encode code is recorded under this object's lock, and 0 tells the caller no
				// bytes were produced.
				mConfig.errorInfoMap.put(Constant.KEY_LAME_ENCODE_CODE, String.valueOf(encodedSize));
			}
			return 0;
		}
		// Returned even when the chunk was only cached, because it has already been written to the
		// file.
		return encodedSize;
	}
}

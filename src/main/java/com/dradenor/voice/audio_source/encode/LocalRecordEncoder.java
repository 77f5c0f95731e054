/*
 * Passes recorded audio through as raw PCM: each chunk of 16-bit samples becomes little-endian
 * bytes and goes to the listener with type 0. It needs no setup or flush, so its lifecycle calls
 * do nothing and it writes nothing to the output stream.
 */
package com.dradenor.voice.audio_source.encode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.audio_source.recorder.DataEncodeThread;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.util.StepUtils;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LocalRecordEncoder implements IRecordEncoder {
	public static ChangeQuickRedirect changeQuickRedirect;

	public LocalRecordEncoder() {
	}

	/**
	 * No-ops because raw PCM keeps no encoder state between chunks.
	 */
	@Override
	public void setDealType(int dealType) {

	}

	@Override
	public void startEncode(int sampleRate) {

	}

	@Override
	public void endEncode(byte[] tmpBuffer, OnRecordStatusListener recordStatusListener, FileOutputStream fileOutputStream) {

	}

	@Override
	public int processData(DataEncodeThread.DataTask dataTask, byte[] encodeBytes, OnRecordStatusListener recordStatusListener, FileOutputStream fileOutputStream) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{dataTask, encodeBytes, recordStatusListener, fileOutputStream}, this, changeQuickRedirect, false, 57621, new Class[]{DataEncodeThread.DataTask.class, byte[].class, OnRecordStatusListener.class, FileOutputStream.class},
				Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		StepUtils.getStepRecorder().step("60.9","LocalRecordEncoder.processData");

		short[] buffer = dataTask.getData();
		int readSize = dataTask.getReadSize();
		if (readSize > 0) {
			// Each short becomes two bytes, so 160 samples give a 320-byte array, and that byte
			// count is the return value.
			int len = readSize * 2;
			try{
				byte[] encodeBytesTmp = new byte[len];
				ByteBuffer.wrap(encodeBytesTmp)
						.order(ByteOrder.LITTLE_ENDIAN)
						.asShortBuffer()
						.put(buffer, 0, readSize);
				// Type 0 marks raw PCM, while Mp3RecordEncoder sends its chunks with type 1; a
				// listener exception is reported and the method returns 0.
				recordStatusListener.onRecording(0,encodeBytesTmp);
				return len;
			}catch (Exception e){
				ExceptionReporter.report(e);
			}
		}
		// Also returned when readSize is zero or negative, in which case the listener is not
		// called.
		return 0;
	}
}

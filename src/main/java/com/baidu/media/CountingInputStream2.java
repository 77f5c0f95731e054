package com.baidu.media;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link FilterInputStream} that counts bytes as they are read.
 */
public class CountingInputStream2 extends FilterInputStream {

	private long count;

	/**
	 * Create a counting wrapper around a given {@link InputStream}
	 * @param in The input stream to wrap.
	 */
	public CountingInputStream2(InputStream in) {
		super(in);
	}

	/**
	 * Add to the count.
	 * @param count Amount to add.
	 */
	protected final void addCount(long count) {
		// -1 is the end-of-stream result and must not lower the count.
		if (count != -1) {
			this.count += count;
		}
	}

	@Override
	public int read() throws IOException {
		int result = in.read();
		if (result >= 0) {
			addCount(1);
		}
		return result;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		// Goes through the three-argument overload so bytes are counted once.
		return read(buffer, 0, buffer.length);
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		int result = in.read(buffer, byteOffset, byteCount);
		if (result >= 0) {
			addCount(result);
		}
		return result;
	}
}

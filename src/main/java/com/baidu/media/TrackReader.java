/*
 * Base for readers that parse each chunk as a header and then a body, writing into the
 * TrackOutput2 given at construction.
 */
package com.baidu.media;

/**
 * 轨道读取器
 */

public abstract class TrackReader {
	public static final class ReadException extends MediaParseException {
		public ReadException(String str) {
			super(str);
		}
	}

	protected final TrackOutput2 dataSource;

	protected abstract boolean readBody(ByteBufferReader reader, long timeUs) throws MediaParseException;

	protected abstract boolean readHeader(ByteBufferReader reader) throws MediaParseException;

	protected TrackReader(TrackOutput2 extractorOutput) {
		dataSource = extractorOutput;
	}

	public final boolean checkRead(ByteBufferReader reader, long timeUs) throws MediaParseException {
		// readBody runs only after readHeader returns true. A false from either makes checkRead
		// return false, and exceptions propagate.
		if (!readHeader(reader) || !readBody(reader, timeUs)) {
			return false;
		}
		return true;
	}
}

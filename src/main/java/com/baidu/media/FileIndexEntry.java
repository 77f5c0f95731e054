/*
 * Reads one 8-byte index entry whose two 4-byte fields, fetched through reader2.readAt, become the
 * start and end times. The byte order is big-endian when parser.finished is true and little-endian
 * otherwise.
 */
package com.baidu.media;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileIndexEntry extends TimedRange {
	public FileIndexEntry(DataReader2 reader2, ContainerParser parser,
			long offset, int i) throws IOException {
		ByteBuffer inBuffer = ByteBuffer.allocate(4);
		inBuffer.order(parser.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// For example, i = 3 reads at offset + 24 and offset + 28.
		long entryOff = offset + (i*8);
		
		startTime = reader2.readAt(inBuffer, entryOff);
		endTime = reader2.readAt(inBuffer, entryOff+4);
		
	}
}

/*
 * A source whose open() gives a ContentReader and read() a ContentWriter.
 */
package com.baidu.media;

import java.io.IOException;

public interface ChunkSource2 {
	ContentReader open() throws IOException;

	ContentWriter read() throws IOException;
}

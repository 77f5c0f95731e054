/*
 * Thin wrapper that builds an Android ExifInterface from an input stream, letting any IOException
 * propagate.
 */
package com.baidu.media;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * EXIF 元数据辅助类
 *
 */
final public class ExifHelper {
	
	public static ExifInterface openExif(InputStream act) throws IOException {
		return new ExifInterface(act);
	}

}

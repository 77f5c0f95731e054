/*
 * Collects Glide ImageHeaderParsers in insertion order under the instance lock; getParsers returns
 * the live list itself, so later additions show through it and reads made through it are outside
 * that lock.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {
	private final List<ImageHeaderParser> parsers = new ArrayList<>();


	public synchronized void addParser(@NonNull ImageHeaderParser parser) {
		parsers.add(parser);
	}

	@NonNull
	public synchronized List<ImageHeaderParser> getParsers() {
		return parsers;
	}


}

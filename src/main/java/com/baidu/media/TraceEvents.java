/*
 * Static logging hooks for download listeners with empty bodies.
 */
package com.baidu.media;

public final class TraceEvents {

	// No-op.
	public static void logTimestamp(DownloadListener3 ctx, long time) {
	}

	// No-op.
	public static void logEvent(DownloadListener3 ctx, String event, int defaultPriority) {
	}

}

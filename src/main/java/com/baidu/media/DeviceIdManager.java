/*
 * Builds a device record from the stored device id, stamps it with an Adler-32 checksum of its
 * fields, and caches it. getDeviceInfo holds the class monitor and calls loadDeviceInfo when
 * nothing is cached. loadDeviceInfo holds the separate lock object while it reads preferences, so
 * calling it directly skips the cache.
 */
package com.baidu.media;

import android.content.Context;

import java.util.zip.Adler32;

public class DeviceIdManager {

	public static RecordInfo2 cachedDeviceInfo;
	public final static Object lock = new Object();

	public static RecordInfo2 getDeviceInfo(Context context) {

		synchronized (DeviceIdManager.class) {

			if (null != cachedDeviceInfo) {
				return cachedDeviceInfo;
			} else if (null != context) {
				// A null result is stored as well, so a later call with a context tries the load
				// again.
				cachedDeviceInfo = loadDeviceInfo(context);
				return cachedDeviceInfo;
			}
			return null;
		}
	}

	public static RecordInfo2 loadDeviceInfo(Context context) {

		RecordInfo2 recordInfo = null;

		if (null != context) {

			synchronized (lock) {

				DevicePreferences mmkv = DevicePreferences.getInstance(context);
				String deviceId = mmkv.getDeviceId();

				if (!StringUtils4.isNullOrEmpty(deviceId)) {
					// Only one trailing newline is removed, which keeps it out of the stored type
					// and the checksum.
					if (deviceId.endsWith("\n")) {
						deviceId = deviceId.substring(0, deviceId.length() - 1);
					}
					recordInfo = new RecordInfo2();
					long timestamp = System.currentTimeMillis();
					String url = DeviceInfoUtils.getUrl(context);
					String path = DeviceInfoUtils.getPath(context);
					recordInfo.setUrl(url);
					recordInfo.setName(url);
					recordInfo.setTimestamp(timestamp);
					recordInfo.setPath(path);
					// The device id goes in the type field, and computeChecksum reads it back from
					// there.
					recordInfo.setType(deviceId);
					long checkSum = computeChecksum(recordInfo);
					recordInfo.setSize(checkSum);
				}
			}
		}

		return recordInfo;

	}

	public static long computeChecksum(RecordInfo2 recordInfo) {

		if (null != recordInfo) {
			String type = recordInfo.getType();
			String url = recordInfo.getUrl();
			long timestamp = recordInfo.getTimestamp();
			String path = recordInfo.getPath();
			String name = recordInfo.getName();

			// The five fields are joined with no separators. The timestamp is always printed, so
			// for any non-null record this string is never empty.
			String audioDownLink = String.format("%s%s%s%s%s", type, url, timestamp, path, name);
			if (!StringUtils4.isNullOrEmpty(audioDownLink)) {
				Adler32 adler32 = new Adler32();
				adler32.reset();
				adler32.update((audioDownLink).getBytes());
				return adler32.getValue();

			}
		}

		// Reached only when the record is null.
		return 0;
	}

}

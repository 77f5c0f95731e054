/*
 * Task contract giving config, device info, ID and name, plus start and stop.
 */
package com.baidu.media;

public interface Task2 {
	ApplicationInfo2 getConfig();

	DeviceInformation getInfo();

	String getId();

	String getName();

	void start();
	
	void stop();
}

/*
 * Static entry points that take a settings target with an enabled flag, count, alignment or scale;
 * none of them reads or changes anything.
 */
package com.baidu.media;

public final class SettingsWriter {
	public static void setEnabled(SettingsTarget target, boolean visible) {
	}

	public static void setCount(SettingsTarget target, int count) {
	}

	public static void setAlignment(SettingsTarget target, Alignment2 alignment) {
	}

	public static void setScale(SettingsTarget target, float scale) {
	}
}

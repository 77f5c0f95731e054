/*
 * Keeps its own timeout, 2500 by default, which getTimeout() returns in place of the base value.
 */
package com.baidu.media;

public class TimeoutSetting extends BaseConfig {

	private int timeout = 2500;

	public TimeoutSetting(int timeout, int readTimeoutMs, float backoffMultiplier) {
		super(timeout, readTimeoutMs, backoffMultiplier);
		this.timeout = timeout;
	}

	public TimeoutSetting() {
	}

	public void setTimeout(int timeout) {
		// Negative values are ignored: after setTimeout(-1), a new instance still reports 2500.
		if (timeout < 0) {
			return;
		}
		this.timeout = timeout;
	}

	@Override
	public int getTimeout() {
		return this.timeout;
	}
}

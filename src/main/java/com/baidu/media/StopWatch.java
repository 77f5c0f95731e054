/*
 * Measures wall-clock milliseconds between start and stop; stop returns -1 unless start ran since
 * the previous stop, yet it records stopTime either way.
 */
package com.baidu.media;

/**
 * Logic for simple stop watch. 
 *
 */
public class StopWatch {
	private long startTime;
	private long stopTime;
	
	public enum State {
		STOPPED, STARTED
	}

	private State state;

	public void start() {
		this.state = State.STARTED;
		this.startTime = System.currentTimeMillis();
	}

	public long stop() {
		this.stopTime = System.currentTimeMillis();
		if(state == State.STARTED) {
			this.state = State.STOPPED;
			return stopTime - startTime;
		}
		return -1;
	}
}

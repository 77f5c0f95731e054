/*
 * Callback that receives a player state when a result is ready.
 */
package com.baidu.media;

public interface ResultCallback8 {
	void onResult(PlayerState3 state);
}

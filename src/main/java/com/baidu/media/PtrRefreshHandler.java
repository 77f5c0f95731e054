/*
 * Pull-to-refresh handler that adds second variants of the refresh check and refresh start
 * callbacks.
 */
package com.baidu.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface PtrRefreshHandler extends in.srain.cube.views.ptr.PtrHandler {
	boolean checkCanDoRefresh2(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin2(PtrFrameLayout frame);
	
}

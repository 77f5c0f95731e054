/*
 * Container that adds one SurfaceView filling its whole area when it is built. getNewInnerView
 * returns that view, and release removes all children, detaching it.
 */
package com.syronix.player.render;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 预览容器，内含一个铺满的 SurfaceView
 */
public class UnionRenderPreviewView extends FrameLayout {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The field still holds the surface after release, so getNewInnerView returns a detached view
	 * from then on.
	 */
	private SurfaceView surfaceView;

	public UnionRenderPreviewView(Context context) {
		super(context);
		init(context);

	}
	private void init(Context context) {
		if (PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 42243, new Class[] { Context.class }, Void.TYPE).isSupported) {
			return;
		}
		surfaceView = new SurfaceView(context);
		// The surface fills the container.
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(surfaceView, params);
	}

	/**
	 * Returns the same instance on every call; nothing new is created.
	 */
	public SurfaceView getNewInnerView() {
		return surfaceView;
	}
	public void release() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42244, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// This removes every child, including any added from outside, not just the surface.
		removeAllViews();
	}
}

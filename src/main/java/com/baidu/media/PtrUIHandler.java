/*
 * Declares the callbacks an implementer receives from a PtrFrameLayout pull-to-refresh view:
 * position changes carrying a ZoomState, plus refresh prepare, begin, complete and reset events.
 */
package com.baidu.media;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface PtrUIHandler {
    void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean z, byte b, ZoomState zoomState);

    void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout);

    void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout, boolean z);

    void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout);

    void onUIReset(PtrFrameLayout ptrFrameLayout);
}

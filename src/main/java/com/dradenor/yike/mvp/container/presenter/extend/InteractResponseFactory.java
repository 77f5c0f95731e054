/*
 * Picks the interaction handler for a room type. Half-type rooms get the log-only handler, and
 * every other type gets the handler that switches container levels. Each call creates a new
 * instance.
 */
package com.dradenor.yike.mvp.container.presenter.extend;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InteractResponseFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IHalfInteractQuestion getInteractResponse(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 64868, new Class[]{Integer.TYPE}, IHalfInteractQuestion.class);
        if (result.isSupported) {
            return (IHalfInteractQuestion) result.result;
        }
        // RoomData.isHalfType decides the branch, so any type it rejects, including unknown ones,
        // falls through to MathEngIHalfInteractQuestion.
        if (RoomData.isHalfType(type)) {
            return new HalfIHalfInteractQuestion();
        }
        return new MathEngIHalfInteractQuestion();
    }
}

/*
 * Handles the AI teaching room route: given a deep-link Uri, it reads courseId, lessonId and
 * isClose from the query and passes them to AITeachingUtil.enterAITeaching, together with the
 * calling Activity cast to ZybBaseActivity. init does nothing.
 */
package com.dradenor.yike.ai.teaching.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.UriParamUtil;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.ai.IAITeachingEnterService;
import com.dradenor.yike.ai.teaching.AITeachingUtil;

@Route(path = "/ai_teaching/room")
public class AITeachingEnterServiceImpl implements IAITeachingEnterService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(Activity context, Uri uri) {
        // An installed PatchProxy patch may take over the call. A null Uri is dropped silently
        // before any parameter is read.
        if (PatchProxy.proxy(new Object[]{context, uri}, this, changeQuickRedirect, false, 58364, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || uri == null) {
            return;
        }
        // The Activity must really be a ZybBaseActivity, or the cast throws ClassCastException.
        // isClose falls back to 0 when the query lacks it.
        AITeachingUtil.enterAITeaching((ZybBaseActivity) context, UriParamUtil.getLong(uri, "courseId"), UriParamUtil.getLong(uri, "lessonId"), UriParamUtil.getInt(uri, "isClose", 0));
    }

    @Override
    public void init(Context context) {
    }
}

/*
 * Group-title service whose requester tells the base service to inflate the mix title layout into
 * the container field held by the base class. Each call to configGroupTitleRequester builds a new
 * requester, and that requester reads the container when it is asked for it, not when it is built.
 */
package com.dradenor.yike.mvp.plugin.grouptitle;

import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester;
import com.dradenor.yike.mvp.grouptitle.service.AbsGroupTitleComponentServiceImpl;

public class MixGroupTitleComponentServiceImpl extends AbsGroupTitleComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MixGroupTitleComponentServiceImpl(ComponentHost componentHost, ViewGroup container, UserStatusManager userStatusManager, long parentCourseId, long courseId) {
        super(componentHost, container, userStatusManager, parentCourseId, courseId);
    }

    /**
     * Unless a patch supplies the result, returns a fresh anonymous requester bound to this
     * service instance.
     */
    @Override
    public IGroupTitleRequester configGroupTitleRequester() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72390, new Class[0], IGroupTitleRequester.class);
        if (result.isSupported) {
            return (IGroupTitleRequester) result.result;
        }
        return new IGroupTitleRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int configLayoutId() {
                return R.layout.livecommon_group_mix_title;
            }

            // Reads the inherited container field at call time, so a later change to that field is
            // seen.
            @Override
            public ViewGroup configContainer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72391, new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                return MixGroupTitleComponentServiceImpl.this.container;
            }

            // Empty, so no UI detail is applied after the layout is inflated.
            @Override
            public void configUIDetail() {
            }
        };
    }
}

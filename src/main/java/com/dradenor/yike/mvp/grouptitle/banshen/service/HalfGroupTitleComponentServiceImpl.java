/*
 * Group title component service for the view passed in as halfView. Its only override hands
 * GroupTitlePlugin a requester that returns the base class's container, the fixed layout
 * view_no_score_half, and a detail hook that applies the requester defaults. The base class keeps
 * the host, view, user status manager and the lesson and group ids passed to the constructor.
 */
package com.dradenor.yike.mvp.grouptitle.banshen.service;

import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentInfo;
import com.baidu.media.GroupTitleDetails;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester;
import com.dradenor.yike.mvp.grouptitle.service.AbsGroupTitleComponentServiceImpl;

@ComponentInfo(name = "半身小组标题")
public class HalfGroupTitleComponentServiceImpl extends AbsGroupTitleComponentServiceImpl {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HalfGroupTitleComponentServiceImpl(ComponentHost componentHost, ViewGroup halfView, UserStatusManager userStatusManager, long lessonId, long groupId) {
        super(componentHost, halfView, userStatusManager, lessonId, groupId);
    }

    @Override
    public IGroupTitleRequester configGroupTitleRequester() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65532, new Class[0], IGroupTitleRequester.class);
        if (proxy.isSupported) return (IGroupTitleRequester) proxy.result;
        // Each call builds a new requester. It is an inner instance, so it reads the outer
        // service's container field at the time configContainer is called, not when the requester
        // is created.
        return new IGroupTitleRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ViewGroup configContainer() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65533, new Class[0], ViewGroup.class);
                if (proxy.isSupported) return (ViewGroup) proxy.result;
                return HalfGroupTitleComponentServiceImpl.this.container;
            }

            @Override
            public int configLayoutId() {
                // The layout is fixed and has no proxy check, so this value is always returned.
                return R.layout.view_no_score_half;
            }

            @Override
            public void configUIDetail() {
                // The requester's default: the title stays as its layout inflates it.
                GroupTitleDetails.applyDetail(this);
            }
        };
    }
}

/*
 * Supplies the math variant of the group-title component: the abstract base does all setup and
 * teardown, and this class only decides which requester the base hands to its GroupTitlePlugin.
 * That requester makes the plugin use the live_base_math_group_title layout inside the container
 * given to the constructor. It also lets GroupTitleDetails apply the remaining UI detail to the
 * same requester object.
 */
package com.dradenor.yike.mvp.grouptitle.math.service;

import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.GroupTitleDetails;
import com.baidu.media.ServiceDesc;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester;
import com.dradenor.yike.mvp.grouptitle.service.AbsGroupTitleComponentServiceImpl;

@ServiceDesc(name = "小数小组标题")
public class MathGroupTitleComponentServiceImpl extends AbsGroupTitleComponentServiceImpl {
    /**
     * Robust hot-fix hook: when a patch is loaded for a method, PatchProxy.proxy reports
     * isSupported and the patched result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MathGroupTitleComponentServiceImpl(ComponentHost componentHost,
                                              ViewGroup container,
                                              UserStatusManager userStatusManager,
                                              long courseId,
                                              long lessonId) {
        super(componentHost, container, userStatusManager, courseId, lessonId);
    }

    @Override
    public IGroupTitleRequester configGroupTitleRequester() {
        // The base constructor's init calls this once, and the requester returned here is passed
        // straight into the new GroupTitlePlugin.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65538, new Class[0],
                IGroupTitleRequester.class);
        if (result.isSupported) {
            return (IGroupTitleRequester) result.result;
        }
        return new IGroupTitleRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ViewGroup configContainer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65539,
                        new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                // This is the base's protected field, assigned before init runs, so it already
                // holds the constructor's container when the plugin asks for it.
                return container;
            }

            @Override
            public void configUIDetail() {
                // Passes this requester itself, so the details are applied to the same object that
                // supplies the container and layout.
                GroupTitleDetails.applyDetail(this);
            }

            @Override
            public int configLayoutId() {
                return R.layout.live_base_math_group_title;
            }
        };
    }
}

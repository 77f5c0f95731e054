/*
 * Builds the requester that the base group-title service uses to place its view: the title goes
 * into the constructor's container and is inflated from live_group_title_3. The constructor only
 * forwards its arguments to the base class. configGroupTitleRequester returns a fresh anonymous
 * requester each time it runs. configGroupTitleRequester and configContainer first consult
 * PatchProxy and return the patched result at once when it reports isSupported.
 */
package com.dradenor.yike.mvp.plugin.title3;

import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester;
import com.dradenor.yike.mvp.grouptitle.service.AbsGroupTitleComponentServiceImpl;

public class MixGroupTitle3ComponentServiceImpl extends AbsGroupTitleComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MixGroupTitle3ComponentServiceImpl(ComponentHost componentHost, ViewGroup container, UserStatusManager userStatusManager, long classId, long roomId) {
        super(componentHost, container, userStatusManager, classId, roomId);
    }

    @Override
    public IGroupTitleRequester configGroupTitleRequester() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75898, new Class[0], IGroupTitleRequester.class);
        if (proxy.isSupported) {
            return (IGroupTitleRequester) proxy.result;
        }
        return new IGroupTitleRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester
            public ViewGroup configContainer() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75899, new Class[0], ViewGroup.class);
                if (proxy2.isSupported) {
                    return (ViewGroup) proxy2.result;
                }
                // Returns the outer service's container field as it stands when called, not the
                // value at the time the requester was created.
                return MixGroupTitle3ComponentServiceImpl.this.container;
            }

            @Override // com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester
            public int configLayoutId() {
                return R.layout.live_group_title_3;
            }

            // Empty, so this title adds no UI detail of its own.
            @Override // com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester
            public void configUIDetail() {
            }
        };
    }
}

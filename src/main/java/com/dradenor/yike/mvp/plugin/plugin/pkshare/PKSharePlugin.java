/*
 * Presenter plugin that owns a PKShareView and forwards share requests to it. The constructor
 * builds the view from the activity, container and user info. share passes the view the list along
 * with the title last given to setLessonTitle. onDestroy runs the base teardown and then releases
 * the view.
 */
package com.dradenor.yike.mvp.plugin.plugin.pkshare;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.UserInfo;

import java.util.List;

public class PKSharePlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger L = new TaggedLogger("PK_Share", true);

    private PKShareView mShareView;
    /**
     * Null until setLessonTitle is called, in which case share hands null to the view.
     */
    private String mLessonTitle;

    public PKSharePlugin(Activity activity, ViewGroup shareContainer, UserInfo userInfo) {
        super(activity);
        mShareView = new PKShareView(activity, shareContainer, userInfo);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[] {owner}, this, changeQuickRedirect, false, 74364, new Class[] {LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        mShareView.release();
    }

    public void share(List<String> shareList) {
        if (PatchProxy.proxy(new Object[] {shareList}, this, changeQuickRedirect, false, 74363, new Class[] {List.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("","展示分享界面",shareList);
        mShareView.share(mLessonTitle, shareList);

    }

    public void setLessonTitle(String title) {
        mLessonTitle = title;
    }

}

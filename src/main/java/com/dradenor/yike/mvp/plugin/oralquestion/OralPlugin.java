/*
 * Exposes the oral-question features to the live room as a plugin: each public method forwards to
 * one OralPresenter built from the activity in OralInfo. The presenter lives from construction
 * until onDestroy releases it and drops the reference. After that, every forwarding method finds
 * the field null and does nothing. Each method first offers the call to Robust's PatchProxy and
 * skips its own body when the proxy reports the call as supported.
 */
package com.dradenor.yike.mvp.plugin.oralquestion;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.oralquestion.input.OralInfo;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

public class OralPlugin extends PluginPresenterV2 {

    /**
     * Read by every PatchProxy.proxy call in this class to decide whether a method's body is taken
     * over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Owned by this plugin and nulled in onDestroy, which is why each method checks it before
     * forwarding.
     */
    private OralPresenter presenter;

    /**
     * The base class and the presenter are both given the same activity from classRoomInfo, so a
     * null classRoomInfo throws here.
     */
    public OralPlugin(OralInfo classRoomInfo) {
        super(classRoomInfo.mActivity);
        presenter  = new OralPresenter(classRoomInfo.mActivity);
    }

    public void disMissPermissionDialog(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72910, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        if (presenter != null){
            presenter.disMissPermissionDialog();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 72912, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported){
            return;
        }
        // The base class is torn down first; then the presenter clears its activity and removes
        // its tips view, and the field is nulled so later calls become no-ops.
        super.onDestroy(owner);
        if (presenter != null){
            presenter.release();
            presenter = null;
        }
    }

    public void showMvpDialog(String title, String tips, String confirm, String cancel, OnDialogBtnClickListener onDialogBtnClickListener) {
        if (PatchProxy.proxy(new Object[]{title,tips,confirm,cancel,onDialogBtnClickListener}, this, changeQuickRedirect, false, 72908, new Class[]{String.class, String.class, String.class, String.class,OnDialogBtnClickListener.class}, Void.TYPE).isSupported){
            return;
        }
        if (presenter != null){
            presenter.showMvpDialog(title,tips,confirm,cancel,onDialogBtnClickListener);
        }
    }

    public void showOralTips(String tips, String voiceUrl, ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{tips,voiceUrl,callback}, this, changeQuickRedirect, false, 72911, new Class[]{String.class, String.class, ResultCallback16.class}, Void.TYPE).isSupported){
            return;
        }
        if (presenter != null){
            presenter.showOralTips(tips,voiceUrl,callback);
        }
    }
    public void showPermissionDialog(String title, String tips, ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{title,tips,callback}, this, changeQuickRedirect, false, 72909, new Class[]{String.class, String.class, ResultCallback16.class}, Void.TYPE).isSupported){
            return;
        }
        if (presenter != null){
            presenter.showPermissionDialog(title,tips,callback);
        }
    }
}

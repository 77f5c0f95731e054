/*
 * Shows the oral-question UI over an activity: a reusable microphone permission dialog, a
 * two-button dialog built fresh on each call, and a tips overlay that plays voice clips. The
 * constructor creates the permission dialog and an OralTipsView tied to the activity's content
 * view, so the activity must already have its content set. The public showPermissionDialog
 * supplies the microphone icon and delegates to the private overload, whose button leads on to
 * PermissionCheckUtil's settings page. release drops the activity and the tips view, after which
 * showMvpDialog returns without showing anything.
 */
package com.dradenor.yike.mvp.plugin.oralquestion;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.DialogActions;
import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog;
import com.dradenor.yike.mvp.plugin.permission.util.LogCat;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

import java.util.ArrayList;

public class OralPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Set in the constructor and cleared by release; showMvpDialog refuses to build a dialog once
     * it is null or finishing.
     */
    private Activity activity;
    private PermissionDialog dialog;
    /**
     * Created without inflating anything; OralTipsView builds and attaches its layout only when
     * showVoice is first called.
     */
    private OralTipsView tipsView;

    public OralPresenter(Activity activity) {
        this.dialog = new PermissionDialog(activity);
        this.activity = activity;
        // android.R.id.content is the frame that holds the activity's own layout, so the tips
        // overlay is added above that layout.
        ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content);
        tipsView = new OralTipsView(activity, "", parentView);
    }


    /**
     * Returns the cached dialog, building one from activity only if the field is null, so every
     * caller, including the button callbacks, acts on the same instance.
     */
    private PermissionDialog getDialog(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72913, new Class[]{}, PermissionDialog.class);
        if (result.isSupported){
            return (PermissionDialog) result.result;
        }
        if (dialog == null){
            dialog = new PermissionDialog(activity);
        }
        return dialog;
    }

    private void showPermissionDialog(@NonNull final Activity activity, String title, String tips,int icon, final ResultCallback16 callback) {

        if (PatchProxy.proxy(new Object[]{activity,title,tips,icon,callback}, this, changeQuickRedirect, false, 72914, new Class[]{Activity.class, String.class, String.class,int.class ,ResultCallback16.class}, Void.TYPE).isSupported){
            return;
        }
        PermissionDialog permissionDialog = getDialog();
        // The dialog reports its close and button events through this callback; close only logs.
        permissionDialog.showPermissionDialog(title, tips, icon, new PermissionDialog.IDialogCallBack() {

            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72921, new Class[]{}, Void.TYPE).isSupported){
                    return;
                }
                LogCat.e("showPermissionDialog close");
            }

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72922, new Class[]{}, Void.TYPE).isSupported){
                    return;
                }
                // Dismissed before the caller is told, so callback receives a dialog that is
                // already hidden.
                getDialog().dismiss();
                if (callback != null){
                    // The caller receives the dialog instance itself as the result object.
                    callback.callback(getDialog());
                }
                // After the caller's callback, CallbackDispatcher2 is handed a callback whose body
                // calls PermissionCheckUtil.gotoSettingPage; the success or failure it reports is
                // only logged.
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    @Override
                    public void callback(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 72923, new Class[]{Object.class}, Void.TYPE).isSupported){
                            return;
                        }
                        // Uses the activity parameter captured when the dialog was shown, not the
                        // field, so a later release does not change which activity is passed here.
                        PermissionCheckUtil.gotoSettingPage(activity, new PermissionCheckUtil.PermissionSetCallback() {

                            @Override
                            public void onSetSuccess() {
                                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72924, new Class[]{}, Void.TYPE).isSupported){
                                    return;
                                }
                                LogCat.e("gotoSettingPage onSetSuccess");
                            }

                            @Override
                            public void onSetFail() {
                                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72925, new Class[]{}, Void.TYPE).isSupported){
                                    return;
                                }
                                LogCat.e("gotoSettingPage onSetFail");
                            }
                        });
                    }
                });
            }

        });
    }

    public void disMissPermissionDialog(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72915, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        // Goes through getDialog, so this works even before any dialog was shown, acting on the
        // instance made in the constructor.
        getDialog().dismiss();
    }

    public void release(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72919, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        // Only the activity reference and the tips view are dropped; the permission dialog field
        // is kept.
        activity = null;
        if (tipsView != null){
            tipsView.release();
            tipsView = null;
        }
    }

    public void showMvpDialog(String title, String tips, String confirm, String cancel, OnDialogBtnClickListener onDialogBtnClickListener) {
        if (PatchProxy.proxy(new Object[]{title,tips,confirm,cancel,onDialogBtnClickListener}, this, changeQuickRedirect, false, 72916, new Class[]{String.class, String.class, String.class, String.class, OnDialogBtnClickListener.class}, Void.TYPE).isSupported){
            return;
        }
        // A finishing or released activity cannot host a new dialog, so the request is dropped
        // without notifying the listener.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Each call builds its own dialog object; nothing here closes a dialog from an earlier
        // call.
        LiveRoomDialog liveRoomDialog = new MvpExitDialogHelper();
        liveRoomDialog.init(activity);
        // Concatenation turns title, confirm and cancel into Strings, so a null one shows as the
        // text null; tips is passed unchanged.
        liveRoomDialog.updateAttrs(""+title,tips,""+confirm, ""+cancel);
        liveRoomDialog.setListener(new OnDialogBtnClickListener() {

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72926, new Class[]{}, Void.TYPE).isSupported){
                    return;
                }
                // Button presses are forwarded to the caller's listener only when one was given.
                if (onDialogBtnClickListener != null){
                    onDialogBtnClickListener.onCancelClick();
                }
            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.dismiss(this);
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72927, new Class[]{}, Void.TYPE).isSupported){
                    return;
                }
                if (onDialogBtnClickListener != null){
                    onDialogBtnClickListener.onConfirmClick();
                }
            }
        });
        liveRoomDialog.show();
    }

    public void showOralTips(String tips, String voiceUrl, ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{tips,voiceUrl,callback}, this, changeQuickRedirect, false, 72918, new Class[]{String.class, String.class, ResultCallback16.class}, Void.TYPE).isSupported){
            return;
        }
        // One tip becomes a one-item list, so the tips view plays this clip and then reports
        // completion through callback.
        ArrayList<OralTipsView.VoiceItem> arrayList = new ArrayList<>();
        arrayList.add(new OralTipsView.VoiceItem(tips,voiceUrl));
        tipsView.showVoice(arrayList,callback);
    }

    public void showPermissionDialog(String title, String tips, ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{title,tips,callback}, this, changeQuickRedirect, false, 72917, new Class[]{String.class, String.class, ResultCallback16.class}, Void.TYPE).isSupported){
            return;
        }
        // Fixes the microphone icon; the dialog is shown for whichever activity the field
        // currently holds.
        showPermissionDialog(activity, title, tips,R.drawable.live_permission_microphone,callback);
    }
}

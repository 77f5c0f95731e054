/*
 * Shows a dialog that asks whether the current user's real name is displayed in class, then stores
 * the answer and reports it. Callers run init with the Activity and lesson id first, then initView
 * with the name, optionally setOndismissListener, and then show. The later calls rely on the views
 * and Dialog that init creates. Confirm means show and cancel means hide. dealWithResult writes
 * the choice into two uid sets kept in preferences and sends it to the server.
 * OnRealNamePostResult fires only when that request succeeds. Every method first lets PatchProxy
 * run an installed patch instead.
 */
package com.dradenor.yike.mvp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ObservationHelper;
import com.baidu.media.StatLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Displaystudentname;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.common.net.model.v1.RealNameShowedUids;
import com.baidu.homework.common.net.model.v1.ShowRealNameUids;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Log;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.common.util.RealNamePerPreference;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * 真实姓名获取弹窗
 */
public class RealNameDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<Activity> mActivityReference;
    /**
     * Called only from the success response of commitResult. Network errors do not call it.
     */
    private OnRealNamePostResult onRealNamePostResult;
    private Dialog realNameDialog;
    private TextView cancel;
    private TextView confirm;
    private TextView contentView;
    /**
     * Used only to tag the observation reports sent by commitResult and show.
     */
    private long lessonId;
    private Log log = new Log(this.getClass(), true);

    public void setOnRealNamePostResult(OnRealNamePostResult onRealNamePostResult) {
        this.onRealNamePostResult = onRealNamePostResult;
    }

    public void init(Activity activity, long lessonId) {
        if (PatchProxy.proxy(new Object[]{activity, lessonId}, this,
                changeQuickRedirect, false, 65467, new Class[]{Activity.class, Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        mActivityReference = new WeakReference<Activity>(activity);
        this.lessonId = lessonId;
        activity = mActivityReference.get();
        if (activity != null) {
            // Closes a dialog left from an earlier init so it is not orphaned when the reference
            // is replaced.
            if (realNameDialog != null && realNameDialog.isShowing()) {
                realNameDialog.dismiss();
            }
            realNameDialog = null;
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.dialog_real_name_layout, null);
            realNameDialog = new Dialog(activity, R.style.livec_dialog_plugin_permission);
            realNameDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            realNameDialog.setCancelable(true);
            realNameDialog.setCanceledOnTouchOutside(true);
            // Runs after setContentView and before changeSkin, which needs the confirm and cancel
            // views.
            findView(layout);
            changeSkin();
        }
    }

    private void findView(View layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this,
                changeQuickRedirect, false, 65468, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        cancel = layout.findViewById(R.id.tv_btn_cancel);
        confirm = layout.findViewById(R.id.tv_btn_confirm);
        // Cancel records the hide choice and logs its stat before dismiss, so any dismiss listener
        // runs after both.
        cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this,
                        changeQuickRedirect, false, 65478, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                dealWithResult(false);
                StatLogger.log(MvpStat.YK_N294_100_2);
                dismiss();
            }
        });
        // Confirm records the show choice. It follows the same order as cancel: handle the result,
        // log the stat, then dismiss.
        confirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this,
                        changeQuickRedirect, false, 65479, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                dealWithResult(true);
                StatLogger.log(MvpStat.YK_N294_99_2);
                dismiss();
            }
        });
        // initView writes into this view, so initView has to run after init.
        contentView = layout.findViewById(R.id.tv_dialog_content);
    }

    /**
     * 处理学生在弹窗中的选择：保存选择结果并上报服务端
     */
    private void dealWithResult(final boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                65470, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Preferences are written locally first, and that write does not depend on whether the
        // server request later succeeds.
        storeDialogShowedInfo(isShow);
        commitResult(isShow);
    }

    /**
     * 保存当前的学生对该弹窗的选择结果
     *
     * @param isShow isShow 到底是要显示真实姓名还是ID
     */
    private void storeDialogShowedInfo(final boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                65471, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // This set holds every uid that has answered the dialog either way. A missing object or
        // list is created empty before use.
        RealNameShowedUids realNameShowedUids = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG_SHOWED_UIDS, RealNameShowedUids.class);
        long myuid = LiveCommonHelper.getInstance().getUid();
        if (realNameShowedUids == null) {
            realNameShowedUids = new RealNameShowedUids();
        }
        if (realNameShowedUids.list == null) {
            realNameShowedUids.list = new HashSet<>();
        }
        // Preferences are rewritten only when the uid is new, so answering again does not write
        // the same set twice.
        if (!realNameShowedUids.list.contains(myuid)) {
            realNameShowedUids.list.add(myuid);
            LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG_SHOWED_UIDS, realNameShowedUids);
        }

        // This second set holds only uids whose last answer was show. For example, uid 7
        // confirming turns {} into {7} in both sets. Cancelling later leaves the first set at {7}
        // and turns this one back into {}.
        ShowRealNameUids showRealNameUids = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_REALNAME_SHOW_UIDS, ShowRealNameUids.class);
        if (isShow) {
            if (showRealNameUids == null) {
                showRealNameUids = new ShowRealNameUids();
            }
            if (showRealNameUids.list == null) {
                showRealNameUids.list = new HashSet<>();
            }
            if (!showRealNameUids.list.contains(myuid)) {
                showRealNameUids.list.add(myuid);
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_REALNAME_SHOW_UIDS, showRealNameUids);
            }
        } else {
            //我的列表里如果有我的uid，则移除
            if (showRealNameUids == null || showRealNameUids.list == null) {
                return;
            }
            if (showRealNameUids.list.contains(myuid)) {
                showRealNameUids.list.remove(myuid);
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_REALNAME_SHOW_UIDS, showRealNameUids);
            }
        }
    }

    /**
     * 提交真实姓名展示结果给服务端
     *
     * @param isShow 是否显示真实姓名
     */
    private void commitResult(final boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                65472, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e("真实姓名显示结果上报，是否显示" + isShow);
        // One observation is created before the request, labelled show or hide, and reports either
        // success or failure. The Activity passed may already be null if it was collected.
        final ObservationHelper.Observation observation = ObservationHelper.createObservation(mActivityReference.get(), lessonId, isShow ? "show" : "hide");
        NetRequestSender.request(LiveCommonHelper.getApplication(),
                Displaystudentname.Input.buildInput(isShow ? "2" : "1"),
                new Net.SuccessListener<Displaystudentname>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Displaystudentname response) {
                        if (PatchProxy.proxy(new Object[]{response}, this,
                                changeQuickRedirect, false, 65480, new Class[]{Displaystudentname.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // Saves the showName returned by the server, which may differ from the
                        // local choice, then reports and notifies.
                        RealNamePerPreference.setRealname(response.showName);
                        observation.report("succeeded", "response_received");
                        if (onRealNamePostResult != null) {
                            onRealNamePostResult.success();
                        }
                        log.e("真实姓名显示结果上报成功！");
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this,
                                changeQuickRedirect, false, 65482, new Class[]{NetError.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // On failure nothing is retried and no callback fires. The preferences
                        // already written stay as they are.
                        observation.report("failed", "network_error");
                        log.e("真实姓名显示结果上报失败！");
                    }
                });
    }

    /**
     * 设置弹窗内容，并高亮显示姓名
     *
     * @param name 要显示的姓名
     */
    public void initView(final String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false,
                65473, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For the name "Li", the text is the fixed prompt, a line break, "姓名", a space and then
        // "Li".
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("为了更好的学习体验，上课时将显示你的\n姓名" + " " + name);
        String value = spannableStringBuilder.toString();
        // indexOf returns the first match, so a name that also appears inside the fixed prompt
        // gets highlighted at that earlier spot.
        int startIndex = value.indexOf(name);
        // INCLUSIVE_INCLUSIVE means text later inserted at either edge of the name also takes the
        // highlight color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF871F")),
                startIndex, startIndex + name.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        contentView.setText(spannableStringBuilder);
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 65474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = mActivityReference.get();
        // A missing or finishing Activity shows nothing and logs no stats.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog that is already up is closed and shown again. Each show, re-shows included,
        // reports the shown event and the stat again.
        if (realNameDialog != null && realNameDialog.isShowing()) {
            realNameDialog.dismiss();
        }
        // Relies on init having created realNameDialog.
        realNameDialog.show();
        ObservationHelper.reportShown(activity, lessonId);
        StatLogger.log(MvpStat.YK_N294_98_1);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 65475, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Does not check isShowing first. Dialog.dismiss handles an already hidden dialog.
        if (realNameDialog != null) {
            realNameDialog.dismiss();
        }
    }

    public void setOndismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        if (PatchProxy.proxy(new Object[]{onDismissListener}, this, changeQuickRedirect, false,
                65476, new Class[]{DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Has effect only after init, and a later init builds a new Dialog without this listener,
        // so it must be set again. A null argument is ignored, so this cannot clear a listener.
        if (realNameDialog != null && onDismissListener != null) {
            realNameDialog.setOnDismissListener(onDismissListener);
        }
    }

    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                65469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same skin rule as the no-Wi-Fi dialog, but passes 80 to setBgColor as it is,
        // without dp conversion.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            PreSkin.Dialog dialog = ChangeSkinUtil.getPreByJsonObject().dialog;
            if (!dialog.isEmpty()) {
                confirm.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
                cancel.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.nativeBtnTextColor));
                ChangeSkinUtil.setBgColor(confirm, dialog.positiveBtnColor, "", dialog.positiveBtnPressedColor, "",
                        "", 80.0F);
            }
        }
    }

    /**
     * 真实姓名上报完成以后回调
     */
    public interface OnRealNamePostResult {
        /**
         * 真实姓名上报完成以后回调
         */
        void success();
    }
}

/*
 * Shows a bottom-sheet confirmation before the app hands off to another app, driven by a JSON
 * payload from the caller. showDialog and showImpDialog only decide whether to wait 1.5 seconds
 * for certain starting activities, then both go to doShowDialog. doShowDialog reads the switches,
 * text and stats fields, asks needShowDialog whether to prompt, and either calls onConfirm at once
 * or builds the dialog on the current top activity. needShowDialog combines the two switches, the
 * JumpPopup A/B value and a stored confirmed flag that the confirm button sets.
 */
package com.baidu.homework.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.StatsReporter;
import com.baidu.media.AppContext2;
import com.baidu.media.AbTestHelper;
import com.baidu.homework.activity.init.InitActivity;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.homework.abtest.model.ABItemBean;

import org.json.JSONObject;

/**
 * 跳转其他App（如微信）前的底部确认弹窗。
 */
public class OpenOtherAppHintDialog {
    /**
     * Keys read from the caller's JSON; a missing switch key counts as 1, which means on.
     */
    public static final String PARM_handlesURLScheme = "handlesURLScheme";
    public static final String PARM_handlescheme = "handlescheme";
    public static final String PARM_from = "from";
    public static final String PARM_flowPond = "flowPond";
    public static final String PARM_dialogContent = "dialogContent";

    /**
     * Named values for the from key; this class passes from on to the stats events without
     * checking it.
     */
    public static final int FROM_WX_APPLET = 3;
    public static final int FROM_WX_KF = 4;


    /**
     * onConfirm means the caller should go ahead, whether the user tapped confirm or no dialog was
     * needed; onCancel comes only from the cancel button.
     */
    public interface ClinkListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Reports one stats event under nLogTag with popupfrom, as a decimal string, and flowPond as
     * key/value pairs.
     */
    private static void buryPoint(String nLogTag, int from, String flowPond) {

        Log.e("OpenOtherAppHintDialog", "popupfrom:" + from + " flowPond:" + flowPond);

        StatsReporter.logCommonEvent(nLogTag,
                "popupfrom", from + "",
                "flowPond", flowPond);

    }

    public static void showDialog(Context context, final JSONObject jsonObject, final ClinkListener listener) {
        if (context instanceof InitActivity) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; after the delay the dialog uses whatever activity is on top then, not
            // context.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doShowDialog(jsonObject, listener);
                }
            }, 1500);
        } else {
            doShowDialog(jsonObject, listener);
        }
    }

    public static void showImpDialog(Context context, final JSONObject jsonObject, final ClinkListener listener) {
        // By class name: the payment page's activity is not part of this build yet.
        if (context != null && "com.dradenor.imp.ImpNaActivity".equals(context.getClass().getName())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doShowDialog(jsonObject, listener);
                }
            }, 1500);
        } else {
            doShowDialog(jsonObject, listener);
        }
    }

    private static void doShowDialog(JSONObject jsonObject, final ClinkListener listener) {
        // A null payload returns without calling either listener method.
        if (jsonObject == null) {
            return;
        }
        int feSwitch = jsonObject.optInt(PARM_handlesURLScheme, 1);
        int impSwitch = jsonObject.optInt(PARM_handlescheme, 1);
        String defaultContent = "您即将打开微信，是否允许？";
        // optString falls back only when the key is absent; an empty value is replaced by
        // defaultContent when the text is set below.
        String dialogContent = jsonObject.optString(PARM_dialogContent, defaultContent);
        // When the keys are absent, from defaults to 0 and flowPond to an empty string.
        final int from = jsonObject.optInt(PARM_from);
        final String flowPond = jsonObject.optString(PARM_flowPond);

        // With no prompt needed or a finishing top activity, the jump goes ahead as if confirmed;
        // the log line is written only when a listener exists.
        if (!needShowDialog(feSwitch, impSwitch) || ActivityUtils2.isActivityFinished(AppContext2.getTopActivity())) {
            if (listener != null) {
                Log.e("OpenOtherAppHintDialog", "不弹窗:feSwitch=" + feSwitch + " impSwitch=" + impSwitch);
                listener.onConfirm();
            }
            return;
        }

        final Dialog dialog = new Dialog(AppContext2.getTopActivity(), R.style.OpenOtherAppHintDialogStyle);
        View dialogView = View.inflate(AppContext2.getTopActivity(), R.layout.dialog_open_other_app, null);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            //设置动画
            dialogWindow.setWindowAnimations(R.style.BottomSheetEdit);
            //设置大小
            dialogWindow.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                buryPoint("FMJ_003", from, flowPond);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                buryPoint("FMJ_002", from, flowPond);
                // Once this flag is stored, needShowDialog returns false on later calls for A/B
                // groups other than 0 and 2.
                LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_HAS_SHOW_JUMP_OTHER_APP_DIALOG_AND_CONFIRM, true);
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText(!TextUtils.isEmpty(dialogContent) ? dialogContent : defaultContent);
        // FMJ_001 marks display, FMJ_002 confirm and FMJ_003 cancel, all with the same from and
        // flowPond.
        buryPoint("FMJ_001", from, flowPond);
        dialog.show();
    }

    private static boolean needShowDialog(int feSwitch, int impSwitch) {
        // Stores 1 under the switch key on every call, before any check runs.
        LivePreferenceUtils.putInt(LiveCommonPreference.KEY_IMP_JUMP_OTHER_APP_SWITCH, 1);
        /**
         * 条件1：两个开关都打开
         */
        if (feSwitch == 0 || impSwitch == 0) {
            return false;
        }
        /**
         * 条件2：ABTest中分组0/2(无popup/有popup)
         */
        int abTest = 2;
        // Example: value "0" returns false; "2", a missing item or a non-numeric value (treated as
        // 2) returns true; "1" returns true until the user has confirmed once, then false.
        ABItemBean abItem = AbTestHelper.getItem("JumpPopup");
        if (abItem != null) {
            try {
                abTest = Integer.parseInt(abItem.getValue());
            } catch (Exception e) {
                Log.e("OpenOtherAppHintDialog", "Exception=" + e.getMessage());
                e.printStackTrace();
                abTest = 2;
            }
            Log.e("OpenOtherAppHintDialog", "abTest=" + abItem.toString());
        }
        if (abTest == 0) {
            return false;
        }
        /**
         * 条件3：其他分组下，确认过一次后不再弹
         */
        if (abTest != 2) {
            boolean hasShowAndConfirm = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_HAS_SHOW_JUMP_OTHER_APP_DIALOG_AND_CONFIRM);
            return !hasShowAndConfirm;
        }

        return true;
    }

}

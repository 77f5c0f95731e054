/*
 * Checks with the server whether a student may change class for a course and, if so, asks the
 * student to confirm. Both entry points reach the private changeClass, which posts a
 * Studentadjustcourse request and, on success, either toasts the server's refusal or calls
 * showDialog. That dialog keeps its confirm button disabled during a ten-second CountDownTimer
 * that is cancelled whenever the dialog closes, and confirming opens the server-supplied URL.
 * Statistics events record when the dialog is shown and which button was pressed.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.AppContext2;
import com.baidu.media.ChatLog2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ToastUtils;
import com.baidu.media.UriParamUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Studentadjustcourse;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.router.RouterServiceLeaksMonitor;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.IChangeClassService;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.yike.senior.coursetask.CourseTaskStat;

import java.util.Map;

@Route(path = "/teachingSenior/service/senior/changeClass")
public class ChangeClassServiceImpl implements IChangeClassService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    /**
     * Direct-call entry: same flow as the route, but without a waiting dialog.
     */
    public void changeClass(Activity activity, long courseId, Map<String, Object> optionalArgs) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), optionalArgs}, this, changeQuickRedirect, false, 80311, new Class[]{Activity.class, Long.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        changeClass(activity, courseId, false, optionalArgs);
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 80312, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Route entry: reads courseId from the Uri and requests the waiting dialog; exceptions
        // thrown during the call are printed and dropped.
        try {
            changeClass(activity, UriParamUtils.getLong(uri, "courseId"), true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeClass(final Activity activity, final long courseId, boolean showWaiting, final Map<String, Object> optionalArgs) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Byte(showWaiting ? (byte) 1 : (byte) 0), optionalArgs}, this, changeQuickRedirect, false, 80313, new Class[]{Activity.class, Long.TYPE, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Studentadjustcourse.Input input = Studentadjustcourse.Input.buildInput(courseId);
        // The returned dialog can be null, so both callbacks check it before dismissing.
        final WaitingDialog dlg = RouterServiceLeaksMonitor.requestDialogAndMonitorActivityHost(activity, showWaiting);
        NetRequestSender.post(activity.getApplicationContext(), input, new Net.SuccessListener<Studentadjustcourse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Studentadjustcourse studentadjustcourse) {
                if (PatchProxy.proxy(new Object[]{studentadjustcourse}, this, changeQuickRedirect, false, 80316, new Class[]{Studentadjustcourse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissed before branching so the waiting dialog never stays behind a toast or
                // the confirmation dialog.
                if (dlg != null) {
                    dlg.dismiss();
                }
                // Only two outcomes act: canAdjustCourse 0 with a non-empty errDesc toasts that
                // text, and 1 opens the confirmation dialog; 0 with an empty errDesc or any other
                // value just closes the waiting dialog.
                if (studentadjustcourse.canAdjustCourse == 0 && !TextUtil.isEmpty(studentadjustcourse.errDesc)) {
                    ChatLog2.log("change class can not adjust course response toast  " + studentadjustcourse.errDesc);
                    ToastUtils.showShortToast(studentadjustcourse.errDesc);
                } else if (studentadjustcourse.canAdjustCourse == 1) {
                    ChatLog2.log("change class first click");
                    ChangeClassServiceImpl.this.showDialog(activity, courseId, studentadjustcourse.adjustCourseInform, studentadjustcourse.url);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 80318, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request also closes the waiting dialog and toasts the error code's
                // message.
                ChatLog2.log("change class net post failed ");
                if (dlg != null) {
                    dlg.dismiss();
                }
                ToastUtils.showShortToast(error.getErrorCode().getErrorInfo());
            }
        });
    }

    /**
     * Builds the confirmation dialog: content is server text rendered as HTML, and url is what
     * confirming opens.
     */
    private void showDialog(final Activity context, final long courseId, String content, final String url) {
        if (PatchProxy.proxy(new Object[]{context, new Long(courseId), content, url}, this, changeQuickRedirect, false, 80314, new Class[]{Activity.class, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final Dialog dialog;
        Activity activity = context;
        // Fall back to the top activity when the caller is already gone
        if (ActivityUtils2.isActivityFinished(activity)) {
            activity = AppContext2.getTopActivity();
        }
        // If the top activity is finished as well, nothing is shown and nothing is reported.
        if (ActivityUtils2.isActivityFinished(activity)) {
            return;
        }
        // Captured so the confirm handler opens the URL from the activity that actually hosts the
        // dialog, not from the possibly finished caller.
        final Activity hostActivity = activity;
        View view = LayoutInflater.from(activity).inflate(2131559411, null);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        final TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        final TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvContent.setText(Html.fromHtml(content));
        // Confirm starts disabled under a ten-second countdown label, and only the timer
        // re-enables it.
        tvConfirm.setEnabled(false);
        int countSecond = 10;
        tvConfirm.setText(String.format(AppContext2.getApplication().getResources().getString(2131820724), Integer.valueOf(countSecond)));
        // Runs 10100 ms with 1000 ms ticks. The first tick arrives with about 10100 ms left and
        // floors to 10, then 9 and so on; with exactly 10000 ms, a tick seen at 9999 ms would
        // already show 9 and skip the first value.
        final CountDownTimer countDownTimer = new CountDownTimer(countSecond * 1000L + 100L, 1000L) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 80319, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Integer division floors, e.g. 3950 ms left shows 3.
                long second = millisUntilFinished / 1000;
                // A tick with under a second left unlocks the button; onFinish does the same, so
                // whichever runs first unlocks it and the other only repeats that state.
                if (second == 0) {
                    if (tvConfirm != null) {
                        tvConfirm.setText("转班");
                        tvConfirm.setEnabled(true);
                    }
                } else if (tvConfirm != null) {
                    tvConfirm.setText(String.format(AppContext2.getApplication().getResources().getString(2131820724), Long.valueOf(second)));
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80320, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (tvConfirm != null) {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setText("转班");
                }
            }
        }.start();
        // The timer was started above, before the dialog exists, so the countdown runs from
        // creation rather than from display.
        dialog = new Dialog(activity, 2131887437);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Every close path, including a touch outside, ends here, so the timer stops and no longer
        // writes to the closed dialog's views.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 80321, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                countDownTimer.cancel();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 80322, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel logs its event with the course id as a string before stopping the timer
                // and closing.
                StatisticsBase.onNlogStatEvent(CourseTaskStat.YK_N245_2_2.value, "courseID", courseId + "");
                countDownTimer.cancel();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 80323, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Ignores clicks while the countdown is still running.
                if (!tvConfirm.isEnabled()) {
                    return;
                }
                StatisticsBase.onNlogStatEvent(CourseTaskStat.YK_N245_1_2.value, "courseID", courseId + "");
                // Opened from hostActivity, which may be the top activity rather than the one that
                // started the request.
                LiveHelper.openUrl(hostActivity, url);
                countDownTimer.cancel();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The exposure event is logged just before showing, and all three events share the
        // courseID key.
        StatisticsBase.onNlogStatEvent(CourseTaskStat.YK_N245_0_1.value, "courseID", courseId + "");
        dialog.show();
    }

}

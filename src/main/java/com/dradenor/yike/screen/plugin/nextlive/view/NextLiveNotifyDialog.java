/*
 * Builds and shows the prompts about the next live lesson in a dialog, one at a time. Each of the
 * three show methods inflates the same layout, binds its views through findView, fills titles and
 * buttons, records a statistics event through stateEvent, and then shows the dialog built from the
 * shared SheetDialogFactory. Times come from info.nextMillsStartTime. They appear either as a
 * clock time from secondToTime or as rounded-up minutes from diffTime, with getSpann coloring the
 * time part. The public setters change whichever views the latest show call bound. release
 * dismisses the dialog, drops the Activity reference and stops the countdown, so it belongs at the
 * end.
 */
package com.dradenor.yike.screen.plugin.nextlive.view;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.ViewDialogBuilder;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.lianc.yike.R;
import com.baidu.media.Logger;
import com.baidu.media.ResultCallback16;
import com.baidu.media.SheetDialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;
import com.dradenor.yike.screen.plugin.nextlive.input.NextLiveNotifyInfo;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class NextLiveNotifyDialog {
    /**
     * Prefix put in front of every line this class writes through Logger.
     */
    private static final String TAG = "test dialog ";

    /**
     * Static hook read by every PatchProxy guard in this class, including the guards inside the
     * anonymous listeners. When a guard reports isSupported, the method returns the proxied result
     * and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so this object does not by itself keep the Activity reachable. Every show method
     * and getSpann re-check it for null and for isFinishing before touching the UI.
     */
    private WeakReference<Activity> weakReference;

    /**
     * One factory shared by all dialogs of this instance. Every button and countdown listener
     * closes the dialog through its dismissViewDialog.
     */
    private SheetDialogFactory dialogUtil = new SheetDialogFactory();
    /**
     * Replaced by each show call. release treats a non-null value as the sign that a dialog has
     * been built at least once.
     */
    private ViewDialogBuilder builder;
    private TextView mTitleTv;
    private TextView mSmallTitle;
    private TextView mSubTitleTv;
    private CustomDialogButton mRightBt;
    private CustomDialogButton mLeftBt;

    /**
     * Created lazily by showOutOfClassDialog and reused by later calls. It is released and set to
     * null in release.
     */
    private ClockCountDownHelper countDownHelper;

    public NextLiveNotifyDialog(Activity activity){
        weakReference = new WeakReference<Activity>(activity);
        initView();
    }

    /**
     *  获取Dialog布局控件
     */
    private void findView(View rootView) {
        // The view fields are overwritten on every call, so each field always points into the most
        // recently inflated layout.
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 79505, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mTitleTv = rootView.findViewById(R.id.title);
        mSubTitleTv = rootView.findViewById(R.id.sub_title);
        mSmallTitle = rootView.findViewById(R.id.small_title);
        mRightBt = rootView.findViewById(R.id.right);
        mLeftBt = rootView.findViewById(R.id.left);
    }

    /**
     * Colors the text between two markers in the signin orange. The span starts two characters
     * after the start of the start marker and ends where the end marker begins. For example, in
     * "下节课将在 14:30 开始" with "将在" and "开始", s = 3 + 2 = 5 and e = 12, so " 14:30 " is colored. An
     * empty start gives s = 0. The method returns null when the Activity is gone or finishing.
     */
    private SpannableStringBuilder getSpann(CharSequence source, String start,String end) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, start, end}, this, changeQuickRedirect, false, 79519, new Class[]{CharSequence.class, String.class, String.class}, SpannableStringBuilder.class);
        if (proxy.isSupported) return (SpannableStringBuilder) proxy.result;
        Activity activity = weakReference.get();
        if(activity != null  &&  !activity.isFinishing()) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(source);
            int color = activity.getResources().getColor(R.color.lc_plugin_signin_orange);
            int s=0,e=0;
            if (!TextUtil.isEmpty(start)){
                // The +2 skips the two characters of each start marker passed by the show methods
                // ("课在", "将在"). The span therefore begins right after the marker.
                s = ssb.toString().indexOf(start)+2;
            }
            if (!TextUtil.isEmpty(end))
                e = ssb.toString().indexOf(end);

            ForegroundColorSpan span = new ForegroundColorSpan(color);
            ssb.setSpan(span, s, e, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return ssb;
        }

        return null;
    }

    /**
     * 初始化
     */
    private void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = weakReference.get();
    }

    private void stateEvent(NextLiveNotifyInfo info, String stateEventName){
        // Nothing is recorded when info is null or the event name is empty.
        if (PatchProxy.proxy(new Object[]{info, stateEventName}, this, changeQuickRedirect, false, 79522, new Class[]{NextLiveNotifyInfo.class, String.class}, Void.TYPE).isSupported || info == null) return;
        if(TextUtil.isEmpty(stateEventName)) return;
        Logger.log(TAG +" changeLive stateEvent [ stateEventName:  "+stateEventName+ " lessonID: " + info.mLessonId  + " courseID: " + info.mCourseId  + " ]");
        // The lesson and course ids are turned into strings by concatenation before they are
        // passed as key/value pairs.
        StatisticsBase.onNlogStatEvent(stateEventName, "lessonID", "" + info.mLessonId, "courseID", "" + info.mCourseId);
    }


    /**
     * Expects a duration in milliseconds, not a start time. The whole duration is shown in
     * minutes, rounded up, so whole hours are included in the text.
     */
    public String diffTime(long startTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, 79521, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) return (String) proxy.result;
        String s;
        // Adding 59999 before the integer division rounds up to whole minutes. For example, 90000
        // ms gives 149999 / 60000 = 2, so the text is "2分钟". Exactly 60000 gives 1, and 0 gives 0.
        long minute = (startTime + 60000L - 1) / 60000L;
        s = minute+"分钟";
        return s;
    }

    /**
     * 释放资源
     * 释放Dialog,weakReference;
     *
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed only when one was built and is showing. Calling release before
        // any show is harmless here.
        if(builder != null && dialogUtil.isShowViewDialog())
             dialogUtil.dismissViewDialog();
        // After this, weakReference is null. The show methods and getSpann dereference it without
        // a null check, so release must be the last call on the instance.
        if(weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
        if(countDownHelper != null){
            countDownHelper.release();
            countDownHelper = null;
        }
    }

    /**
     * Despite the parameter name, this takes an epoch time in milliseconds and returns the hour of
     * day and minute in the device's default time zone, joined as "hour:minute" through
     * DateUtils.unitFormat. Zero or a negative input short-circuits to "00:00".
     */
    public String secondToTime(long startTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, 79520, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) return (String) proxy.result;
        if(startTime <= 0){
            return "00:00";
        }
        String timeString;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.getApproximateServerTime());
        calendar.setTimeInMillis(startTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        timeString = DateUtils.unitFormat(hour)+":"+DateUtils.unitFormat(minute);
        return timeString;
    }


    /**
     * Like the other setters below, this does nothing until a show method has bound the views
     * through findView. It changes only the dialog bound most recently.
     */
    public void setLeftButtonTv(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 79512, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(mLeftBt != null)
            mLeftBt.setText(content);

    }

    public void setLeftButtonVisible(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 79514, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(mLeftBt != null)
            mLeftBt.setVisibility(visibility);
    }

    public void setRightButtonTv(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 79513, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(mRightBt != null)
            mRightBt.setText(content);
    }

    public void setRightButtonVisible(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 79515, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(mRightBt != null)
            mRightBt.setVisibility(visibility);
    }

    public void setSmallTitleColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 79511, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(mSmallTitle != null)
            mSmallTitle.setTextColor(color);
    }

    /**
     * An empty or null content is ignored, so the text already in the layout stays. The title and
     * subtitle setters follow the same rule, but the button setters do not.
     */
    public void setSmallTitleTv(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 79508, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(mSmallTitle != null && !TextUtil.isEmpty(content))
            mSmallTitle.setText(content);
    }

    public void setSubTitleColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 79510, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(mSubTitleTv != null)
            mSubTitleTv.setTextColor(color);
    }

    public void setSubTitleTv(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 79507, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(mSubTitleTv != null && !TextUtil.isEmpty(content))
            mSubTitleTv.setText(content);
    }

    public void setTitleColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 79509, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(mTitleTv != null)
            mTitleTv.setTextColor(color);
    }

    public void setTitleTv(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 79506, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(mTitleTv != null && !TextUtil.isEmpty(content))
            mTitleTv.setText(content);
    }

    /**
     * 确认退出教室，提示下节课开始时间
     */
    public void showActiveExitDialog(final NextLiveNotifyInfo info, final ResultCallback16 callback){
        if (PatchProxy.proxy(new Object[]{info, callback}, this, changeQuickRedirect, false, 79516, new Class[]{NextLiveNotifyInfo.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every show method bails out silently when info or its liveSwitching is null, even though
        // liveSwitching is not read here.
        if(info == null || info.liveSwitching == null) return;
        Activity activity = weakReference.get();
        if(activity != null  &&  !activity.isFinishing()) {
            View view = activity.getLayoutInflater().inflate(com.baidu.lianc.yike.R.layout.nextlive_notify_layout_dialog, null);
            builder = dialogUtil.viewDialog(activity).view(view);
            findView(view);
            mTitleTv.setVisibility(View.VISIBLE);
            mSubTitleTv.setVisibility(View.VISIBLE);
            mSmallTitle.setVisibility(View.GONE);
            mTitleTv.setTextColor(0xFF333333);
            mSubTitleTv.setTextColor(0xFF999999);
            // A negative or zero gap means the next lesson's start time has passed. Only the
            // wording changes ("在" instead of "将在"); both branches show the clock time, not a
            // countdown.
            long time = info.nextMillsStartTime - DateUtils.getApproximateServerTimeMillis();
            mTitleTv.setText("确认退出教室?");
            String contentTag;
            if(time <= 0){
                contentTag = "下节课在 "+secondToTime(info.nextMillsStartTime)+" 开始";
                // "课在" starts at index 2, so the color begins at index 4, the space before the
                // time.
                mSubTitleTv.setText(getSpann(contentTag, "课在", "开始"));
            }else {
                contentTag = "下节课将在 "+ secondToTime(info.nextMillsStartTime)+" 开始";
                mSubTitleTv.setText(getSpann(contentTag, "将在", "开始"));
            }
            mLeftBt.setText("我要退出");
            mRightBt.setText("继续听课");
            // Only the "exit" button calls the callback, which passes null. "Continue" just closes
            // the dialog.
            mLeftBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79526, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialogUtil.dismissViewDialog();
                    if(callback != null)
                        callback.callback(null);
                    stateEvent(info, "KZ_N51_7_2");
                }
            });
            mRightBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79527, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialogUtil.dismissViewDialog();
                    stateEvent(info, "KZ_N51_8_2");
                }
            });
            // The show event is recorded before builder.show(), so it is counted even if showing
            // fails afterwards.
            stateEvent(info, "YK_N157_53_1");
            builder.show();
        }else {
            // Nothing is shown in this case, and builder and the view fields keep whatever an
            // earlier call left.
            Logger.log(TAG +"showDialog1 activity is null or is isFinishing");
        }
    }

    /**
     * A one-button notice that the lesson is over. It takes no callback, so confirming only
     * dismisses the dialog and records an event.
     */
    public void showNormalOutOfClassDialog(final NextLiveNotifyInfo info){
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 79517, new Class[]{NextLiveNotifyInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if(info == null || info.liveSwitching == null) return;
        Activity activity = weakReference.get();
        if(activity != null  &&  !activity.isFinishing()) {
            View view = activity.getLayoutInflater().inflate(com.baidu.lianc.yike.R.layout.nextlive_notify_layout_dialog, null);
            builder = dialogUtil.viewDialog(activity).view(view);
            findView(view);
            mTitleTv.setVisibility(View.GONE);
            mSmallTitle.setVisibility(View.GONE);
            mSubTitleTv.setVisibility(View.VISIBLE);
            mSubTitleTv.setTextColor(0xFF333333);
            String contentTag;
            // The text spans two lines. getSpann colors from just after "将在" up to "开始", which is
            // the clock time on the second line.
            contentTag = "本节课已结束，休息一下眼睛 \n下节课将在 " +secondToTime(info.nextMillsStartTime)+ " 开始，不要错过~";
            mSubTitleTv.setText(getSpann(contentTag, "将在", "开始"));
            mLeftBt.setVisibility(View.GONE);
            mRightBt.setVisibility(View.VISIBLE);
            mRightBt.setText("确定");
            mRightBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79528, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialogUtil.dismissViewDialog();
                    stateEvent(info, "YK_N157_56_2");
                }
            });
            stateEvent(info, "YK_N157_55_1");
            builder.show();
        }
        else {
            Logger.log(TAG +"showDialog1 activity is null or is isFinishing");
        }
    }


    /**
     * -> 自动切换
     */
    public void showOutOfClassDialog(final NextLiveNotifyInfo info, final ResultCallback16 callback){
        if (PatchProxy.proxy(new Object[]{info, callback}, this, changeQuickRedirect, false, 79518, new Class[]{NextLiveNotifyInfo.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        if(info == null || info.liveSwitching == null) return;
        Activity activity = weakReference.get();
        if(activity != null  &&  !activity.isFinishing()) {
            View view = activity.getLayoutInflater().inflate(com.baidu.lianc.yike.R.layout.nextlive_notify_layout_dialog, null);
            builder = dialogUtil.viewDialog(activity).view(view);
            findView(view);
            mTitleTv.setVisibility(View.GONE);
            mSubTitleTv.setVisibility(View.VISIBLE);
            mSmallTitle.setVisibility(View.VISIBLE);
            mSubTitleTv.setTextColor(0xFF333333);
            mSmallTitle.setTextColor(0xFFB7B7B7);
            // This is a millisecond duration, which diffTime turns into rounded-up minutes. For
            // example, d = 125000 gives "3分钟".
            long d = info.nextMillsStartTime - DateUtils.getApproximateServerTimeMillis();
            String contentTag;
            if(d <= 0){
                contentTag = "下节课已经开始\n快去上课吧~";
                // When the lesson has already started there is no time to highlight, so plain text
                // is set without getSpann.
                mSubTitleTv.setText(contentTag);
            }else {
                contentTag = "下节课将在 " +diffTime(d)+ " 后开始\n快去上课吧~";
                mSubTitleTv.setText(getSpann(contentTag, "将在", "后开始"));
            }

            mLeftBt.setText("一会儿去");
            mRightBt.setText("现在就去");
            if(countDownHelper == null)
                countDownHelper = new ClockCountDownHelper();
            // Clearing before starting resets a helper left over from an earlier call to this
            // method, because the same instance is reused.
            countDownHelper.clear();
            //  6秒倒计时
            countDownHelper.start(6000);
            countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
                @Override
                public void countDownTime(long currentTime, String currentClock) {
                    if (PatchProxy.proxy(new Object[]{new Long(currentTime), currentClock}, this, changeQuickRedirect, false, 79529, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only positive counts are written. With start "" and end " 秒", the span runs
                    // from 0 to the number's length. For example, "5 秒后…" colors just "5".
                    if(currentTime > 0) {
                        String contentTag = currentTime +" 秒后自动切换教室…";
                        mSmallTitle.setText(getSpann(contentTag, "", " 秒"));
                    }
                }

                @Override
                public void countDownFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79530, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // When the time runs out, the dialog behaves as if the right button was
                    // pressed, but records its own event.
                    dialogUtil.dismissViewDialog();
                    if(callback != null)
                        callback.callback(null);
                    stateEvent(info, "YK_N157_61_2");
                }
            });
            mLeftBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79531, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The countdown is cleared before dismissing, the same step the right button
                    // takes. Leaving the helper running would later reach countDownFinish and
                    // switch rooms anyway.
                    countDownHelper.clear();
                    dialogUtil.dismissViewDialog();
                    stateEvent(info, "YK_N157_60_2");
                }
            });
            mRightBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79532, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The right button clears the countdown first, then closes the dialog and
                    // calls the callback with null.
                    countDownHelper.clear();
                    dialogUtil.dismissViewDialog();
                    if(callback != null)
                        callback.callback(null);
                    stateEvent(info, "YK_N157_59_2");
                }
            });
            stateEvent(info, "YK_N157_58_1");
            builder.show();
        }else {
            Logger.log(TAG +"showDialog1 activity is null or is isFinishing");
        }
    }
}

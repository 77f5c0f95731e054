/*
 * Builds and runs a help-center dialog. init inflates the layout, wires the controls in findView
 * and initClickEvent, creates the Dialog and applies the skin; show then displays it. Each action
 * closes the dialog and is passed to the OnDialogClickListener given to setListener. A per-user,
 * per-lesson integer in KeyValueStore, keyed by getSpKey, records whether the BP lecture is used;
 * useOnlineLecture reads it without an instance. A hidden switch row edits that flag and appears
 * when the flag is set or after a triple tap on the title. For some course and lesson
 * combinations, findView hides the end-interaction row and shows an eye-help toggle backed by
 * ChatShutViewModel LiveData.
 */
package com.dradenor.yike.mvp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.SwitchButton;
import com.baidu.media.AppContext2;
import com.baidu.media.KeyValueStore;
import com.baidu.media.StatEventGroup;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Log;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;

/**
 * 帮助中心弹窗
 */
public class MvpHelpCenterDialogHelper {

    /**
     * Values of the stored per-lesson flag: useOnlineLecture treats only LECTURE_USE_BP (1) as on,
     * so 0 or any other stored value means off.
     */
    public static final int LECTURE_UNUSE_BP = 0;
    public static final int LECTURE_USE_BP = 1;

    private TextView tvRefresh, tvEndInteract,btnRefresh,btnEndInteract;
    private TextView book_help_eye_right;
    private ImageView ivClose;
    private RelativeLayout rlEndInteract,rlRefresh;
    /**
     * Held weakly so the helper does not keep the activity alive; init and show return early when
     * it has been cleared.
     */
    private WeakReference<Activity> mActivityReference;
    private Dialog mDialog;
    private OnDialogClickListener listener;
    private SwitchButton swUseBp;
    private Log log = new Log(getClass(), true);
    private static final String TAG = "lecturebp";
    /**
     * Built from the uid and lesson in init, before findView runs, because initClickEvent reads it
     * to restore the switch.
     */
    private String spKey = "";
    private RelativeLayout rlUseBp;
    private RelativeLayout rl_book_help_eye;
    private TextView tvUseBp;
    private TextView tvTitle;
    private long lessonId;

    private long courseId;
    /**
     * Gates the hidden BP switch: when false, title taps are ignored and the row stays hidden even
     * if the stored flag is on.
     */
    private boolean canTitleClick = false;

    /**
     * 换肤
     */
    private void changeSkin() {
        // Skin colors apply only when the download type is 1; otherwise the layout's own colors
        // stay.
        if (ChangeSkinUtil.getSkinsDownloadType() != 1) {
            return;
        }
        PreSkin.Dialog dialog = ChangeSkinUtil.getPreByJsonObject().dialog;
        if (!dialog.isEmpty()) {
            btnRefresh.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
            btnEndInteract.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
            // Buttons get normal and pressed colors with an 80 radius; the two rows below get a
            // 10dp radius converted to pixels.
            ChangeSkinUtil.setBgColor(btnRefresh, dialog.positiveBtnColor, "", dialog.positiveBtnPressedColor, "", "",80f);
            ChangeSkinUtil.setBgColor(btnEndInteract, dialog.positiveBtnColor, "", dialog.positiveBtnPressedColor, "", "",80f);
            ChangeSkinUtil.setBgColor(rlRefresh,dialog.hasProblemBgColor,"","","","",ScreenDensityUtil.dpToPxPrecise(10f));
            ChangeSkinUtil.setBgColor(rlEndInteract,dialog.hasProblemBgColor,"","","","",ScreenDensityUtil.dpToPxPrecise(10f));

        }
    }

    private void findView(View view) {

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        rlRefresh = view.findViewById(R.id.rl_dialog_refresh);
        tvRefresh = (TextView) view.findViewById(R.id.tv_dialog_refresh);
        btnRefresh=(TextView)view.findViewById(R.id.btn_dialog_refresh);
        rlEndInteract = (RelativeLayout) view.findViewById(R.id.rl_dialog_interact);
        tvEndInteract = (TextView) view.findViewById(R.id.tv_dialog_interact);
        btnEndInteract=(TextView)view.findViewById(R.id.btn_dialog_interact);
        book_help_eye_right = view.findViewById(R.id.book_help_eye_right);

        ivClose = (ImageView) view.findViewById(R.id.iv_dialog_close);
        rlUseBp = (RelativeLayout)view.findViewById(R.id.rl_use_bp_layout);
        tvUseBp = (TextView)view.findViewById(R.id.tv_dialog_use_bp_tip);
        swUseBp = (SwitchButton)view.findViewById(R.id.sw_open_bp_lecture);
        rl_book_help_eye = view.findViewById(R.id.book_help_eye);
        BigReaderStateUtil util = BigReaderStateUtil.INSTANCE;
        // This check needs courseId and lessonId, so init assigns them before calling findView.
        if (util.isXinControllerBar(courseId,lessonId)){
            rlEndInteract.setVisibility(View.GONE);
            rl_book_help_eye.setVisibility(View.VISIBLE);
            tvTitle.setText("更多功能");
            Activity activity = mActivityReference.get();
            if (activity != null) {
                LiveData<Boolean> hasClickEyeHelpOpen = ChatShutViewModel.get((FragmentActivity) activity).getHasClickEyeHelpOpen();
                // A LiveData value that is still null counts as closed, so the label offers to
                // open.
                boolean isOpen = Boolean.TRUE.equals(hasClickEyeHelpOpen.getValue());
                book_help_eye_right.setText(isOpen ? "关闭" : "开启");
            }
        }
        // The two checks are independent, so either one hides the end-interaction row.
        if (util.isPeopleControllerBar(courseId,lessonId)){
            rlEndInteract.setVisibility(View.GONE);
        }
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action dismisses first and then notifies the listener if one is set; with
                // no listener, the tap only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.refresh();
                }
            }
        });
        btnEndInteract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.forceEndInteract();
                }
            }
        });
        book_help_eye_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Activity activity = mActivityReference.get();
                // The current label decides the new state: the open text posts true and any other
                // text posts false. postValue delivers on the main thread later, so observers see
                // the change after the dismissal.
                if ("开启".equals(book_help_eye_right.getText().toString())){
                    if (activity!=null){
                        ChatShutViewModel.get((FragmentActivity) activity).getHasClickEyeHelpOpen().postValue(true);
                    }
                }else {
                if (activity!=null){
                    ChatShutViewModel.get((FragmentActivity) activity).getHasClickEyeHelpOpen().postValue(false);
                }
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs last because it uses tvTitle, rlUseBp and swUseBp, which are found above.
        initClickEvent();
    }

    /**
     * The key combines the fixed prefix, the current user's uid and lessonId, so each user and
     * lesson keeps its own flag.
     */
    public static String getSpKey(long lessonId) {
        return SpKeyGenerator.generateSpKey("lecturebp", AppContext2.getInstance().getUid(), lessonId);
    }

    private void initClickEvent() {
        // One handler and runnable serve all title taps: each tap restarts a 300 ms timer, and
        // when it expires the tap-count tag resets to 0, so only taps within 300 ms of each other
        // add up.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable delayRunnable = new Runnable() {
            @Override
            public void run() {
                tvTitle.setTag(0);
            }
        };

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canTitleClick) {
                    return;
                }
                int count = 0;
                if (v.getTag() != null) {
                    count = (int) v.getTag();
                }
                count++;
                v.setTag(count);
                // Example: taps 200 ms apart give counts 1, 2 and 3 and reveal the row; a 400 ms
                // pause after the second tap resets the count, so the next tap counts as 1. Later
                // taps never hide the row again.
                if (count >= 3) {
                    rlUseBp.setVisibility(View.VISIBLE);
                }
                handler.removeCallbacks(delayRunnable);
                handler.postDelayed(delayRunnable, 300);
            }
        });

        // The switch is restored before its listener is attached, so setting its state here
        // triggers no switch callback and no statistic.
        int value = KeyValueStore.getIntForUser(spKey);

        if (value == LECTURE_USE_BP && canTitleClick) {
            rlUseBp.setVisibility(View.VISIBLE);
            swUseBp.setChecked(true);
        } else {
            rlUseBp.setVisibility(View.GONE);
            swUseBp.setChecked(false);
        }

        swUseBp.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Toggling closes the dialog before the listener learns the new choice.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                useBpFile(isChecked);
                log.e("切换课件：" + isChecked);

                //回放开关切换统计
                StatEventGroup.logEvent(MvpStat.YK_N294_96_2, "whether_playback", String.valueOf(LECTURE_UNUSE_BP),
                        "open_status", "" + (isChecked ? 0 : 1));
            }
        });
    }

    private void useBpFile(boolean isUse) {
        if (listener != null) {
            listener.switchBpLecture(isUse);
        }
    }

    /**
     * 是否使用在线课件
     *
     * @return false-未用在线课件，使用离线课件
     * true-使用在线课件
     */
    public static boolean useOnlineLecture(long lessonId) {
        // True only when the stored value equals 1; any other stored integer selects the offline
        // lecture.
        return KeyValueStore.getIntForUser(getSpKey(lessonId)) == LECTURE_USE_BP;
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call. Any exception while
     * starting the activity shows a toast and prints the stack trace.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Activity activity = mActivityReference.get();
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortToast("拨号失败，建议手动拨打");
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog exists or it is not showing, so the action handlers can call it
     * without checks.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            log.e("弹窗关闭");
            mDialog.dismiss();
        }
    }

    /**
     * Must run before show. Each call builds a new view and Dialog and rebinds the course, lesson,
     * flag key and title-tap gate, so it can be called again to switch lessons.
     */
    public void init(Activity activity,long courseId, long lessonId, boolean canTitleClick) {
        mActivityReference = new WeakReference<>(activity);
        Activity currentActivity = mActivityReference.get();
        // When the activity is already gone, the previous dialog and fields are kept unchanged.
        if (currentActivity == null) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        this.canTitleClick = canTitleClick;
        this.lessonId = lessonId;
        this.courseId = courseId;
        spKey = getSpKey(lessonId);
        mDialog=null;
        View contentView = currentActivity.getLayoutInflater().inflate(R.layout.mvp_dialog_help_center, null);
        findView(contentView);
        mDialog = new Dialog(activity, R.style.YkHomeWorkBookDialog);
        mDialog.setContentView(contentView);
        // Touches outside the dialog do not close it; the close icon or an action does.
        mDialog.setCanceledOnTouchOutside(false);
        // Runs after findView because it colors the button and row fields that findView sets.
        changeSkin();
    }

    public boolean isShowing() {
        return (mDialog != null && mDialog.isShowing());
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Relies on init having created mDialog; a dialog that is already showing is dismissed and
     * then shown again.
     */
    public void show() {
        Activity currentActivity = mActivityReference.get();
        if (currentActivity == null) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
        log.e("弹窗显示");
    }

    /**
     * Each callback runs after the dialog has been dismissed; switchBpLecture receives the new
     * switch state.
     */
    public interface OnDialogClickListener {
        void refresh();

        void forceEndInteract();

        void switchBpLecture(boolean isBpLecture);
    }
}

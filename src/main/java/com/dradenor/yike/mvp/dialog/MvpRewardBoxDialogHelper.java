/*
 * Shows a full-screen dialog with a treasure-box Lottie animation and, once the box is opened, the
 * rewards won. init must run first: it keeps the activity, inflates the layout, wires the views
 * and builds the dialog that show later displays. show plays the enter animation, switches to an
 * endless loop when it ends, and a tap during the loop asks the server to open the box (or, in
 * test mode, uses fixed rewards). A successful open plays the open animation, reveals score and
 * fish amounts and starts a three-second countdown that hides the dialog. On dismissal the
 * callback learns whether the open animation was reached.
 */
package com.dradenor.yike.mvp.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.ClassFinishChecker;
import com.baidu.media.Logger3;
import com.baidu.media.NetRequestSender;
import com.baidu.media.SafeClickListener;
import com.baidu.media.SoundManager;
import com.baidu.media.StatLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.TreasureBox;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.airclass.services.in.common.ICommonSplitService;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;

/**
 * Mvp-奖励盒子,宝箱样式展示弹窗
 */
public class MvpRewardBoxDialogHelper {

    /**
     * Shared tag logger used for the show, request, open and close log lines below.
     */
    public static Logger3 L = new Logger3("MvpRewardBox", true);
    /**
     * Read by every PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 弹窗
     */
    private Dialog mDialog;

    /**
     * Context
     */
    private WeakReference<Activity> mActivityReference;

    /**
     * 宝箱动画
     */
    private LottieAnimationView mLottieAnimView;

    /**
     * 关闭对话框CallBack
     */
    private DialogCallBack mDialogCallBack;
    /**
     * 动画集合
     */
    private AnimatorSet mAnimtorSet = new AnimatorSet();
    /**
     * 显示宝箱视图内容
     */
    private View mRewardBoxLayout;

    /**
     * 标题
     */
    private TextView mTitleTv;

    /**
     * 得分
     */
    private TextView mScoreTv;

    /**
     * 金鱼干
     */
    private TextView mFishTv;

    /**
     * 得分图片
     */
    private ImageView mScoreIv;

    /**
     * 金鱼干图片
     */
    private ImageView mFishIv;

    /**
     * 定时器
     */
    private ClockCountDownHelper countDownHelper;

    /**
     * 是否是课上，需要上报不同的数据
     */
    private boolean isClassRoom = false;

    /**
     * 0为宝箱进入动画，1为宝箱循环动画，2为开宝箱动画
     */
    private int mCurrentAnim = -1;

    /**
     * Indexed by mCurrentAnim through updateAnim, so index 0 is the enter clip, 1 the loop and 2
     * the open clip; any index outside 0..2 would throw.
     */
    private String[] anims = new String[]{
            "mvp_reward_box/mvp_reward_box_enter.json",
            "mvp_reward_box/mvp_reward_box_repeat.json",
            "mvp_reward_box/mvp_reward_box_open.json"
    };

    /**
     * Ids from the latest show call, kept in fields because the close-button listener and the
     * finish-class report were built earlier in findView and cannot see show's parameters.
     */
    private String mLessonId;
    private String mCourseId;
    /**
     * Set only by showTest and cleared on dismiss, so test mode lasts one showing; while set, a
     * tap skips the network request and shows fixed rewards.
     */
    private boolean isTest = false;

    /**
     * 显示退款保障提示
     */
    private TextView fundSupervisionTv;
    /**
     * Holds the latest finish-class check result; when true, a tap on the looping box also sends a
     * finish-class click report.
     */
    private boolean isShowFinishClasss = false;

    /**
     * onClose receives true only when the dialog closed after the open animation had started, that
     * is when mCurrentAnim was 2.
     */
    public interface DialogCallBack{
        public void onClose(boolean isOpen);
    }

    /**
     * 初始化
     */
    public void init(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 65433, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A weak reference keeps the helper from holding the activity alive; show and
        // openRewardBox read the activity back from it later.
        mActivityReference = new WeakReference<>(activity);
        Activity a = mActivityReference.get();
        if (a == null) return;
        // A dialog left from an earlier init is dismissed before the field is replaced, so it does
        // not stay on screen with no reference.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();

        // Reset on each init and set only when the split service recognises the activity; it picks
        // the stat events in updateAnim and the room and type passed to the finish-class check.
        isClassRoom = false;
        ICommonSplitService commonSplitService = ServiceFactory.getService(ICommonSplitService.class);
        if (commonSplitService != null && commonSplitService.isIActivity(a)) {
            isClassRoom = true;
        }
        mDialog = null;
        // findView must run before the dialog is created, since it fills the view fields that the
        // dialog content and later methods use.
        View rootView = a.getLayoutInflater().inflate(R.layout.mvp_reward_box_activity_layout, null);
        findView(rootView);
        mDialog = new Dialog(activity, R.style.Theme_AppCompat_Empty);
        mDialog.setContentView(rootView);
        // Taps outside the dialog do not close it; the close button and the countdown call hide.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 65447, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A dialog shown again by show before this message arrived is not reported again.
                if (mDialog != null && mDialog.isShowing()) {
                    return;
                }
                // Clearing the flag here ends test mode with the showing that started it.
                isTest = false;
                if (null != mDialogCallBack) {
                    // For example, closing with the close button while the box loops leaves
                    // mCurrentAnim at 1, so onClose(false) is reported.
                    mDialogCallBack.onClose(mCurrentAnim == 2);
                }
                L.e("", "宝箱对话框关闭");
            }
        });
        // Runs last because initParams reads the window of the dialog built just above.
        initParams();
    }

    /**
     * 是否显示
     */
    public boolean isShowing(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65432, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false before init, when no dialog exists yet.
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 弹窗宝箱
     *
     * @param content
     *            显示的内容
     * @param lessonId
     *            课节id
     * @param courseId
     *            课程id
     * @param callBack
     *            回调
     */
    public void show(String content, final String lessonId, final String courseId, DialogCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{content, lessonId, courseId, callBack}, this, changeQuickRedirect, false, 65438, new Class[]{String.class, String.class, String.class, DialogCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty ids return without showing, and the given callback is neither stored nor called.
        if (TextUtils.isEmpty(lessonId) || TextUtils.isEmpty(courseId)) {
            return;
        }
        final Activity a = mActivityReference.get();
        if (a == null) return;
        // The old callback is detached before dismissing so the dismiss listener cannot report it,
        // then called once here with its open state; the listener's own message arrives after show
        // below and finds the dialog showing, so it returns early.
        if (mDialog != null && mDialog.isShowing()) {
            DialogCallBack oldCallBack = mDialogCallBack;
            mDialogCallBack = null;
            mDialog.dismiss();
            if (oldCallBack != null) {
                oldCallBack.onClose(mCurrentAnim == 2);
            }
        }
        mDialogCallBack = callBack;
        mLessonId = lessonId;
        mCourseId = courseId;
        mDialog.show();
        // A repeat count of 0 makes the enter clip play once, so its end reaches onAnimationEnd.
        mLottieAnimView.setRepeatCount(0);
        updateAnim(0);
        L.e("", "显示宝箱");

        mLottieAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 65452, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the end of the enter clip moves on, to the loop repeated Integer.MAX_VALUE
                // times; ends of the loop or open clip change nothing because mCurrentAnim is then
                // 1 or 2.
                if (mCurrentAnim == 0) {
                    mLottieAnimView.setRepeatCount(Integer.MAX_VALUE);
                    updateAnim(1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mLottieAnimView.setOnClickListener(new SafeClickListener() {

            @Override
            public void onClickEvent(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65453, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps act only during the loop: taps during the enter clip do nothing, and after
                // showOpenSuccess sets phase 2 further taps are ignored.
                if (mCurrentAnim == 1) {
                    if (isTest) {
                        boolean isOpen = false;
                        long courseIdL = Long.parseLong(courseId);
                        long lessonIdL = Long.parseLong(lessonId);
                        ICommonSplitService commonSplitService = ServiceFactory.getService(ICommonSplitService.class);
                        if (commonSplitService != null) {
                            isOpen = commonSplitService.boxShowOpenSuccess(courseIdL, lessonIdL);
                        }
                        // Test rewards are fixed at score 20 and fish 10, while the service still
                        // decides whether the score is shown.
                        showOpenSuccess(isOpen, 20, 10);
                    } else {
                        // Sends showOpen "1", the only value whose response shows the rewards.
                        openRewardBox(lessonId, courseId, "1");
                    }
                    if (isShowFinishClasss) {
                        try {
                            // Reports the click with value 1; a lesson id that does not parse as a
                            // long throws and is silently skipped.
                            ClassFinishChecker.reportFinishClassClick(Long.parseLong(mLessonId),1);
                        } catch (Exception ex) {
                        }
                    }

                }
            }
        });
        // The show sound is posted through the animation view with a 10 ms delay, so it plays on
        // that view's thread after show returns.
        mLottieAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65454, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SoundManager.getInstance().playResource(R.raw.mvp_voice_reward_box_show);
            }
        }, 10L);
        // The caller's text is the title until an open replaces it with the reward heading.
        mTitleTv.setText(content);
        long roomIdL = 0;
        // Outside class the check gets room 0 and type 2; in class it gets type 1 and the
        // service's room id when that id is nonzero, else 0.
        int standsType = 2;
        if (isClassRoom) {
            roomIdL = 0;
            standsType = 1;
            ICommonSplitService commonSplitService = ServiceFactory.getService(ICommonSplitService.class);
            if (commonSplitService != null && commonSplitService.getRoomId(a) != 0L) {
                roomIdL = commonSplitService.getRoomId(a);
            }
        }
        try {
            // Ids that do not parse throw and are caught, leaving the refund-guarantee text and
            // the click flag as the previous check set them.
            ClassFinishChecker.checkFinishClass(a, Long.parseLong(mLessonId), Long.parseLong(mCourseId),roomIdL, standsType,new ClassFinishChecker.FinishClassCallback() {

                @Override
                public void finishClassResult(boolean canFinish) {
                    if (PatchProxy.proxy(new Object[]{new Byte(canFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65455, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (canFinish) {
                        isShowFinishClasss = true;
                        fundSupervisionTv.setVisibility(View.VISIBLE);
                    } else {
                        isShowFinishClasss = false;
                        fundSupervisionTv.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * 切换动画
     *
     * @param anim
     */
    private void updateAnim(int anim) {
        if (PatchProxy.proxy(new Object[]{anim}, this, changeQuickRedirect, false, 65440, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Entering logs only in class; opening logs the class event, or the out-of-class event
        // with the course id; the loop logs nothing.
        if (anim == 0 && isClassRoom) { // 宝箱显示
            StatLogger.log(MvpStat.YK_N294_33_1);
        } else if (anim == 2) { // 开宝箱
            if (isClassRoom) {
                StatLogger.log(MvpStat.YK_N294_34_1);
            } else {
                StatLogger.log(MvpStat.YK_N122_30_1, "courseID", mCourseId);
            }
        }
        // The phase is stored before playback so listeners and tap handling see the new clip's
        // phase.
        mCurrentAnim = anim;
        mLottieAnimView.setAnimation(anims[anim]);
        mLottieAnimView.playAnimation();
    }

    private void findView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 65435, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mTitleTv = (TextView) rootView.findViewById(R.id.reward_box_title);
        mLottieAnimView = rootView.findViewById(R.id.reward_box_anim_view);
        // Images that the Lottie files refer to are loaded from this assets folder.
        mLottieAnimView.setImageAssetsFolder("mvp_reward_box/");
        mCountDownTv = rootView.findViewById(R.id.auto_open_reward_box_tv);
        countDownHelper = new ClockCountDownHelper();
        // A finished countdown hides the dialog; each tick shows the time followed by "s", for
        // example "3s".
        countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
            @Override
            public void countDownFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65450, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hide();
            }

            @Override
            public void countDownTime(long time, String content) {
                if (PatchProxy.proxy(new Object[]{time, content}, this, changeQuickRedirect, false, 65449, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                mCountDownTv.setText(time + "s");
            }
        });

        mRewardBoxLayout = rootView.findViewById(R.id.show_reward_box_layout);
        mScoreTv = rootView.findViewById(R.id.score_tv);
        mFishTv = rootView.findViewById(R.id.fish_tv);
        mScoreIv = rootView.findViewById(R.id.score_iv);
        mFishIv = rootView.findViewById(R.id.fish_iv);
        fundSupervisionTv = (TextView) rootView.findViewById(R.id.mvp_dialog_text_fund_supervision);

        // Closing sends showOpen "0", whose response shows nothing since only "1" updates the
        // view, and hides at once without waiting for the request.
        rootView.findViewById(R.id.close_reward_box).setOnClickListener(new SafeClickListener() {

            @Override
            public void onClickEvent(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65451, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openRewardBox(mLessonId, mCourseId, "0");
                hide();
            }
        });
        changeCurrencySkin();
    }

    /**
     * 更换皮肤
     */
    private void changeCurrencySkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The score icon takes the normal currency image from the in-class skin settings.
        String normalUrl = ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.normalCurrencyImg;
        ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, mScoreIv, normalUrl);
    }

    private void initParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the decor padding and using MATCH_PARENT for both sides lets the content fill
        // the whole screen.
        Window window = mDialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The animation view and countdown are paused or released and set to null; showOpenSuccess
        // checks both, so a response arriving after hide shows nothing.
        if (mLottieAnimView != null) {
            mLottieAnimView.pauseAnimation();
            mLottieAnimView = null;
        }
        if (countDownHelper != null) {
            countDownHelper.release();
            countDownHelper = null;
        }
        // Dismissing fires the dismiss listener, which reports the close to the callback.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 开宝箱接口
     *
     * @param lessonId
     * @param courseId
     * @param showOpen 是否开宝箱
     */
    private void openRewardBox(final String lessonId, final String courseId, final String showOpen) {
        if (PatchProxy.proxy(new Object[]{lessonId, courseId, showOpen}, this, changeQuickRedirect, false, 65441, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(lessonId) || TextUtils.isEmpty(courseId)) {
            return;
        }
        L.e("", "发送打开宝箱请求");
        // showOpen is "1" from a tap on the looping box and "0" from the close button.
        TreasureBox.Input input = TreasureBox.Input.buildInput(lessonId, courseId, showOpen);
        NetRequestSender.request(mActivityReference.get(), input,
                new Net.SuccessListener<TreasureBox>() {

                    @Override
                    public void onResponse(TreasureBox response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 65456, new Class[]{TreasureBox.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only an open request updates the view; a failure of either kind shows
                        // the same retry toast.
                        if ("1".equals(showOpen)) {
                            boolean isOpen = false;
                            long courseIdL = Long.parseLong(courseId);
                            long lessonIdL = Long.parseLong(lessonId);
                            ICommonSplitService commonSplitService = ServiceFactory.getService(ICommonSplitService.class);
                            if (commonSplitService != null) {
                                // The score is shown only when the service reports success, while
                                // the fish amount depends only on its own value.
                                isOpen = commonSplitService.boxShowOpenSuccess(courseIdL, lessonIdL);
                            }
                            // 开宝箱
                            showOpenSuccess(isOpen, response.score, response.fish);
                        }
                    }
                }, new Net.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 65458, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.showShortToast("请检查网络或稍后重试");
                    }
                });
    }

    /**
     * 开宝箱成功
     */
    @SuppressLint("SetTextI18n")
    private void showOpenSuccess(boolean isOpen, long score, long fish) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0), new Long(score), new Long(fish)}, this, changeQuickRedirect, false, 65442, new Class[]{Boolean.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both are nulled by hide, so a dialog already hidden is left untouched.
        if (mLottieAnimView == null || countDownHelper == null) {
            return;
        }
        L.e("", "打开宝箱成功");
        // Repeat count 0 plays the open clip once, and its end is ignored because the phase is 2.
        mLottieAnimView.setRepeatCount(0);
        updateAnim(2);
        if (isOpen) {
            mScoreTv.setVisibility(View.VISIBLE);
            mScoreIv.setVisibility(View.VISIBLE);
            mScoreTv.setText("+" + score);
        } else {
            mScoreTv.setVisibility(View.GONE);
            mScoreIv.setVisibility(View.GONE);
        }
        // For example fish 0 hides the fish row, while fish 10 shows "+10".
        if (fish <= 0) {
            mFishTv.setVisibility(View.GONE);
            mFishIv.setVisibility(View.GONE);
        } else {
            mFishTv.setVisibility(View.VISIBLE);
            mFishIv.setVisibility(View.VISIBLE);
            mFishTv.setText("+" + fish);
        }

        // The open sound is posted 10 ms later through the animation view, as in show.
        mLottieAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65448, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SoundManager.getInstance().playResource(R.raw.mvp_voice_reward_box_open);
            }
        }, 10L);

        mRewardBoxLayout.setVisibility(View.VISIBLE);
        // The reward panel grows from scale 0 to 1 on both axes while sliding up from 300 px below
        // to its place, all over 500 ms.
        ObjectAnimator objYAnim = ObjectAnimator.ofFloat(mRewardBoxLayout, "translationY", 300f, 0f);
        ObjectAnimator objXAnim = ObjectAnimator.ofFloat(mRewardBoxLayout, "scaleY", 0f, 1f);
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(mRewardBoxLayout, "scaleX", 0f, 1f);
        mAnimtorSet.playTogether(objYAnim, objXAnim, objAnim);
        mAnimtorSet.setDuration(500);
        mAnimtorSet.start();
        // After 3000 ms the countdown calls hide, and the close is reported with isOpen true since
        // the phase is 2.
        countDownHelper.start(3000);
        mTitleTv.setText("恭喜你获得以下奖励");
    }

    /**
     * Shows the remaining countdown seconds, set on each tick from findView's adapter.
     */
    private TextView mCountDownTv;
    /**
     * Shows the box in test mode with ids "1" and "1" and no callback; it goes through show, so
     * init must have run first.
     */
    public void showTest(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isTest = true;
        show("恭喜你，中大奖了，赶紧领取吧！","1", "1", null);
    }

}

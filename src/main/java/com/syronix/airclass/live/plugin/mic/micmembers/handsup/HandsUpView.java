/*
 * Shows a floating raise-hand panel in a live lesson, switching its button, caption, avatar and
 * width to match the student's microphone state. Controllers move it between states through thin
 * methods such as showHandsUp, startHandsUpAnimation, iceSuccessConnected, showMicingAnim and
 * otherSaying, each of which ends in updateHandsStatus. Button clicks go to a HandsUpPresenter,
 * which gets a back-reference to this view in setPresenter. Hosting work (split-screen placement,
 * dismissing and cancel dialogs) goes through a HandsUpListener. The presenter must be set before
 * the click, cancel, hide and state-query methods run, because they call it without a null check.
 */
package com.syronix.airclass.live.plugin.mic.micmembers.handsup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.BaseTransformation;
import com.baidu.media.HandsUpPresenter;
import com.baidu.media.HandsUpListener;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.MicConfig;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.HeightAnimationUtils;
import com.baidu.media.LessonType;
import com.baidu.media.Logger11;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.MicMemberModel;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HandsUpView extends RelativeLayout implements View.OnClickListener {
    /**
     * When PatchProxy reports a call as supported through this redirect, each guarded method
     * returns its result at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mHand;
    private FrameLayout mBottomContainer;
    private FrameLayout mHandContainer;
    private RecyclingImageView mTeacherIcon;
    private TextView mTvContent;
    private ProgressBar progressBar;
    private HandsUpPresenter mPresenter;
    private HandsUpListener mRequester;
    private Context mContext;
    private View mRootView;
    /**
     * Gate checked in onClick: while false, taps on the raise-hand button only send a log tag and
     * never reach the presenter.
     */
    private boolean canClick = true;
    /**
     * Main-thread handler; its pending callbacks are cleared both in onDetachedFromWindow and in
     * onStop.
     */
    public Handler animHandler;
    public boolean isMicing = false;
    private ImageView imageView;
    private FrameLayout mContainer;
    /**
     * Tracks whether the upper container is expanded; it starts true in initView and is flipped on
     * each indicator tap before the expand animation runs.
     */
    private boolean mIsExpand = false;
    /**
     * Status codes read by updateHandsStatus; any value outside the branches there gets only the
     * shared reset of visibilities, text color and icons.
     */
    private static final int STATUS_START_HAND = 1;
    private static final int STATUS_START_HAND_LOADING = 2;
    private static final int STATUS_START_HANDED = 3;
    private static final int STATUS_START_SAYING = 4;
    private static final int STATUS_START_OTHER_SAYING = 5;
    private static final int STATUS_STOP_HAND = 8;
    /**
     * Circular transformer passed to every avatar bind, so teacher and speaker pictures are drawn
     * as circles.
     */
    private BaseTransformation mTransformer;
    /**
     * Stays null when the view is built by the XML or Activity constructors, which is why
     * updateHandsStatus and otherSaying check it before reading the lesson type or teacher avatar.
     */
    private MicConfig input;

    /**
     * Layout-inflation constructor: it does not call addView, so the view is not placed into the
     * activity content, and input and mRequester stay null.
     */
    public HandsUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.initData();
    }

    /**
     * initView must run before addView, because addView attaches mRootView, which initView
     * inflates.
     */
    public HandsUpView(MicConfig input, boolean isSplitScreen, HandsUpListener requester) {
        super(input.mActivity);
        this.input = input;
        mRequester = requester;
        initView(input.mActivity);
        addView(input.mActivity, isSplitScreen);
        initData();
    }

    /**
     * @param isSplitScreen 是否是3分屏模式
     */
    @Deprecated
    public HandsUpView(Activity activity, boolean isSplitScreen, HandsUpListener requester) {
        super(activity);
        mRequester = requester;
        initView(activity);
        addView(activity, isSplitScreen);
        initData();
    }

    /**
     * In split-screen mode the requester decides where the view goes; otherwise it is pinned to
     * the bottom-right of the activity content frame with a 12 dp right and 20 dp bottom margin.
     */
    private void addView(Activity activity, boolean isSplitScreen) {
        if (PatchProxy.proxy(new Object[]{activity, Byte.valueOf((byte) (isSplitScreen ? 1 : 0))}, this, changeQuickRedirect, false,
                20851, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isSplitScreen) {
            mRequester.addSplitScreenHandsView(mRootView);
            Logger11.log("handsUp add SplitScreen view -- 添加到三分屏");
        } else {
            // android.R.id.content is cast to FrameLayout so that FrameLayout.LayoutParams with
            // gravity apply to the child.
            ViewGroup rootView = (FrameLayout) activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = ScreenDensityUtil.dpToPx(12.0F);
            lp.bottomMargin = ScreenDensityUtil.dpToPx(20.0F);
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            rootView.addView(mRootView, lp);
            Logger11.log("handsUp add no SplitScreen view -- 添加到非三分屏");
        }
        // The panel stays hidden after it is placed; showHandsUp is what makes it visible.
        setVisibility(INVISIBLE);
    }

    /**
     * The handler is bound to the main looper, so anything posted through it runs on the UI thread
     * whatever thread posts it.
     */
    private void initAnimHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        animHandler = new Handler(Looper.getMainLooper());
    }

    private void initData() {
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Clearing with a null token drops every pending callback and message, so nothing queued
        // touches views after detach.
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Because inflate is called with attachToRoot true, it returns this view itself, so mRootView
     * and this are the same object and findViewById on either finds the same children.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20848,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.lc_layout_hands_up, this, true);
        mContainer = mRootView.findViewById(R.id.ll_hands_up_up_container);
        mBottomContainer = mRootView.findViewById(R.id.fl_hands_up_bottom_container);
        mHand = mRootView.findViewById(R.id.tv_start_hands);
        mTvContent = (TextView) findViewById(R.id.tv_start_hands_content);
        mTeacherIcon = mRootView.findViewById(R.id.iv_start_hands_icon);
        progressBar = mRootView.findViewById(R.id.pb_hands_up);
        imageView = mRootView.findViewById(R.id.hand_up_indicator);
        mHandContainer = mRootView.findViewById(R.id.fl_hands_up_container);
        // Starting expanded makes the first updateHandsStatus show the hide icon, and the first
        // indicator tap collapse the container.
        mIsExpand = true;
        mTransformer = new CircleBitmapTransformer();
        // These bottom-gravity params apply while the view has no parent; addView replaces them
        // with its own params when it attaches the view to the content frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        mRootView.setLayoutParams(lp);
        mHand.setOnClickListener(this);
        // The indicator tap is routed through CallbackDispatcher2, and the expand flag is flipped
        // only inside the dispatched callback, so the flag and the animation always change
        // together.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20868,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    @Override
                    public void callback(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 20869,
                                new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mIsExpand = !mIsExpand;
                        HeightAnimationUtils.animateExpand(mContainer, mIsExpand, imageView,input.mType);
                    }
                });
            }
        });
        initAnimHelper();
        // Initially invisible rather than gone, so the view keeps its layout space until a
        // controller shows it.
        setVisibility(INVISIBLE);
    }

    public HandsUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        this.initData();
    }

    public void showHandAnim() {

    }

    /**
     * Returns the panel to the initial raise-hand state once the speaking animation ends.
     */
    public void cacelMicingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateHandsStatus(STATUS_START_HAND);
    }

    /**
     * Makes the panel visible, reports the stat id and resets the UI to the initial raise-hand
     * state.
     */
    public void showHandsUp(boolean isSplitScreen) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (isSplitScreen ? 1 : 0))}, this, changeQuickRedirect, false, 20852,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
        LessonStatReporter.reportWithIds("YK_N157_119_1");
        Logger11.log("hands up view  visibile and show ");
        updateHandsStatus(STATUS_START_HAND);
    }

    public void updateVoiceSize(int size) {
    }

    /**
     * Once the connection succeeds, the panel shows the already-raised state with a cancel button.
     */
    public void iceSuccessConnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateHandsStatus(STATUS_START_HANDED);
    }

    /**
     * Shows the spinner in place of the button text while the raise-hand request is in flight.
     */
    public void startHandsUpAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateHandsStatus(STATUS_START_HAND_LOADING);
    }

    /**
     * Resets both the UI and the presenter state to 0, so the view and the presenter agree that no
     * hand is raised.
     */
    public void cancelHandsUpAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateHandsStatus(STATUS_START_HAND);
        mPresenter.setState(0);
    }

    /**
     * Unlike the INVISIBLE used at setup, GONE gives up layout space; the UI and the presenter
     * state are also reset so a later showHandsUp starts clean.
     */
    public void hideHandsUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("hands up view go to remove ");
        mRequester.onDismissDialog();
        setVisibility(GONE);
        updateHandsStatus(STATUS_START_HAND);
        mPresenter.setState(0);
    }

    public void showMicingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //显示连麦中的动画
        updateHandsStatus(STATUS_START_SAYING);
    }

    /**
     * Delegates to the presenter's busy flag; otherSayed uses it to choose which state to return
     * to.
     */
    public boolean isHandsUp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20858, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? (boolean) proxyResult.result : mPresenter.isBusy();
    }

    /**
     * The OTHER_SAYING branch only hides the button area and sets the width, so the speaker's name
     * and avatar are filled in here afterwards; math lessons use a different default picture.
     */
    public void otherSaying(MicMemberModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 20859,
                new Class[]{MicMemberModel.class}, Void.TYPE).isSupported) {
            return;
        }
        updateHandsStatus(STATUS_START_OTHER_SAYING);
        mTvContent.setText(model.uname + " 发言中");
        if(input != null && input.mType== LessonType.MATH_LIVE) {
            mTeacherIcon.bind(TextUtil.getSmallPic(model.avatar), R.drawable.lc_ic_mic_math_default,
                    R.drawable.lc_ic_mic_math_default, mTransformer);
        } else {
            mTeacherIcon.bind(TextUtil.getSmallPic(model.avatar), R.drawable.lc_ic_mic_default,
                    R.drawable.lc_ic_mic_default, mTransformer);
        }
    }

    /**
     * After another student stops speaking, the panel returns to the raised state if this user is
     * still waiting, and to the plain raise-hand state otherwise.
     */
    public void otherSayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isHandsUp()) {
            updateHandsStatus(STATUS_START_HANDED);
        } else {
            updateHandsStatus(STATUS_START_HAND);
        }
    }

    /**
     * Every call first resets the shared parts (spinner hidden, button and container shown, white
     * text, default icon background, expand indicator icon) and then applies the branch for the
     * given status. mContext must be a LiveBaseActivity because the width conversion casts it.
     * Widths per status: 350 dp for the three hand states, 210 dp while speaking and 230 dp while
     * someone else speaks.
     */
    public void updateHandsStatus(int status) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 20850,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        progressBar.setVisibility(GONE);
        mHand.setVisibility(VISIBLE);
        mHandContainer.setVisibility(VISIBLE);
        mHand.setTextColor(Color.WHITE);
        mTeacherIcon.setBackgroundResource(R.drawable.lc_ic_raise_hand_no);
        // The indicator shows the hide icon while expanded and the show icon while collapsed; the
        // show icon has a separate math-lesson variant.
        if (mIsExpand) {
            imageView.setImageResource(R.drawable.hand_up_hide_icon);
        } else {
            if(input != null && input.mType==LessonType.MATH_LIVE) {
                imageView.setImageResource(R.drawable.hand_up_show_icon_math);
            } else {
                imageView.setImageResource(R.drawable.hand_up_show_icon);
            }
        }
        // Initial state: the raise-hand button, with the teacher avatar or a default picture when
        // input or its avatar is missing.
        if (status == STATUS_START_HAND) {
            mBottomContainer.getLayoutParams().width = ScreenDensityUtil.dpToPxWithActivity((LiveBaseActivity) mContext, 350.0F);
            mTvContent.setText("老师正在选同学上麦…");
            mHand.setText("举手");
            if(input != null && input.mType==LessonType.MATH_LIVE) {
                mHand.setBackgroundResource(R.drawable.lc_shape_btn_fill_green_math);
                mTeacherIcon.bind(input.teacherAvatar,R.drawable.lc_shape_ic_raise_hand_default_math,R.drawable.lc_shape_ic_raise_hand_default_math,mTransformer);
            } else {
                mHand.setBackgroundResource(R.drawable.lc_shape_btn_fill_blue_16c7b5);
                mTeacherIcon.bind(input == null ? null : input.teacherAvatar,R.drawable.lc_shape_ic_raise_hand_default,R.drawable.lc_shape_ic_raise_hand_default,mTransformer);
            }
        } else if (status == STATUS_START_HAND_LOADING) {
            mBottomContainer.getLayoutParams().width = ScreenDensityUtil.dpToPxWithActivity((LiveBaseActivity) mContext, 350.0F);
            mTvContent.setText("老师正在选同学上麦…");
            mHand.setText("");
            progressBar.setVisibility(View.VISIBLE);
        } else if (status == STATUS_START_HANDED) {
            // 已举手
            mBottomContainer.getLayoutParams().width = ScreenDensityUtil.dpToPxWithActivity((LiveBaseActivity) mContext, 350.0F);
            mTvContent.setText("已举手，老师正在选同学…");
            mHand.setText("取消");
            mHand.setTextColor(Color.BLACK);
            mHand.setBackgroundResource(R.drawable.lc_shape_btn_fill_yellow_ffc204);
            if(input != null && input.mType==LessonType.MATH_LIVE) {
                mTeacherIcon.bind(input.teacherAvatar,R.drawable.lc_shape_ic_raise_hand_default_math,R.drawable.lc_shape_ic_raise_hand_default_math,mTransformer);
            } else {
                mTeacherIcon.bind(input == null ? null : input.teacherAvatar,R.drawable.lc_shape_ic_raise_hand_default,R.drawable.lc_shape_ic_raise_hand_default,mTransformer);
            }

        } else if (status == STATUS_START_SAYING) {
            // 发言动画
            mBottomContainer.getLayoutParams().width = ScreenDensityUtil.dpToPxWithActivity((LiveBaseActivity) mContext, 210.0F);
            mTvContent.setText("正在连麦发言中…");
            mHand.setVisibility(GONE);
            mTeacherIcon.setBackgroundColor(0);
            if(input != null && input.mType==LessonType.MATH_LIVE) {
                mTeacherIcon.setImageDrawable(getResources().getDrawable(R.drawable.speaking_anim_lottie_math));
            } else {
                mTeacherIcon.setImageDrawable(getResources().getDrawable(R.drawable.speaking_anim_lottie));
            }
            AnimationDrawable cardAnim = (AnimationDrawable) mTeacherIcon.getDrawable();
            cardAnim.start();

        } else if (status == STATUS_START_OTHER_SAYING) {
            mBottomContainer.getLayoutParams().width = ScreenDensityUtil.dpToPxWithActivity((LiveBaseActivity) mContext, 230.0F);
            mHand.setVisibility(GONE);
            mHandContainer.setVisibility(GONE);
        }
    }

    /**
     * After removing itself from its parent, the view also drops its inflated children, so the
     * same instance cannot show the panel again without re-inflating.
     */
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
        }
        // 移除 View
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
    }

    /**
     * Links both ways and then initializes the presenter with the view's context; later calls to
     * onClick, isHandsUp, cancelHandsUpAnim and hideHandsUp depend on this having run.
     */
    public void setPresenter(HandsUpPresenter presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 20849,
                new Class[]{HandsUpPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        mPresenter = presenter;
        mPresenter.setHandsUpView(this);
        mPresenter.init(mContext);
    }

    /**
     * ui主动调用presenter处理点击操作，不能点击时只上报日志
     */
    @Override
    public void onClick(View v) {
        // When clicks are blocked, the log tag carries the presenter's source id and type, or 0
        // for both when no presenter is set.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20861, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (canClick) {
            mPresenter.onHandsUpClick();
        } else {
            long sourceId = 0;
            int sourceType = 0;
            if (mPresenter != null) {
                sourceId = mPresenter.sourceId;
                sourceType = mPresenter.sourceType;
            }

            LiveLessonRouter.sendLiveTag(input, sourceType, sourceId, "用户点击举手按钮，但是不能举手,可能正在显示连麦动画，还不让举手");
        }
    }

    /**
     * Passes the status straight to the presenter; this view's UI is not changed here.
     */
    public void setNowStatus(int status) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 20865,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mPresenter.setState(status);
    }

    public HandsUpPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 是否有连麦功能的标记位
     */
    public boolean isUserPrivilege() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20864, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? (boolean) proxyResult.result : mPresenter.isUserPrivilege();
    }

    /**
     * 设置是否有连麦功能的标记位
     *
     * @param userPrivilege true：有连麦功能;false：无连麦功能
     */
    public void setUserPrivilege(boolean userPrivilege) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (userPrivilege ? 1 : 0))}, this, changeQuickRedirect, false, 20863,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mPresenter.setUserPrivilege(userPrivilege);
    }

    public void showCancelHandsUpDialog() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast needs mContext to be a LiveBaseActivity; a null context takes the logging
        // branch, whose flag carries the presenter's lesson info when a presenter is set.
        LiveBaseActivity activity = (LiveBaseActivity) mContext;
        if (activity == null) {
            long sourceId = 0;
            int sourceType = 0;
            if (mPresenter != null) {
                sourceId = mPresenter.sourceId;
                sourceType = mPresenter.sourceType;
            }
            LiveLessonRouter.sendLiveFlag(getPresenter()==null?null:getPresenter().getLessonInfo(), sourceType, sourceId, "取消举手的时候出现错误（activity=null）", true);
        } else {
            // With no requester, as after the XML constructor, the cancel request is dropped
            // without logging.
            if (mRequester == null) {
                return;
            }
            mRequester.onCancelClick();
        }
    }

    /**
     * Read by onClick: setting false turns taps into log-only events until it is set back to true.
     */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public boolean isCanClick() {
        return canClick;
    }
}

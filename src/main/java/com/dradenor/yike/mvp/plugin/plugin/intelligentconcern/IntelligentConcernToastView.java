/*
 * Shows queued teacher or assistant messages one at a time as a toast that slides in from the left
 * inside its own container added to a root view. show() queues a message; showMsg() takes the head
 * only while nothing is showing, and realShowMsg() binds text, name and avatar on a posted
 * runnable before sending a delayed SHOW_MSG. The main-thread handler plays the in-animation,
 * optionally a sound, and schedules HIDE_MSG; the out-animation's end callback detaches the toast,
 * clears isShowing and pulls the next message. The isShowing flag and the msgs list are the state
 * shared by this cycle, and a close click jumps straight to the out-animation.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.media.RoomInitInfo;
import com.baidu.media.SoundManager;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentConcernManager;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentNlogUtils;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.util.SoundType;

import java.util.ArrayList;

public class IntelligentConcernToastView implements View.OnClickListener, Animation.AnimationListener{

    /**
     * Passed to every PatchProxy.proxy call; when that call reports isSupported, the method
     * returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger logger = new TaggedLogger("PPtToastView", true);
    private ViewGroup mRootView;
    private ViewGroup.LayoutParams mToastViewLp;
    private RecyclingImageView mHeadIv;
    private TextView mMsgTv;
    private TextView mNameTv;
    private View mToastView;
    private ImageView ivHeadBg;
    private MessageInfo msgInfo;
    private long courseId;
    private long lessonId;
    private final int SHOW_MSG = 1;
    private final int HIDE_MSG = 2;
    /**
     * FIFO queue of messages still waiting; index 0 is the next one to display.
     */
    private ArrayList<MessageInfo> msgs = new ArrayList<MessageInfo>();
    private Animation leftInAnimation;
    private Animation leftOutAnimation;
    /**
     * Set true in realShowMsg and cleared only once the out-animation has finished and the toast
     * is removed, so queued messages wait for the whole in, hold and out cycle.
     */
    private boolean isShowing = false;
    /**
     * Runs on the main looper so animation and view changes happen on the UI thread whichever
     * thread sent the message.
     */
    @SuppressLint("HandlerLeak")

    private Handler toastViewHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 73909, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Once release() or the out-animation has detached the toast, late SHOW_MSG or
            // HIDE_MSG messages do nothing.
            if (mToastView == null || mToastView.getParent() == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_MSG:
                    showInAnim();
                    int showTime = 5000;
                    Object obj = msg.obj;
                    if (obj != null) {
                        MessageInfo msgInfo = (MessageInfo) obj;
                        // showTime is in seconds; a value of 3 gives a 3000 ms hold, replacing the
                        // 5000 ms default used when msg.obj is null.
                        showTime = msgInfo.showTime * 1000;
                        // sceneType values are enum ordinals plus one, so the first AnswerType
                        // constant matches sceneType 1.
                        if(msgInfo.sceneType == IntelligentConcernManager.AnswerType.distanceIsShort.ordinal() + 1 || msgInfo.sceneType == IntelligentConcernManager.AnswerType.assistantChat.ordinal() + 1) {
                            SoundManager.getInstance().playResource(SoundType.POP.getRawId());
                        }
                    }
                    // The hold time is counted from the start of the in-animation, not from its
                    // end.
                    toastViewHandler.sendEmptyMessageDelayed(HIDE_MSG, showTime);
                    break;
                case HIDE_MSG:
                    showOutAnim();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * If the root is null the constructor returns early, leaving animations and views unset.
     */
    public IntelligentConcernToastView(ViewGroup mRootView, long courseId, long lessonId) {
        if (null == mRootView) {
            return;
        }
        this.courseId = courseId;
        this.lessonId = lessonId;
        // The matcher accepts only ToastContainer views, so a container left on this root by an
        // earlier instance is targeted before a new one is added.
        ViewTreeUtils.removeChild(mRootView, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View v) {
                return v instanceof ToastContainer;
            }
        });
        ToastContainer toastContainer = new ToastContainer(mRootView.getContext());
        ViewGroup.MarginLayoutParams lp = null;
        // The params type follows the root's own type. If it is neither a FrameLayout nor a
        // RelativeLayout, lp stays null and the root's default params are used.
        if (mRootView instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams)lp).gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (mRootView instanceof RelativeLayout) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams)lp).addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        if (lp != null) {
            mRootView.addView(toastContainer, lp);
        } else {
            mRootView.addView(toastContainer);
        }
        // From here on the field points to the new container, not to the caller's root; toasts are
        // added to and removed from the container only.
        this.mRootView = toastContainer;

        // The parameter, which shadows the field, is still the caller's root here and is used only
        // for its Context.
        leftInAnimation = AnimationUtils.loadAnimation(mRootView.getContext(), R.anim.livecommon_in_from_left);
        leftOutAnimation = AnimationUtils.loadAnimation(mRootView.getContext(), R.anim.livecommon_out_to_left);
        // Both animations report back to this object, which uses their start and end to toggle
        // toast visibility and advance the queue.
        leftOutAnimation.setAnimationListener(this);
        leftInAnimation.setAnimationListener(this);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73894, new Class[0], Void.TYPE).isSupported || mRootView == null || mRootView.getContext() == null) {
            return;
        }
        // Inflated without a parent, so its layout params come from mToastViewLp when it is added
        // in realShowMsg.
        mToastView = LayoutInflater.from(mRootView.getContext()).inflate(R.layout.student_live_room_chat_header_toast_layout, null);
        ivHeadBg = (ImageView) mToastView.findViewById(R.id.iv_head_bg);
        mHeadIv = (RecyclingImageView) mToastView.findViewById(R.id.head_iv);

        mMsgTv = (TextView) mToastView.findViewById(R.id.msg_tv);
        mNameTv = (TextView) mToastView.findViewById(R.id.name_tv);
        mToastView.findViewById(R.id.iv_close).setOnClickListener(this);

        mToastViewLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void show (MessageInfo msgInfo) {
        if (PatchProxy.proxy(new Object[]{msgInfo}, this, changeQuickRedirect, false, 73895, new Class[]{MessageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        msgs.add(msgInfo);
        showMsg();
    }

    /**
     * Does nothing while a toast is in progress; the queued message is picked up later from
     * onAnimationEnd.
     */
    private void showMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShowing) {
            logger.e("showMsg", "当前有正在显示的提示, 只加入队列!");
            return;
        } else {
            logger.e("showMsg", "当前无正在显示的提示, 开始展示!");
        }
        if (msgs != null && msgs.size() > 0) {
            MessageInfo messageInfo = msgs.get(0);
            // 如果msgs里的消息有一个以上, 展示时间变成3秒
            if (msgs.size() > 1) {
                // Shortens the head's hold when others wait; with three queued, the first shows
                // for 3 seconds and the next call applies the same rule to the remaining two.
                messageInfo.showTime = 3;
            }
            realShowMsg(messageInfo);
            // Removed only after realShowMsg, which already set isShowing, so a re-entrant call
            // cannot display the same message twice.
            msgs.remove(0);
        } else {
            logger.e("showMsg", "队列里的消息列表已为空");
        }

    }

    private void realShowMsg(MessageInfo msgInfo) {
        if (PatchProxy.proxy(new Object[]{msgInfo}, this, changeQuickRedirect, false, 73897, new Class[]{MessageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mRootView) {
            return;
        }
        this.msgInfo = msgInfo;
        // The container is hidden with GONE after each toast, so it must be made visible again
        // before the next one.
        if (mRootView.getVisibility() != View.VISIBLE) {
            mRootView.setVisibility(View.VISIBLE);
        }
        // Binding is posted to run on the container's next main-thread pass; isShowing is set
        // right away, below, so further show() calls only queue.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73908, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (msgInfo == null || mRootView == null) {
                    return;
                }
                if (mToastView == null) {
                    initView();
                }
                if (mToastView.getParent() == null) {
                    mRootView.addView(mToastView, mToastViewLp);
                    // Kept invisible until onAnimationStart of the in-animation, so it never
                    // appears before sliding in.
                    mToastView.setVisibility(View.INVISIBLE);
                }
                if (msgInfo.sceneType == IntelligentConcernManager.AnswerType.assistantChat.ordinal() + 1) {
                    SpannableString assistantMsg = new SpannableString("私聊你：" + msgInfo.message);
                    // Colors only the first four characters, the fixed prefix, leaving the message
                    // text in its default color.
                    assistantMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFE80D")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mMsgTv.setText(assistantMsg);
                } else {
                    mMsgTv.setText(msgInfo.message);
                }
                // Name and avatar come from the room info for this course and lesson; lecture
                // messages use the teacher fields, all others the assistant fields, with a fixed
                // label when the name is empty.
                TeachingInitroom.StudentInfo.TeacherInfo teacherInfo = RoomInitInfo.create(courseId, lessonId).studentInfo.teacherInfo;
                if (msgInfo.uType == MessageModel.uType_LECTURE) {
                    mNameTv.setText(!TextUtils.isEmpty(teacherInfo.teacherName) ? teacherInfo.teacherName : "主讲老师");
                    mNameTv.setTextColor(Color.parseColor("#225580"));
                    mNameTv.setBackgroundResource(R.drawable.live_basic_live_room_info_main_teacher_name_bg);
                    ivHeadBg.setImageResource(R.drawable.live_basic_header_bg_live_room_ask_teacher_icon_standard);
                    // msgInfo.iconResId is passed for both remaining arguments of bind.
                    mHeadIv.bind(TextUtil.getBigPic(teacherInfo.teacherAvatar), msgInfo.iconResId, msgInfo.iconResId);
                } else {
                    mNameTv.setText(!TextUtils.isEmpty(teacherInfo.assistantName) ? teacherInfo.assistantName : "辅导老师");
                    mNameTv.setTextColor(Color.parseColor("#A03FC1"));
                    mNameTv.setBackgroundResource(R.drawable.live_basic_live_room_info_assistant_teacher_name_bg);
                    ivHeadBg.setImageResource(R.drawable.live_basic_header_bg_live_room_ask_assistant_teacher_icon_standard);
                    mHeadIv.bind(TextUtil.getBigPic(teacherInfo.assistantAvatar), msgInfo.iconResId, msgInfo.iconResId);
                }

                Message msg = new Message();
                msg.what = SHOW_MSG;
                msg.obj = msgInfo;
                // delayTime is in seconds; a value of 2 sends SHOW_MSG after 2000 ms, and 0 sends
                // it on the next loop pass.
                toastViewHandler.sendMessageDelayed(msg, msgInfo.delayTime * 1000L);
            }
        });
        isShowing = true;
    }

    private void showInAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mToastView.startAnimation(leftInAnimation);
    }

    private void showOutAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mToastView.startAnimation(leftOutAnimation);
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73900, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility is switched at the start so the slide-in is seen from its first frame.
        if (animation == leftInAnimation) {
            if (mToastView != null) {
                mToastView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73901, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        if (animation == leftOutAnimation) {
            if (mToastView != null) {
                // GONE right away prevents the toast from showing in its resting place after the
                // out-animation ends.
                mToastView.setVisibility(View.GONE);
                // Removal and the next message run on a later main-thread pass; mRootView is
                // checked again because release() may have cleared it meanwhile.
                mRootView.post(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73904, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mRootView == null) {
                        return;
                    }
                    mRootView.removeView(mToastView);
                    mRootView.setVisibility(View.GONE);

                    // Must be cleared before showMsg, or showMsg would log and return without
                    // taking the next queued message.
                    isShowing = false;
                    showMsg();
                });
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73902, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Acts only while the toast is attached; removing HIDE_MSG stops the timer from starting
        // the out-animation a second time, and the close is logged with the message being shown.
        if (mToastView != null && mToastView.getParent() != null) {
            showOutAnim();
            toastViewHandler.removeMessages(HIDE_MSG);
            IntelligentNlogUtils.intellgentCloseClickNlog(msgInfo);
        }
    }

    /**
     * Plain FrameLayout subclass whose type is the marker the constructor matches when removing an
     * older container.
     */
    public static class ToastContainer extends FrameLayout {
        public ToastContainer(@NonNull Context context) {
            super(context);
        }
    }

    /**
     * Cancels both animations, drops pending SHOW_MSG and HIDE_MSG messages and detaches the
     * toast; nulling mRootView makes posted runnables that check it return early.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (leftInAnimation != null) {
            leftInAnimation.cancel();
            leftInAnimation = null;
        }
        if (leftOutAnimation != null) {
            leftOutAnimation.cancel();
            leftOutAnimation = null;
        }
        toastViewHandler.removeMessages(SHOW_MSG);
        toastViewHandler.removeMessages(HIDE_MSG);
        if (mRootView != null && mToastView != null) {
            mRootView.removeView(mToastView);
        }
        mRootView = null;
    }
}

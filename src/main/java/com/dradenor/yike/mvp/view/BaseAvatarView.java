/*
 * Abstract frame layout that serves as the base for avatar tiles, generic over the status type
 * given to changeStatus. Every constructor runs init, which stores the context and calls the
 * subclass's initLayout. Most other hooks are empty defaults for subclasses to override.
 * updateSpeakState forwards a speaking change to updateSpeakLottieView only when it differs from
 * the last state shown.
 */
package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.UserStatusManager;

public abstract class BaseAvatarView<T> extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context mContext;
    /**
     * The tag is built from the runtime class, so each concrete view logs under its own name;
     * being a field initializer, it is ready before init calls initLayout.
     */
    public TaggedLogger log = new TaggedLogger("AVT_" + getClass().getSimpleName(), true);
    public UserStatusManager.UserItem userItem;
    protected boolean speakAnimatorIsShow = false;

    public abstract void initLayout();

    public abstract void changeStatus(T status);

    /**
     * 是否在展示
     */
    public abstract boolean isShowing();

    public BaseAvatarView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The type argument is not used; this behaves like the single-argument constructor.
     */
    public BaseAvatarView(Context context, int type) {
        super(context);
        init(context);
    }

    public BaseAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78826, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        // initLayout runs inside the base constructor, so fields declared with initializers in a
        // subclass still hold their default values at this point.
        initLayout();
    }

    public void setImageHeight(int height) {
    }

    public void setPrimaryMicState(boolean isMachineMasterStatus, boolean isScrren) {
    }

    public void clearData() {
        this.userItem = null;
    }

    /**
     * 重置
     */
    public void reset() {
    }

    /**
     * 释放
     */
    public void release() {
    }

    public void setData(UserStatusManager.UserItem userItem) {
        // A null item keeps the current userItem; clearData is the way to drop it.
        if (userItem == null) {
            return;
        }
        this.userItem = userItem;
    }

    /**
     * 移除子view
     */
    public void removeChildView(View view) {
        // After the redirect check, a null view is ignored, and a view with no parent or a
        // non-ViewGroup parent is left where it is.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78828, new Class[]{View.class}, Void.TYPE).isSupported && view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
            }
        }
    }

    /**
     * 展示标题
     */
    public void showTitle(UserStatusManager.UserItem userType, String teacherName) {

    }

    /**
     * 更新ownname
     */
    public void updateOwnName() {
    }

    /**
     * 更新动效
     */
    public void updateSpeakState(boolean isSpeak) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSpeak ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78827, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The hook runs only on a change: two true calls in a row animate once. The flag is
        // updated after the hook, so the hook can still read the previous state from
        // speakAnimatorIsShow.
        if (isSpeak != speakAnimatorIsShow) {
            updateSpeakLottieView(isSpeak);
            speakAnimatorIsShow = isSpeak;
        }
    }

    public void updateSpeakLottieView(boolean isSpeak) {

    }

    /**
     * 更新声音变化是给个边框
     */
    public void updateCollectiveSpeakBorderView(boolean isSpeak) {
    }

    /**
     * 更新学生麦克风状态
     */
    public void updateOtherStudentMicStatus(boolean start) {
    }
}

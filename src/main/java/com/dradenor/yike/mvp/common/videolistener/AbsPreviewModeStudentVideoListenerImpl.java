/*
 * Filters video and user-status callbacks down to the one student avatar view that belongs to the
 * local user, so a subclass can handle its own stream apart from everyone else's. The constructor
 * attaches a StatusUploadVideoListenerImpl for the presenter's course and lesson, resolves the
 * avatar view through the subclass hook, and then registers an inner status listener with the
 * UserStatusManager; release undoes these steps. Every isSelf variant answers false while no
 * avatar view is held, so self checks hold only between construction and release. Each method
 * first asks PatchProxy whether the call is redirected and, if so, returns that result instead of
 * running its body.
 */
package com.dradenor.yike.mvp.common.videolistener;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.Init;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

import java.util.ArrayList;

/**
 * <p>
 * function:
 * 处理学生皮肤视频的流回调，区分开处理自己的视频事件流。
 */
public abstract class AbsPreviewModeStudentVideoListenerImpl<AvatarView extends BaseVideoAvatarView> extends VideoListenerImpl {
    /**
     * Handed, together with a per-method number, to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 标记是否是原始状态
    public static boolean isOriginalStatus = true;

    protected Context context;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    // 目标学生头像
    protected AvatarView ownerVideoAvatarView;

    protected UserStatusManager userStatusManager;

    /**
     * Kept so release can unregister the same instance that the constructor registered.
     */
    private UserStatusManager.UserStatusChangeListener statusChangeListener;

    /**
     * Created by attach in the constructor and released in release.
     */
    private StatusUploadVideoListenerImpl statusUploadVideoListener;

    static String TAG = "PreviewModeStudentVideoListenerImpl";

    /**
     * The avatar view is resolved before the status listener is registered; a label update
     * reaching the listener earlier would be skipped because ownerVideoAvatarView would still be
     * null. queryOwnerAvatarView is a subclass override called from this superclass constructor,
     * so it runs before the subclass's own field initializers and must not rely on them. The
     * presenter and the manager are dereferenced here and must be non-null.
     */
    public AbsPreviewModeStudentVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager oulineUserInoStatusManager) {
        this.context = context;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = oulineUserInoStatusManager;

        statusUploadVideoListener = StatusUploadVideoListenerImpl.attach(context, videoPlayerPresenter,
                videoPlayerPresenter.getCourseId(), videoPlayerPresenter.getLessonId());

        ownerVideoAvatarView = queryOwnerAvatarViewInner();
        this.statusChangeListener = new SuggestDefaultUserStatusChangeListenerImpl();
        userStatusManager.addChangeListener(statusChangeListener);
    }

    /**
     * 判断视频流是否是自己头像的视频流
     *
     * @param streamId 视频流 Id
     * @return true or false
     */
    private boolean isSame(@NonNull String streamId) {
        // Matches against the avatar view's own streamId rather than the own-user record, so with
        // no view held it answers false for every stream.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 63552,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (ownerVideoAvatarView == null || !streamId.equals(ownerVideoAvatarView.streamId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否是自身
     *
     * @param uid 用户 uid
     * @return true or false
     */
    public boolean isSelf(long uid) {
        // Needs both a held avatar view and a uid equal to the own-user record's uid; for example,
        // uid 42 with own uid 42 but no avatar view yet still gives false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(uid)}, this, changeQuickRedirect, false, 63553,
                new Class[]{long.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.ownerVideoAvatarView == null || uid != userStatusManager.getOwnUserInfo().uid) {
            return false;
        } else {
            return true;
        }
    }

    /***
     * 是否需要添加自己的视图，默认不需要
     * @return boolean
     */
    public boolean conditionAddOwnerView() {
        return false;
    }

    /**
     * Subclass hook that supplies the avatar view; it is reached through queryOwnerAvatarViewInner
     * only while no view is cached, and may run during construction.
     */
    public abstract <T extends BaseVideoAvatarView> T queryOwnerAvatarView();

    /**
     * Lazily caches the subclass's view: the first call stores the hook's result in
     * ownerVideoAvatarView and later calls return that field; if the hook returns null, the next
     * call asks again. The cast is unchecked, so the T chosen by the caller must match the real
     * view class or a ClassCastException appears at the caller's assignment.
     */
    public <T extends BaseVideoAvatarView> T queryOwnerAvatarViewInner() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63551, new Class[0],
                BaseVideoAvatarView.class);
        if (result.isSupported) {
            return (T) result.result;
        } else if (this.ownerVideoAvatarView != null) {
            return (T) this.ownerVideoAvatarView;
        } else {
            this.ownerVideoAvatarView = queryOwnerAvatarView();
            return (T) this.ownerVideoAvatarView;
        }
    }

    @CallSuper
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63556, new Class[0], void.class).isSupported) {
            return;
        }
        this.ownerVideoAvatarView = null;
        this.videoPlayerPresenter = null;
        if (userStatusManager != null && statusChangeListener != null) {
            userStatusManager.removeChangeListener(statusChangeListener);
        }
        isOriginalStatus = true;
        if (statusUploadVideoListener != null) {
            statusUploadVideoListener.release();
        }
    }

    /**
     * Compares the argument with the own-user record's streamId, not the avatar view's, yet still
     * needs an avatar view to be held.
     */
    public boolean isSelf(String streamId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 63554,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.ownerVideoAvatarView == null || !userStatusManager.getOwnUserInfo().streamId.equals(streamId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only when the held avatar view shows the local user's stream, that is, its streamId
     * equals the own-user record's streamId.
     */
    public boolean isSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63555, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.ownerVideoAvatarView == null || !isSelf(this.ownerVideoAvatarView.streamId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Non-static inner class, so it reads the outer ownerVideoAvatarView and userStatusManager at
     * call time rather than copies taken at registration.
     */
    public class SuggestDefaultUserStatusChangeListenerImpl extends UserStatusManager.DefaultUserStatusChangeListenerImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * UserItem 用户状态，是否有标签更新
         *
         * @param userItem 需要更新的 UserItem
         */
        @Override
        public void onUserLabelUpdata(UserStatusManager.UserItem userItem, ArrayList<Init.LabelItem> arrayList) {
            if (PatchProxy.proxy(new Object[]{userItem, arrayList}, this, changeQuickRedirect, false, 63557,
                    new Class[]{UserStatusManager.UserItem.class, ArrayList.class}, void.class).isSupported) {
                return;
            }
            // Base handling runs first; then only the local user's own item refreshes the title,
            // with the label icon looked up from the item's labelId.
            super.onUserLabelUpdata(userItem, arrayList);
            if ((ownerVideoAvatarView != null) && (userItem != null) && isSelf(userItem.streamId)) {
                // 只需要更新图标等
                BaseAvatarView<UserStatusManager.UserItem> userItemBaseAvatarView = ownerVideoAvatarView;
                if (userItemBaseAvatarView != null) {
                    userItemBaseAvatarView.showTitle(userItem, userStatusManager.getLabelUrl(userItem.labelId));
                }
            }
        }
    }
}

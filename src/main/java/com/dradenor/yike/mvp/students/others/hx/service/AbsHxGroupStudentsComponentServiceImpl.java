/*
 * Base group-student service that links a host component to an HxGroupStudentsPlugin, which owns
 * the avatar views. The constructor first gets the subclass's diff configuration and then builds
 * the plugin, whose own configuration is read back from this service's field. Avatar, container
 * and seat queries are answered from the plugin's student view array or from that configuration.
 * onDestroy stops streams, detaches the views and drops the plugin, after which
 * findAvatarContainer returns null and returnUserAvatarView and release skip the plugin. Each
 * patchable method first asks PatchProxy and returns its result when isSupported is true.
 */
package com.dradenor.yike.mvp.students.others.hx.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.GroupStudentsHelper;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.hx.HxGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.hx.plugin.HxGroupStudentsPlugin;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.List;

public abstract class AbsHxGroupStudentsComponentServiceImpl extends AbsComponentService implements IGroupStudentsComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String TAG = "HxGroupStudentService";
    protected ViewGroup container;
    protected HxGroupStudentsPlugin plugin;
    protected HxGroupStudentComponentDiffConfigure diffConfigure;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected UserStatusManager userStatusManager;
    protected long courseId;
    protected long lessonId;

    public abstract HxGroupStudentComponentDiffConfigure configDiffConfigure(Context context);

    /**
     * configDiffConfigure is called from this constructor, so a subclass override runs before the
     * subclass's own fields are initialised and must not rely on them; diffConfigure is assigned
     * before init so the plugin built there finds it already set.
     */
    public AbsHxGroupStudentsComponentServiceImpl(ComponentHost controllerProvider, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(controllerProvider);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.diffConfigure = configDiffConfigure(controllerProvider.getContext());
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The anonymous subclass reads the outer diffConfigure field on each call instead of
        // making its own, so plugin and service share one configuration object.
        this.plugin = new HxGroupStudentsPlugin(this.controllerProvider.getContext(), this.videoPlayerPresenter, this.container, this.userStatusManager) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public HxGroupStudentComponentDiffConfigure configDiffConfigure(Context context) {
                return AbsHxGroupStudentsComponentServiceImpl.this.diffConfigure;
            }
        };
    }

    @Override
    public BaseAvatarView borrowAvatar(long uid) {
        return GroupStudentsHelper.getAvatarView(this, uid);
    }

    /**
     * Being final, subclasses change the seat count only through their diff configuration; returns
     * 0 when configDiffConfigure gave null, and 6 with HxGroupStudentComponentDiffConfigureImp.
     */
    @Override
    public final int configGroupStudentsSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77961, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        HxGroupStudentComponentDiffConfigure hxGroupStudentComponentDiffConfigure = this.diffConfigure;
        if (hxGroupStudentComponentDiffConfigure == null) {
            return 0;
        }
        return hxGroupStudentComponentDiffConfigure.configGroupStudentsSize();
    }

    @Override
    public FrameLayout findAvatarContainer(long uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 77964, new Class[]{Long.TYPE}, FrameLayout.class);
        if (proxy.isSupported) {
            return (FrameLayout) proxy.result;
        }
        HxGroupStudentsPlugin hxGroupStudentsPlugin = this.plugin;
        if (hxGroupStudentsPlugin != null) {
            return hxGroupStudentsPlugin.findAvatarContainer(uid);
        }
        return null;
    }

    @Override
    public int getMemberShowType() {
        return GroupStudentsHelper.getMaxCount(this);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 77968, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null manager or presenter throws inside the try below and is only printed, so the view
        // cleanup after it still runs.
        super.onDestroy(lifecycleOwner);
        // Stop pulling every other user's stream and stop the local preview and publishing
        try {
            List<UserStatusManager.UserItem> otherUserInfo = this.userStatusManager.getOtherUserInfo();
            if (otherUserInfo != null) {
                for (UserStatusManager.UserItem userItem : otherUserInfo) {
                    // Null entries are skipped; every other user's streamId is unsubscribed.
                    if (userItem == null) {
                        continue;
                    }
                    this.videoPlayerPresenter.unsubscribeStreamId(userItem.streamId);
                }
            }
            this.videoPlayerPresenter.stopPreview();
            this.videoPlayerPresenter.stopPublish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            // Detaches the container from its parent before clearing its children, then drops the
            // reference so queryGroupStudentContainer returns null afterwards.
            try {
                ViewGroup parent = (ViewGroup) viewGroup.getParent();
                if (parent != null) {
                    parent.removeView(this.container);
                }
                this.container.removeAllViews();
                this.container = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After this, findAvatarContainer, returnUserAvatarView and release are null-guarded
        // no-ops, while the query methods that read plugin directly need it to still be set.
        this.plugin = null;
    }

    @Override
    public ViewGroup queryGroupStudentContainer() {
        return this.container;
    }

    @Override
    public UserStatusManager.UserItem queryStudentInfoByPosition(int pos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 77966, new Class[]{Integer.TYPE}, UserStatusManager.UserItem.class);
        // Precondition: the plugin must still exist and pos must index into its student views
        // array; a pos outside that range throws ArrayIndexOutOfBoundsException.
        return proxy.isSupported ? (UserStatusManager.UserItem) proxy.result : this.plugin.getStudentViews()[pos].userItem;
    }

    @Override
    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(long uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 77962, new Class[]{Long.TYPE}, BaseAvatarView.class);
        if (proxy.isSupported) {
            return (AvatarView) proxy.result;
        }
        // Collects each checked view's uid so a failed lookup can log the group's uids and the
        // user manager's uids side by side, e.g. "101 , 102 , " against "101 , null , ".
        StringBuilder sb = new StringBuilder();
        HxLiveUserAvatarView[] studentViews = this.plugin.getStudentViews();
        for (HxLiveUserAvatarView hxLiveUserAvatarView : studentViews) {
            sb.append(hxLiveUserAvatarView.uid).append(" , ");
            // The first view whose uid matches is returned; a successful find is also logged at
            // error level and the buffer is discarded.
            if (uid == hxLiveUserAvatarView.uid) {
                LivingRoomLogger.error(TAG, "found AvatarViw -> uid: " + uid);
                sb.setLength(0);
                return (AvatarView) hxLiveUserAvatarView;
            }
        }
        LivingRoomLogger.error(TAG, "not found AvatarViw -> uid: " + uid);
        String sb2 = sb.toString();
        sb.setLength(0);
        // The buffer is reused for the second list, where null entries print as "null".
        List<UserStatusManager.UserItem> otherUserInfo = this.userStatusManager.getOtherUserInfo();
        if (otherUserInfo != null) {
            for (UserStatusManager.UserItem userItem : otherUserInfo) {
                sb.append(userItem == null ? "null" : Long.valueOf(userItem.uid));
                sb.append(" , ");
            }
        }
        LivingRoomLogger.error(TAG, "not found AvatarViw -> group: " + sb2 + " |||  userManage: " + ((Object) sb));
        sb.setLength(0);
        return null;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        // Hands the container's context to the plugin as its LifecycleOwner, so the container must
        // still be set and its context must implement LifecycleOwner; after onDestroy the plugin
        // is null and this step is skipped.
        HxGroupStudentsPlugin hxGroupStudentsPlugin = this.plugin;
        if (hxGroupStudentsPlugin != null) {
            hxGroupStudentsPlugin.onDestroy((LifecycleOwner) this.container.getContext());
        }
    }

    @Override
    public <AvatarView extends BaseAvatarView> void returnUserAvatarView(AvatarView avatarView) {
        if (PatchProxy.proxy(new Object[]{avatarView}, this, changeQuickRedirect, false, 77965, new Class[]{BaseAvatarView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires avatarView to be an HxLiveUserAvatarView; any other BaseAvatarView
        // throws ClassCastException.
        HxGroupStudentsPlugin hxGroupStudentsPlugin = this.plugin;
        if (hxGroupStudentsPlugin != null) {
            hxGroupStudentsPlugin.returnUserAvatarView((HxLiveUserAvatarView) avatarView);
        }
    }

    @Override
    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(String streamId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 77963, new Class[]{String.class}, BaseAvatarView.class);
        if (proxy.isSupported) {
            return (AvatarView) proxy.result;
        }
        for (HxLiveUserAvatarView hxLiveUserAvatarView : this.plugin.getStudentViews()) {
            // TextUtils.equals treats two nulls as equal, so a null streamId matches the first
            // view whose streamId is also null; matches are returned in array order.
            if (TextUtils.equals(hxLiveUserAvatarView.streamId, streamId)) {
                return (AvatarView) hxLiveUserAvatarView;
            }
        }
        return null;
    }
}

/*
 * Builds a fixed-size row of classmate avatars inside a LinearLayout and fills it from
 * UserStatusManager. The constructor gets the variant settings from the subclass's
 * configDiffConfigure and sizes the view array. It then builds the avatars, unless
 * selfInitStudentsViews takes over, and runs a first flushStudentsData. That refresh fills slot i
 * with the i-th other user or with null, and forwards each slot to the video interaction service
 * when one is registered. onDestroy drops the shared references, so later refreshes return early
 * and uid or stream lookups return null.
 */
package com.dradenor.yike.mvp.students.others.math.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.lianmai.service.IBaseVideoInteractComponentService;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.students.others.math.MathGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.LiveStudentAvatarView;

import java.util.ArrayList;

public abstract class MathGroupStudentsPlugin extends PluginPresenterV2 {
    private Context context;
    private UserStatusManager userStatusManager;
    private MathGroupStudentComponentDiffConfigure diffConfigure;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    private ViewGroup container;
    /**
     * Holds one entry per slot, with length studentsSize. Entries stay null when
     * selfInitStudentsViews returns true, unless the subclass fills them.
     */
    protected LiveStudentAvatarView[] mOtherStudentViews;
    private int studentsSize;

    public MathGroupStudentsPlugin(Context context,MvpVideoPlayerPresenter videoPlayerPresenter,ViewGroup container, UserStatusManager userStatusManager) {
        // The cast means context must be an Activity, or construction fails with
        // ClassCastException.
        super((Activity) context);
        this.context = context;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        // A LinearLayout container is used as it is. Any other ViewGroup gets a new LinearLayout
        // that fills it, so avatars and dividers are always laid out linearly.
        if (container instanceof LinearLayout) {
            this.container = container;
        }else {
            container.addView(this.container = new LinearLayout(context),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // This is called from the constructor, so a subclass implementation runs before the
        // subclass's own fields are initialised and must not rely on them.
        diffConfigure = configDiffConfigure(context);
        // Fixes the slot count for the plugin's lifetime; for example, 4 gives a four-element
        // array and four avatars.
        studentsSize = diffConfigure.configGroupStudentsSize();
        mOtherStudentViews = new LiveStudentAvatarView[studentsSize];
        init();
    }

    private void init(){
        // True means the subclass builds the views itself. In both cases the first data refresh
        // follows.
        if (selfInitStudentsViews()) {

        }else {
            initStudentsViews();
        }

        flushStudentsData();
    }

    //创建头像
    private void initStudentsViews(){
        int imageHeight = ScreenDensityUtil.dpToPx(30.0F);
        // Width 0 with weight 1, shared by every avatar, splits the row evenly among them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        for (int i = 0; i < studentsSize; i++) {
            LiveStudentAvatarView item = diffConfigure.configStudentAvatarView(context);
            item.setLayoutParams(params);
            container.addView(item,params);
            mOtherStudentViews[i] = item;
            // Dividers go only between avatars: with 3 slots the row is avatar, divider, avatar,
            // divider, avatar.
            if (i != studentsSize - 1) {
                container.addView(diffConfigure.configGroupItemDivider(context));
            }
        }
        // The image height, 30dp converted to pixels, is set only after all avatars are added.
        for (int i = 0; i < studentsSize; i++) {
            mOtherStudentViews[i].setImageHeight(imageHeight);
        }
    }

    /**
     * 代入布局创建头像
     */
    public boolean selfInitStudentsViews() {
        return false;
    }

    /**
     * 子类实现该接口 选择配置不同视图
     */
    public abstract MathGroupStudentComponentDiffConfigure configDiffConfigure(Context context);

    /**
     * 刷新同学信息
     */
    public void flushStudentsData() {
        // This early return is also the path taken after onDestroy, which clears
        // userStatusManager.
        if (userStatusManager == null) {
            LivingRoomLogger.error("updateData", "mvpData or userStatusManager data is null");
            return;
        }
        ArrayList<UserStatusManager.UserItem> userList = userStatusManager.getOtherUserInfo();
        StringBuilder list = new StringBuilder();
        list.append("List size:");
        list.append(userList.size());
        list.append(" ");
        IBaseVideoInteractComponentService videoInteractComponentService = ControllerProvider.getInstance().getManager(IVideoInteract2ComponentService.class);
        int min = Math.min(studentsSize,userList.size());
        // Loops over slots, not over the user list. With 2 other users and 4 slots, slots 0 and 1
        // get users 0 and 1, slots 2 and 3 get null, and users past studentsSize are not shown.
        for (int i = 0; i < studentsSize; i++) {
            UserStatusManager.UserItem item = null;
            // True when i is past the end of the list, meaning this slot has no user.
            if (userList.size() < i + 1) {
                list.append(i);
                list.append("item 为空数据");
                list.append(" ");
            } else {
                item = userList.get(i);
                list.append("\n");
                list.append("index: ").append(i).append(" , ");
                list.append("item 数据"+" -> uid: ").append(item.uid).append("--- nickName: ").append(item.nickName);
                list.append(" ");
                list.append("\n");
            }

            LivingRoomLogger.debug("tempUserItem", "tempUserItem: " + item);
            LiveStudentAvatarView avatarView = mOtherStudentViews[i];
            if (avatarView!= null) {
                // The label URL is looked up only for a real item; an empty slot passes null for
                // both item and URL.
                String labelUrl = null;
                if (item!=null) {
                    labelUrl = userStatusManager.getLabelUrl(item.labelId);
                }
                avatarView.flushUserStatus(item,labelUrl);
            }
            // The service is fetched once per refresh. When present, it receives every slot's
            // item, nulls included.
            if (videoInteractComponentService != null) {
                videoInteractComponentService.updateOtherUserStatus(item);
            }

            LivingRoomLogger.debug("小数 updateOtherData", "index: " + i + " ， " + (item != null ? item.toString() : null));
        }

        // The summary built in the loop is logged once at the end.
        LivingRoomLogger.debug("updateOtherData", list.toString());
    }

    public LiveStudentAvatarView[] getStudentViews() {
        return mOtherStudentViews;
    }

    @Override
    public void onDestroy(LifecycleOwner source) {
        super.onDestroy(source);
        // Clearing these makes later refreshes log an error and return, and makes uid or stream
        // lookups return null.
        mOtherStudentViews = null;
        context = null;
        diffConfigure = null;
        userStatusManager = null;
    }

    /**
     * Returns the first view whose uid equals the argument, or null. The unchecked cast is only
     * checked where the caller assigns the result.
     */
    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(long uid) {
        AvatarView avatarView = null;
        LiveStudentAvatarView[] studentViews = getStudentViews();
        if (studentViews == null) {
            return null;
        }
        for (LiveStudentAvatarView studentView : studentViews) {
            if (studentView != null && uid==studentView.uid) {
                avatarView = (AvatarView) studentView;
                break;
            }
        }
        return avatarView;
    }

    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(String streamId) {
        AvatarView avatarView = null;
        LiveStudentAvatarView[] studentViews = getStudentViews();
        if (studentViews == null) {
            return null;
        }
        for (LiveStudentAvatarView studentView : studentViews) {
            // TextUtils.equals treats two nulls as equal, so a null streamId matches the first
            // view whose streamId is null.
            if (studentView != null && TextUtils.equals(studentView.streamId,streamId)) {
                avatarView = (AvatarView) studentView;
                break;
            }
        }
        return avatarView;
    }

    /**
     * position must be within 0..studentsSize-1, and the call must come before onDestroy. Returns
     * the view's userItem field, or null when the slot has no view.
     */
    public UserStatusManager.UserItem queryStudentInfoByPosition(int position) {
        LiveStudentAvatarView studentView = mOtherStudentViews[position];
        return studentView != null ? studentView.userItem : null;
    }
}

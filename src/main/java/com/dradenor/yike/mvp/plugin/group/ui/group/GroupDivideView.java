/*
 * Builds and runs the group-division screen, whose root layout holds a background image, a
 * two-column grid of groups under a looping header animation, a countdown tips bar and an
 * explanation voice. The root is attached to the parent container when construction ends.
 * setGroupData fills the grid from the GroupModel singleton and starts the tips timer, and
 * updateGroupData refreshes the grid. Tapping the tips bar asks GroupModel to lock a seat, shows a
 * loading view while it waits and, on success, hands the activity to the mixed-room or normal page
 * dispatcher. An online skin, when present, replaces the background, explain button, title
 * animation and tips colors.
 */
package com.dradenor.yike.mvp.plugin.group.ui.group;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.StatLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.R;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.model.v1.GroupDivide;
import com.baidu.homework.common.net.model.v1.LockSite;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.group.model.GroupInfo;
import com.dradenor.yike.mvp.plugin.group.model.GroupModel;
import com.dradenor.yike.mvp.plugin.group.ui.item.GroupItemAdapter;
import com.dradenor.yike.mvp.resourcedown.core.download.INetRequestListener;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

import java.util.ArrayList;
import java.util.List;

public class GroupDivideView extends GroupBaseView {
    private ViewGroup mRootView;
    private RecyclerView recyclerView;
    private GroupTipsView tipsView;
    private GroupRemindView explainView;

    View mHeaderView;
    LottieAnimationView lavTitle;
    private ImageView bgImageView;

    private MvpViewUtil mvpViewUtil;
    private GroupItemAdapter adapter;

    private ImageButton leftButton;

    /**
     * Builds the whole screen at once; the root is already inside parentView when the constructor
     * returns.
     */
    public GroupDivideView(DownData downData, ViewGroup parentView) {
        super(downData, parentView);
        initView();
    }

    @Override
    public void initView() {
        // Logs the screen exposure with the course, the lesson and the current user's group id
        // taken from GroupModel.
        StatLogger.sendStat(MvpStat.YK_N300_0_1, "courseID", "" + downData.courseId, "lessonID", "" + downData.lessonId, "groupID", "" + GroupModel.getInstance().getUserInfo(LiveCommonHelper.getInstance().getUid3()).groupId);
        // Inflated without a parent, so the layout root's own layout params are ignored; it is
        // attached to parentView only at the end of this method.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mvp_group_recyclerview_back_bg_layout, null);
        bgImageView = mRootView.findViewById(R.id.iv_bg_image);
        recyclerView = mRootView.findViewById(R.id.rcy_group);
        tipsView = mRootView.findViewById(R.id.view_group_tips);
        mvpViewUtil = new MvpViewUtil(context, mRootView);
        leftButton = mRootView.findViewById(R.id.bt_explain);
        // A tap logs a click stat and then starts the seat-lock request in entryRoom.
        tipsView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatLogger.sendStat(MvpStat.YK_N300_2_2, "courseID", "" + downData.courseId, "lessonID", "" + downData.lessonId, "groupID", "" + GroupModel.getInstance().getUserInfo(LiveCommonHelper.getInstance().getUid3()).groupId);
                entryRoom();
            }
        });
        // The remind view is keyed per course, e.g. course 12 gives "12_group_jump", so each
        // course tracks its own jump flag.
        explainView = new GroupRemindView(downData.activity, downData.courseId + "_group_jump", mRootView);
        // play the explanation voice until the user has jumped once
        if (!LiveKvUtils.getBoolForUser(explainView.getHasJumpKey())) {
            ArrayList<GroupRemindView.VoiceItem> list = new ArrayList<>();
            // The voice list holds one item, the no-more-voice text paired with the explanation
            // audio.
            list.add(new GroupRemindView.VoiceItem(downData.activity.getString(R.string.mvp_group_no_more_voice), R.raw.mvp_group_explain_voice));
            explainView.showVoice(list);
        }
        // initRecyclerView must run before changeSkin, because changeSkin writes to lavTitle,
        // which is only looked up in the header inflated there.
        initRecyclerView();
        changeSkin();
        // Attached last, after the grid and skin are set up.
        parentView.addView(mRootView);
    }

    /**
     * Skinning applies only when an online skin is active, its path is non-empty and it defines a
     * group-divide section; otherwise the layout defaults stay.
     */
    private void changeSkin() {
        if (!ChangeSkinUtil.isOnlineSkinType()) {
            return;
        }
        String skinPath = ChangeSkinUtil.getPreSkinPath();
        if (TextUtils.isEmpty(skinPath)) {
            return;
        }
        PreSkin pre = ChangeSkinUtil.getPreByJsonObject();
        if (!pre.groupDivideView.isEmpty()) {
            PreSkin.GroupDivideView groupDivideView = pre.groupDivideView;
            // Images resolve as path/name.png, e.g. skin path "/s" and bgImg "bg" give
            // "/s/bg.png".
            Bitmap bitmap = ChangeSkinUtil.loadPic(skinPath + "/" + groupDivideView.bgImg + ".png");
            GlideApp.with(mRootView.getContext()).load_11(bitmap).into(bgImageView);


            Bitmap pic = ChangeSkinUtil.loadPic(skinPath + "/" + groupDivideView.leftBgImg + ".png");
            BitmapDrawable pictureDrawable = new BitmapDrawable(context.getResources(), pic);

            Bitmap picP = ChangeSkinUtil.loadPic(skinPath + "/" + groupDivideView.leftBgPressedImg + ".png");
            BitmapDrawable pictureDrawableP = new BitmapDrawable(context.getResources(), picP);
            // The pressed and normal drawables go into the second and fifth arguments of
            // setIvDrawable for the explain button.
            ChangeSkinUtil.setIvDrawable(leftButton, pictureDrawableP, null, null, pictureDrawable);

            String lot = ChangeSkinUtil.loadLottie(skinPath, groupDivideView.titleLot);
            if (!TextUtils.isEmpty(lot)) {
                // A skin animation that fails to load is only logged, which leaves the hand
                // animation set by playAnim in place.
                try {
                    lavTitle.setImageAssetsFolder("images");
                    lavTitle.setAnimationFromJson(lot, null);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // The enter button gets the skin's normal and pressed colors, plus 80 dp converted to
            // pixels for the current screen.
            ChangeSkinUtil.setBgColor(tipsView.getmGo(), groupDivideView.enterClassBgColor, null, groupDivideView.enterClassPressedBgColor, null, null, ScreenDensityUtil.dpToPxPrecise(80.0F));

            tipsView.setBackground(groupDivideView.coverColor);
            tipsView.getmGo().setTextColor(ChangeSkinUtil.Color.parseColor(groupDivideView.enterTextColor));
        }

    }

    public View getRootView() {
        return mRootView;
    }

    private void initRecyclerView() {
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.mvp_item_group_head_layout, null);
        lavTitle = mHeaderView.findViewById(R.id.lav_title);
        playAnim(lavTitle);
        // Two columns, so each group card takes one span and cards sit two per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new GroupItemAdapter(context);
        adapter.addHeadView(mHeaderView);
        recyclerView.setAdapter(adapter);
        // header and footer take the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // E.g. the header at position 0 gets 2 spans and fills its row, while a group item
                // gets 1.
                if (adapter.isHeader(position) || adapter.isFooter(position)) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    /**
     * Loops the bundled hand animation without end; a null view is ignored.
     */
    private void playAnim(LottieAnimationView lottieAnimationView) {
        if (lottieAnimationView == null) {
            return;
        }
        lottieAnimationView.setAnimation(R.raw.mvp_group_hand_anim);
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        lottieAnimationView.playAnimation();
    }


    @Override
    public void setGroupData(@NonNull GroupDivide groupData) {
        // The rows come from the GroupModel singleton rather than from groupData, which only
        // supplies the countdown duration for the tips bar.
        List<GroupInfo> list = GroupModel.getInstance().getGroupInfoList();
        adapter.setData(list);
        tipsView.startTimer(groupData.duration);
    }

    @Override
    public void updateGroupData(List<GroupInfo> list) {
        // Hands the new list to the adapter; the tips timer is not restarted.
        adapter.updateData(list);

    }

    @Override
    public void release() {
        // Detaches the root from whatever parent holds it, then frees the helper views. The fields
        // are nulled, so the callbacks in entryRoom that check mvpViewUtil for null skip their
        // view updates after release.
        if (mRootView != null) {
            ViewParent parent = mRootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mRootView);
            }
        }
        if (tipsView != null) {
            tipsView.release();
            tipsView = null;
        }
        if (mvpViewUtil != null) {
            mvpViewUtil.release();
            mvpViewUtil = null;
        }

        if (explainView != null) {
            explainView.release();
            explainView = null;
        }

    }

    /**
     * Locks a seat through GroupModel and moves on to the next page only when the request
     * succeeds.
     */
    private void entryRoom() {
        GroupModel.getInstance().lockSite(new INetRequestListener<LockSite>() {

            @Override
            public void netStartRequest() {
                // The loading background covers the screen while the lock request is pending.
                mvpViewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
            }

            @Override
            public void netRequestSuccess(LockSite data) {
                // When the response flags a retry success, a toast tells the user they were
                // grouped automatically.
                if (data != null && data.isRetrySuccess) {
                    ToastUtils.showShortToast("已为您自动分组");
                }
                if (mvpViewUtil != null) {
                    mvpViewUtil.showView(ViewType.MAIN_VIEW);
                }
                // Mixed rooms and normal rooms use different dispatchers, and MvpPageDispatcher
                // takes the lesson id before the course id.
                if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                    MixPageDispatcher.getInstance().groupPageNextGo(downData.activity, downData.courseId, downData.lessonId, downData.preload);
                } else {
                    MvpPageDispatcher.getInstance().groupPageNextGo(downData.activity, downData.lessonId, downData.courseId, downData.preload);
                }
            }

            @Override
            public void netRequestFail() {
                // On failure only the main view is restored, so the user stays on this screen and
                // can tap again.
                if (mvpViewUtil != null) {
                    mvpViewUtil.showView(ViewType.MAIN_VIEW);
                }
            }
        });
    }

}

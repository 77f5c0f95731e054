/*
 * Shows a waiting page for a user who joined a group late: a six-seat row of member heads, the
 * group name and icon, a duration label, a late-arrival tip and an enter button. initView builds
 * the views and a countdown helper, and setGroupData fills them and starts the countdown. Entry
 * into the class starts either from the button or from the countdown finishing, and both routes go
 * through entryRoom. entryRoom locks a seat through GroupModel before dispatching to the next
 * page. changeSkin swaps in downloaded images, colours and a title animation when a pre-downloaded
 * skin is active, and release drops the helper, head views and view util.
 */
package com.dradenor.yike.mvp.plugin.group.ui.group;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.media.AppContext2;
import com.baidu.media.HybridLogger;
import com.baidu.media.StatLogger;
import com.baidu.media.TimeUtils4;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.model.v1.GroupDivide;
import com.baidu.homework.common.net.model.v1.LockSite;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.group.model.GroupInfo;
import com.dradenor.yike.mvp.plugin.group.model.GroupModel;
import com.dradenor.yike.mvp.plugin.group.model.GroupUserInfo;
import com.dradenor.yike.mvp.plugin.group.ui.item.GroupHeadView;
import com.dradenor.yike.mvp.resourcedown.core.download.INetRequestListener;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupLateView extends GroupBaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Switches the root between the loading overlay and the main content while the seat-lock
     * request runs; it is nulled by release, so the request callbacks check it first.
     */
    private MvpViewUtil mvpViewUtil;

    private TextView mGroupName;
    private RecyclingImageView groupIv;
    private LinearLayout mContainer;
    private TextView mTime;
    private Button mGo;
    private TextView mTv;
    private TextView mCountDownTv;
    LinearLayout lateTipsContainer;
    private View mRootView;
    private ImageButton leftButton;
    private ImageView mBgIv;
    private LottieAnimationView lavTitle;
    private RelativeLayout mGroupLateRv;

    private ClockCountDownHelper downHelper;//倒计时帮助类
    /**
     * Holds one head view per seat, in seat order, so seat pos sits at index pos - 1; initView
     * fills all six.
     */
    private List<GroupHeadView> headViews = new ArrayList<>();

    /**
     * Taken from GroupDivide in setGroupData; it is shown formatted in mTime and sent with the
     * enter-button click event.
     */
    private long duration;

    public GroupLateView(DownData data, ViewGroup group) {
        // initView runs right after the base constructor and reads context, parentView and
        // downData from the base class.
        super(data, group);
        initView();
    }

    /**
     * 获取每个机位的区间View
     *
     * @param pos 机位位置
     */
    private GroupHeadView getHeadView(int pos) {
        // When PatchProxy reports the call as supported, its result replaces the method body;
        // every method below starts with the same early return.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 71747, new Class[]{int.class}, GroupHeadView.class);
        if (result.isSupported) {
            return (GroupHeadView) result.result;
        }
        /**
         * 不可以超过分组的机位数量,并pos必须大于0,否则会数组越界
         */
        if (pos <= headViews.size() && pos > 0) {
            return headViews.get(pos - 1);
        } else
            return null;
    }

    /**
     * 获取组机位对应的用户信息
     */
    private GroupUserInfo getUserInfo(int pos, List<GroupUserInfo> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos), list}, this, changeQuickRedirect, false, 71746, new Class[]{int.class, List.class}, GroupUserInfo.class);
        if (result.isSupported) {
            return (GroupUserInfo) result.result;
        }
        // Returns the first member whose pos matches, or null for an empty seat; the list is
        // iterated directly, so it must not be null.
        for (GroupUserInfo info : list) {
            if (info.pos == pos) {
                return info;
            }
        }

        return null;
    }


    public View getRootView() {
        return mRootView;
    }

    private void playAnim(LottieAnimationView lavLoading) {
        if (PatchProxy.proxy(new Object[]{lavLoading}, this, changeQuickRedirect, false, 71740, new Class[]{LottieAnimationView.class}, void.class).isSupported) {
            return;
        }
        if (lavLoading == null) return;
        lavLoading.setAnimation(R.raw.group_title_lottie);
        // Loops the default title animation until changeSkin replaces it with a skin animation.
        lavLoading.setRepeatCount(ValueAnimator.INFINITE);
        lavLoading.playAnimation();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71739, new Class[0], void.class).isSupported) {
            return;
        }
        // Records the page-shown event with the course, lesson and the current user's group id.
        StatLogger.logEvent(MvpStat.YK_N301_0_1, "courseID", downData.courseId + "", "lessonID", downData.lessonId + "", "groupID", GroupModel.getInstance().getUserInfo(AppContext2.getInstance().getUid()).groupId + "");
        // Inflated without a parent so that layout params come from parentView when it is added
        // below.
        mRootView = LayoutInflater.from(context).inflate(R.layout.yk_mvp_group_late_awaiting_layout, null);
        mGroupName = mRootView.findViewById(R.id.group_late_group_name);
        groupIv = mRootView.findViewById(R.id.group_iv);
        mContainer = mRootView.findViewById(R.id.group_late_container);
        mTime = mRootView.findViewById(R.id.group_late_time);
        mGo = mRootView.findViewById(R.id.group_late_go);
        mTv = mRootView.findViewById(R.id.group_late_tv_3);
        mCountDownTv = mRootView.findViewById(R.id.group_late_rv_count_down);
        lavTitle = mRootView.findViewById(R.id.group_late_lav_title);
        lateTipsContainer = mRootView.findViewById(R.id.late_tips_container);
        mBgIv = mRootView.findViewById(R.id.group_late_bg_view);
        mGroupLateRv = mRootView.findViewById(R.id.group_late_rv);
        leftButton = mRootView.findViewById(R.id.group_late_left_bg_iv);
        playAnim(lavTitle);

        mvpViewUtil = new MvpViewUtil(context, mRootView);

        // Creates six seats numbered 1 to 6, which matches the 1-based lookup in getHeadView and
        // the loop in updateGroupData.
        headViews.add(new GroupLateHeadView(context, mContainer, 1));
        headViews.add(new GroupLateHeadView(context, mContainer, 2));
        headViews.add(new GroupLateHeadView(context, mContainer, 3));
        headViews.add(new GroupLateHeadView(context, mContainer, 4));
        headViews.add(new GroupLateHeadView(context, mContainer, 5));
        headViews.add(new GroupLateHeadView(context, mContainer, 6));

        parentView.addView(mRootView);

        mGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 71750, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Logs the click with the late duration before entering the room.
                StatLogger.logEvent(MvpStat.YK_N301_1_2,
                        "courseID", downData.courseId + "",
                        "lessonID", downData.lessonId + "", "duration", duration + "",
                        "groupID", GroupModel.getInstance().getUserInfo(AppContext2.getInstance().getUid()).groupId + "");
                entryRoom();
                // Releasing and nulling the helper stops the countdown from calling entryRoom a
                // second time after the manual click.
                if (downHelper != null) {
                    downHelper.release();
                    downHelper = null;
                }
            }
        });

        //倒计时自动进入直播间
        downHelper = new ClockCountDownHelper();
        // Runs after all findViewById calls, because the skin writes into mBgIv, leftButton,
        // lavTitle, mGo and mGroupLateRv.
        changeSkin();
    }

    private void entryRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71742, new Class[0], void.class).isSupported) {
            return;
        }
        //锁定机位后进入课堂
        GroupModel.getInstance().lockSite(new INetRequestListener<LockSite>() {
            @Override
            public void netStartRequest() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71751, new Class[0], void.class).isSupported) {
                    return;
                }
                // Covers the page with a loading view while the seat is being locked.
                mvpViewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
            }

            @Override
            public void netRequestFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71753, new Class[0], void.class).isSupported) {
                    return;
                }
                if (mvpViewUtil != null) {
                    // A failed lock only removes the loading view and does not navigate.
                    mvpViewUtil.showView(ViewType.MAIN_VIEW);
                }
            }

            @Override
            public void netRequestSuccess(LockSite data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 71752, new Class[]{LockSite.class}, void.class).isSupported) {
                    return;
                }
                if (mvpViewUtil != null) {
                    mvpViewUtil.showView(ViewType.MAIN_VIEW);
                }
                // A mixed room and a normal room go through different page dispatchers, both
                // receiving the activity, the ids and the preload flag from downData.
                if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                    MixPageDispatcher.getInstance().groupPageNextGo(downData.activity, downData.courseId, downData.lessonId, downData.preload);
                } else {
                    MvpPageDispatcher.getInstance().groupPageNextGo(downData.activity, downData.lessonId, downData.courseId, downData.preload);
                }
            }
        });
    }

    @Override
    public void setGroupData(@NonNull GroupDivide groupDivide) {
        if (PatchProxy.proxy(new Object[]{groupDivide}, this, changeQuickRedirect, false, 71744, new Class[]{GroupDivide.class}, void.class).isSupported) {
            return;
        }
        // The member list comes from the shared GroupModel, not from groupDivide; only its first
        // entry is displayed.
        List<GroupInfo> infoList = GroupModel.getInstance().getGroupInfoList();

        updateGroupData(infoList);
        this.duration = groupDivide.duration;
        mTime.setText(TimeUtils4.formatDuration(this.duration));

        if (infoList != null && !infoList.isEmpty()) {
            GroupInfo info = infoList.get(0);
            mGroupName.setText(info.groupName + "");
            groupIv.bind(info.groupIcon);
        }

        // signStatus 1 shows the shorter tip, and any other value adds the line about earning
        // credit for signing in early.
        if (groupDivide.signStatus == 1) {
            mTv.setText("，下次早点来哦~");
        } else {
            mTv.setText("，下次早点来签到还可以获得学分哦～");
        }

        // After the button click or release the helper is null, so the countdown is not restarted.
        if (downHelper == null) return;
        downHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
            @Override
            public void countDownTime(long second, String showText) {
                if (PatchProxy.proxy(new Object[]{new Long(second), showText}, this, changeQuickRedirect, false, 71755, new Class[]{long.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The label is written only once second drops to 10 or below, so earlier ticks
                // leave it as laid out.
                if (second <= 10) {
                    mCountDownTv.setText(second + "s后自动进入");
                }
            }

            @Override
            public void countDownFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71756, new Class[0], void.class).isSupported) {
                    return;
                }
                // When the countdown ends, the room is entered without a click, through the same
                // seat-lock path as the button.
                entryRoom();
            }
        });
        downHelper.start(12000);
    }

    @Override
    public void setLaterTipsGone(boolean isGone) {
        if (PatchProxy.proxy(new Object[]{new Byte(isGone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 71743, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The base class is updated as well as the tips container in this layout.
        super.setLaterTipsGone(isGone);
        if (lateTipsContainer != null) {
            lateTipsContainer.setVisibility(isGone ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void updateGroupData(List<GroupInfo> groupInfoList) {
        if (PatchProxy.proxy(new Object[]{groupInfoList}, this, changeQuickRedirect, false, 71745, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // An empty or null list leaves the current heads unchanged.
        if (groupInfoList == null || groupInfoList.isEmpty()) return;

        GroupInfo info = groupInfoList.get(0);
        // Each seat is always reset, so a seat with no matching member gets a null user and no
        // highlight.
        for (int i = 1; i <= headViews.size(); i++) {
            GroupUserInfo userInfo = getUserInfo(i, info.members);
            GroupHeadView groupHeadView = getHeadView(i);
            groupHeadView.setUserInfo(userInfo);

            // Only the current user's seat is marked as chosen, passing true for both flags; all
            // other seats get false, false.
            if (userInfo != null && userInfo.isSelf) {
                groupHeadView.updateChoiceStatus(true, true);
            } else {
                groupHeadView.updateChoiceStatus(false, false);
            }
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71748, new Class[0], void.class).isSupported) {
            return;
        }
        // The countdown is stopped first so that countDownFinish cannot call entryRoom on a
        // released page.
        if (downHelper != null) {
            downHelper.release();
            downHelper = null;
        }
        if (headViews != null) {
            // headViews is set to null, so updateGroupData must not be called after release.
            headViews.clear();
            headViews = null;
        }
        if (mvpViewUtil != null) {
            mvpViewUtil.release();
            mvpViewUtil = null;
        }

    }

    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71741, new Class[0], void.class).isSupported) {
            return;
        }
        // Skinning applies only for download type 1, an empty skin path or an empty
        // groupDivideView section, and otherwise the layout's default look stays.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            String currentPreSkinPath = ChangeSkinUtil.getPreSkinPath();
            if (TextUtils.isEmpty(currentPreSkinPath)) return;//换肤失败，跳过
            PreSkin commonSkin = ChangeSkinUtil.getPreByJsonObject();
            if (commonSkin.groupDivideView.isEmpty()) return;
            PreSkin.GroupDivideView skin = commonSkin.groupDivideView;

            // Each skin image is read as <skin path>/<name>.png.
            Bitmap bmBg = ChangeSkinUtil.loadPic(currentPreSkinPath + "/" + skin.bgImg + ".png");
            GlideApp.with(mRootView.getContext()).load_11(bmBg).into(mBgIv);

            Bitmap btmNormalBmp = ChangeSkinUtil.loadPic(currentPreSkinPath + "/" + skin.leftBgImg + ".png");
            BitmapDrawable bmpDrawable = new BitmapDrawable(context.getResources(), btmNormalBmp);
            Bitmap btmPressedBmp = ChangeSkinUtil.loadPic(currentPreSkinPath + "/" + skin.leftBgPressedImg + ".png");
            BitmapDrawable pressedBmpDrawable = new BitmapDrawable(context.getResources(), btmPressedBmp);

            // The left button gets the pressed drawable and the normal drawable in the first and
            // last slots of setIvDrawable.
            ChangeSkinUtil.setIvDrawable(leftButton, pressedBmpDrawable, null, null, bmpDrawable);

            String json = ChangeSkinUtil.loadLottie(currentPreSkinPath, skin.titleLot);
            if (!TextUtils.isEmpty(json)) {
                try {
                    // Skin animations look up their images under the "images" folder; a parse
                    // failure is only printed, so the remaining skin steps still run.
                    lavTitle.setImageAssetsFolder("images");
                    lavTitle.setAnimationFromJson(json, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The enter button gets the normal and pressed skin colours with an 80 dp corner size.
            ChangeSkinUtil.setBgColor(mGo, skin.enterClassBgColor, null, skin.enterClassPressedBgColor, null, null, ScreenDensityUtil.dpToPxPrecise(80.0f));//按钮
            mGo.setTextColor(ChangeSkinUtil.Color.parseColor(skin.enterTextColor));

            //小班班级信息背景
            String resContent = currentPreSkinPath + File.separator + skin.groupBgImg + ".png";
            Bitmap bmBackground = ChangeSkinUtil.loadPic(resContent);
            BitmapDrawable drawable = new BitmapDrawable(mRootView.getContext().getResources(), bmBackground);

            ChangeSkinUtil.setBgDrawable(mGroupLateRv, null, null, null, drawable);
        }
    }

    /**
     * Head view for this page that gives every seat the six-seat width and shows it as display
     * only.
     */
    public class GroupLateHeadView extends GroupHeadView {

        private GroupLateHeadView(Activity activity, ViewGroup parent, int pos) {
            super(activity, parent, pos);
        }

        /**
         * 调整宽度，都改成六个的宽度
         *
         * @param headView 班级头像父容器
         * @param view     班级头像
         */
        @Override
        public void adjustView(View headView, View view) {
            if (PatchProxy.proxy(new Object[]{headView, view}, this, changeQuickRedirect, false, 71757, new Class[]{View.class, View.class}, void.class).isSupported) {
                return;
            }
            // Fixed 490 dp width; the result is logged before it is used.
            int containerWidth = ScreenDensityUtil.dpToPx(490.0f);
            HybridLogger.logError("page adjustView width [ " + containerWidth + " ]");
            //去掉两侧边距和五个间隔后均分为六份
            int itemWidth = (int) (containerWidth - (int) (ScreenDensityUtil.getDimension2(R.dimen.yk_mvp_valid_edge_padding) * 2.0f)
                    - ScreenDensityUtil.getDimension2(R.dimen.yk_mvp_group_head_interval) * 5.0f) / 6;
            LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) headView.getLayoutParams();
            // The head container is made square, itemWidth by itemWidth, and requestLayout applies
            // the new size.
            containerLayoutParams.width = itemWidth;
            containerLayoutParams.height = itemWidth;
            headView.requestLayout();

            //禁用点击
            view.setClickable(false);
            view.setEnabled(false);
            voidSiteTv.setText("暂无");
        }
    }
}

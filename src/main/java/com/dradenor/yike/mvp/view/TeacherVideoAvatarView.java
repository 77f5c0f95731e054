package com.dradenor.yike.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import com.baidu.media.AppContext2;
import com.baidu.media.ControllerProvider;
import com.bumptech.glide.request.RequestOptions;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.model.RecordVideoViewModel;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.schoolspeak.IPrimarySchoolSpeakService;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.TextureVideoViewOutlineProvider;

/**
 * 视频播放画面
 */
public class TeacherVideoAvatarView extends BaseVideoAvatarView {

    /**
     * Passed to every PatchProxy.proxy call in this class; the enum and the config class each
     * declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in initLayout from configAvatarViewConfig and then read for every later layout
     * inflation, icon and color, so it is null until initLayout has run.
     */
    protected AvatarViewConfig avatarViewConfig;

    public TeacherVideoAvatarView(Context context) {
        super(context);
    }

    public TeacherVideoAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeacherVideoAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 老师头像类型
     */
    public enum TeacherType {
        /**
         * Only MAIN_VIEW shows the video surface; isShowing returns true for this value alone.
         */
        MAIN_VIEW,                      //小黑板
        DEFAULT_VIEW,                   //默认照
        LOADING_VIEW,                   //loading照
        NO_PERMISSION_VIEW,             //无权限照
        MEETING_NO_PERMISSION_VIEW,     //会议，无权限照
        ON_STAGE,                       //上麦照
        ERROR_VIEW;                     //错误提示页

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 配置
     */
    public AvatarViewConfig configAvatarViewConfig() {
        // A non-null config is needed before any inflation. Subclasses can override this method to
        // return a subclass of AvatarViewConfig with other layouts and colors.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78984, new Class[0], AvatarViewConfig.class);
        if (result.isSupported) {
            return (AvatarViewConfig) result.result;
        }
        return new AvatarViewConfig();
    }

    /**
     * Inner (non-static) class, so each instance belongs to a TeacherVideoAvatarView and can reach
     * its outer fields. Every method returns a fixed resource or value that a subclass can
     * override.
     */
    public class AvatarViewConfig {
        @LayoutRes
        public int configNameContainerLayout() {
            return R.layout.yk_mvp_layout_name;
        }

        public int configDecorLayout() {
            return R.layout.yk_mvp_layout_teacher_decor;
        }

        /**
         * Used in three places, converted with dpToPx each time: the corner radius of the content
         * layer, the corner radius of the name layer, and the outline radius clipped onto an added
         * SurfaceView.
         */
        public float configRadiusDp() {
            return 10;
        }

        @LayoutRes
        public int configDefaultLayout() {
            return R.layout.yk_mvp_view_default_view;
        }

        public int configSelfLinkIcon() {
            return R.drawable.yk_mvp_anim_speak_default;
        }

        public int configSelfDefaultIcon() {
            return R.drawable.yk_mvp_anim_speak_default;
        }

        public int configFastModeIcon() {
            return R.drawable.yk_mvp_icon_quk_mode;
        }

        public int configForbidIcon() {
            return R.drawable.yk_mvp_bg_stop_button;
        }

        public OwnNameView.AvatarResConfig configOwnAvatarConfig() {
            return OwnNameView.AvatarResConfig.MVP;
        }

        @LayoutRes
        public int configLoadingLayout() {
            return R.layout.yk_mvp_layout_loading;
        }

        @LayoutRes
        public int configNoPermissionLayout() {
            return R.layout.yk_layout_living_camerapermision;
        }

        @LayoutRes
        public int configMeetingAvatarLayout() {
            return R.layout.yk_mvp_layout_meeting_avatar;
        }

        @LayoutRes
        public int configNoMicPermissionLayout() {
            return R.layout.yk_mvp_layout_meeting_nomic;
        }

        @LayoutRes
        public int configPullStreamFailureLayout() {
            return R.layout.yk_mvp_view_pull_stream_failure;
        }

        /**
         * Background of mImageBg for other users' avatars in setData, and of the branch image in
         * attachViewToParent and showBranchView.
         */
        public int configBackGroudColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78997, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Color.parseColor("#ffffff");
        }

        /**
         * Applied as the mImageBg background before the user's own icon is chosen, and again in
         * changeMyself; changeOwnDefaultIconBySkin replaces it with transparent only when it loads
         * an online skin bitmap.
         */
        public int configSelfIconNormalBgColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78996, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Color.parseColor("#FF282E81");
        }

        public int configFastModeIconBgColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78995, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Color.parseColor("#FF282E81");
        }

        /**
         * Passed as the last constructor argument of OwnNameView in addNameView.
         */
        public boolean forceVisibleScore() {
            return false;
        }

        public int configBranchLayout() {
            return R.layout.yk_layout_branch_camera;
        }
    }

    /**
     * Builds the fixed layer stack once; must run before changeStatus, addNameView or any method
     * that touches mSurfaceLayout, mRcRelativeLayout, defaultView or mImageBg.
     */
    @Override
    public void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assigned first because every inflation below reads its layout ids and radius.
        avatarViewConfig = configAvatarViewConfig();
        // Video surfaces are attached to this layer; changeStatus and changeMyself toggle its
        // visibility rather than removing it.
        mSurfaceLayout = new FrameLayout(mContext);
        // Children are added in drawing order: video surface at the bottom, then the rounded
        // content layer, the rounded name layer, and the decor on top. Every
        // layer fills the view.
        addView(mSurfaceLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // All state views (default photo, loading, permission, error, meeting avatar, mic tip and
        // branch image) are added to this rounded layer, so they share its clipped corners.
        mRcRelativeLayout = new RCRelativeLayout(mContext);
        mRcRelativeLayout.setRadius(ScreenDensityUtil.dpToPx(avatarViewConfig.configRadiusDp()));
        addView(mRcRelativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Separate rounded layer that OwnNameView is built into by addNameView;
        // setOwnNameViewVisible hides the whole layer at once.
        mNameRelativeLayout = new RCRelativeLayout(mContext);
        mNameRelativeLayout.setRadius(ScreenDensityUtil.dpToPx(avatarViewConfig.configRadiusDp()));
        addView(mNameRelativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflated with a null parent and attached right after. It stays in the tree permanently
        // and is shown only for DEFAULT_VIEW, ON_STAGE and changeMyself(true).
        defaultView = (ViewGroup) mInflater.inflate(avatarViewConfig.configDefaultLayout(), null, false);
        mImageBg = defaultView.findViewById(R.id.image_bg);
        // Starts hidden, so nothing but the video layer is visible until changeStatus selects a
        // state.
        defaultView.setVisibility(View.GONE);
        mRcRelativeLayout.addView(defaultView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The decor is added last, so the badge and name sit above every other layer.
        mDecorView = LayoutInflater.from(mContext).inflate(avatarViewConfig.configDecorLayout(), null);
        mIvTitle = mDecorView.findViewById(R.id.ownerbadge);
        mTvName = mDecorView.findViewById(R.id.teachername);
        // Badge and name start hidden; showTitle shows the badge only when the user has a label
        // and a non-empty title.
        mIvTitle.setVisibility(View.GONE);
        mTvName.setVisibility(View.GONE);

        addView(mDecorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public AvatarViewConfig getAvatarViewConfig() {
        return avatarViewConfig;
    }

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the view. It runs the delayed answer animations scheduled below.
     */
    private Handler handler = new Handler();

    /**
     * Decides whether setData and DEFAULT_VIEW show the user's own default icon or load the user's
     * avatar from the network.
     */
    public void setMineAvatar(boolean isSelf) {
        this.isMine = isSelf;
    }

    // 底图
    protected RecyclingImageView mImageBg;

    // 下麦左上角
    private TextView mTvName;
    /**
     * Badge image; showTitle binds a label drawable and title to it, and setOwnNameViewVisible can
     * hide it.
     */
    private RecyclingImageView mIvTitle;

    private View mDecorView;

    protected OwnNameView ownNameView;

    protected ViewGroup defaultBranchView;

    public ViewGroup defaultView;

    /**
     * The state view most recently attached by changeStatus (loading, permission or error). It is
     * removed at the start of the next changeStatus, and stays null after MAIN_VIEW, DEFAULT_VIEW,
     * MEETING_NO_PERMISSION_VIEW and ON_STAGE because those attach nothing.
     */
    private View mLastView;

    /**
     * Inflated on the first LOADING_VIEW and then reused on later entries.
     */
    private View mMLoadingView;

    /**
     * Shared by NO_PERMISSION_VIEW and ERROR_VIEW; mMCameraViewLayout records which layout it
     * currently holds.
     */
    private View mMCameraView;

    /**
     * Layout id of mMCameraView. A mismatch with the state being entered forces a fresh inflation,
     * so switching from the permission page to the error page never reuses the wrong layout.
     */
    private int mMCameraViewLayout;

    private View mMicPermissionView;

    private View mAvatarView;

    /**
     * The loading animation view, if any. It is cancelled and cleared when changeStatus enters
     * LOADING_VIEW again and in release.
     */
    private ImageView mLivingLottieLoading;

    private View.OnClickListener onCameraClickListener;

    private View.OnClickListener onRefreshClickListener;

    protected RecyclingImageView teacherDefaultImg;

    public void setCameraClickListener(View.OnClickListener cameraClickListener) {
        this.onCameraClickListener = cameraClickListener;
    }

    public void setRefreshClickListener(View.OnClickListener refreshClickListener) {
        this.onRefreshClickListener = refreshClickListener;
    }

    @Override
    public void removeCoverMicTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeChildView(mMicPermissionView);
    }

    /**
     * Shows a prompt over the content layer that asks to turn on the microphone when a listener is
     * given, or the camera when it is null. The inflated view is cached in mMicPermissionView and
     * reused on later calls. Requires mContext to be an Activity, because of the casts for the
     * permission checks.
     */
    public void addCoverMicTipView(View.OnClickListener speakMicClickListener) {
        if (PatchProxy.proxy(new Object[]{speakMicClickListener}, this, changeQuickRedirect, false, 78962, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes any previous copy first, so repeated calls leave exactly one prompt attached.
        removeCoverMicTipView();
        // Inflated only once; later calls reconfigure the same view.
        if (mMicPermissionView == null) {
            mMicPermissionView = LayoutInflater.from(mContext).inflate(avatarViewConfig.configNoMicPermissionLayout(),null);
        }
        // The top area is the click target; its background and the icon are changed below
        // depending on camera permission.
        View mTopView = mMicPermissionView.findViewById(R.id.rl_speak_no_audio_top);
        TextView text = mMicPermissionView.findViewById(R.id.tv_speak_no_audio_btn_text);
        ImageView imageView = mMicPermissionView.findViewById(R.id.ivLessonActionIcon);

        //平板适配
        if(ScreenDensityUtil.isTablet(mContext)){
            // On tablets the icon is forced to 60dp square. The cast means the icon's parent in
            // this layout is a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = ScreenDensityUtil.dpToPx(60);
            params.height = ScreenDensityUtil.dpToPx(60);
            imageView.setLayoutParams(params);
        }

        // Only the button label depends on whether a mic listener was supplied. When camera
        // permission is granted, both this branch and the check below clear the top background and
        // hide the icon.
        if (speakMicClickListener != null) {
            text.setText("开启麦克风");
            if (PermissionCheckUtil.hasCameraPermissions((Activity) mContext)) {
                mTopView.setBackgroundColor(0x00000000);
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
        } else {
            text.setText("开启摄像头");
        }

        // With camera permission already granted, the top area becomes fully transparent
        // (0x00000000) and the avatar icon is hidden.
        if (PermissionCheckUtil.hasCameraPermissions((Activity) mContext)) {
            mTopView.setBackgroundColor(0x00000000);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
        // Tap routing: without audio permission, the tap goes to the mic listener passed in (or is
        // ignored if there is none). Once audio is granted, it goes to onCameraClickListener.
        mTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 78991, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                log.e("tag5", "点击了个人区域");
                // The return here keeps a tap without audio permission from also reaching the
                // camera listener.
                if (!PermissionCheckUtil.hasAudioPermissions(mContext)) {
                    if (null != speakMicClickListener) {
                        speakMicClickListener.onClick(v);
                    }
                    return;
                }

                if ( null != onCameraClickListener) {
                    onCameraClickListener.onClick(v);
                }
            }
        });

        ((RequestBuilder) Glide.with(mContext).asBitmap().load(AppContext2.getInstance().getUserInfo().avatar)
                .error(R.drawable.icon_default_avator)).apply(RequestOptions.circleCropTransform()).into(imageView);

        // The cached view is passed to removeChildView before being added again, because
        // ViewGroup.addView rejects a child that still has a parent.
        removeChildView(mMicPermissionView);
        mRcRelativeLayout.addView(mMicPermissionView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Shows the current user's circle-cropped avatar over the content layer from the meeting
     * avatar layout. The view is inflated once and reused, and any previous attachment is removed
     * first.
     */
    public void addAvatarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guarantees a single attached copy even when this is called several times in a row.
        removeAvatarView();
        if (mAvatarView == null) {
            mAvatarView = LayoutInflater.from(mContext).inflate(avatarViewConfig.configMeetingAvatarLayout(),null);
        }
        ImageView imageView = mAvatarView.findViewById(R.id.ivLessonActionIcon);

        //平板适配
        if(ScreenDensityUtil.isTablet(mContext)){
            // Tablet sizing matches addCoverMicTipView: a 60dp square icon inside a FrameLayout
            // parent.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = ScreenDensityUtil.dpToPx(60);
            params.height = ScreenDensityUtil.dpToPx(60);
            imageView.setLayoutParams(params);
        }

        ((RequestBuilder) Glide.with(mContext).asBitmap().load(AppContext2.getInstance().getUserInfo().avatar)
                .error(R.drawable.icon_default_avator)).apply(RequestOptions.circleCropTransform()).into(imageView);

        // Removed again right before addView, in the same detach-then-attach pattern used for
        // every cached state view.
        removeChildView(mAvatarView);
        mRcRelativeLayout.addView(mAvatarView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Detaches the meeting avatar view but keeps it cached in mAvatarView for the next
     * addAvatarView.
     */
    public void removeAvatarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeChildView(mAvatarView);
    }

    //视频录制返回中禁止切换摄像头
    private boolean isInVideoRecord() {
        // Used only by the camera-switch tap in NO_PERMISSION_VIEW, so that taps are ignored while
        // the record flow is cancelling.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78958, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Requires mContext to be a FragmentActivity, because RecordVideoViewModel.of is given the
        // cast context.
        Boolean isInVideoRecord = RecordVideoViewModel.of((FragmentActivity) mContext).getCancelState().getValue();
        // A LiveData value that has never been set reads as null here and is treated as false, so
        // taps are allowed.
        return isInVideoRecord != null ? isInVideoRecord : false;
    }

    /**
     * After the base class handles the title, this shows or hides the badge and sets the VIP flag
     * on ownNameView. It requires addNameView to have created ownNameView before it is called.
     */
    @Override
    public void showTitle(UserStatusManager.UserItem user, String title) {
        if (PatchProxy.proxy(new Object[]{user, title}, this, changeQuickRedirect, false, 78970, new Class[]{UserStatusManager.UserItem.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.showTitle(user, title);
        if (user == null) {
            return;
        }
        // The badge is hidden if any one condition holds: offline (onlineStatus 0), no label
        // (labelId 0), or an empty title. For example, labelId 3 with onlineStatus 1 and title "x"
        // shows the tutor drawable.
        if (user.onlineStatus == 0 || user.labelId == 0 || TextUtils.isEmpty(title)) {
            mIvTitle.setVisibility(GONE);
        } else {
            // The same fallback drawable is passed for both drawable arguments of bind.
            mIvTitle.bind(title, getDefaultLabelId(user.labelId), getDefaultLabelId(user.labelId));
            mIvTitle.setScaleTypes(ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
            mIvTitle.setVisibility(VISIBLE);
        }
        // VIP needs both flags: isVip 1 with onlineStatus 0 gives false, and isVip 1 with
        // onlineStatus 1 gives true.
        boolean isVip = user.isVip == 1 && user.onlineStatus == 1;
        ownNameView.setVip(isVip);
    }

    /**
     * Maps a label id to a drawable: 1 gives the teacher role icon, 2 gives yk_mvp_btn_renback,
     * and 3 gives the tutor icon. Any other id, including 0 or negative values, returns -1.
     */
    @DrawableRes
    public int getDefaultLabelId(int id) {
        int drawbleId = -1;
        switch (id) {
            case 1:
                drawbleId = R.drawable.yk_mvp_role_teacher;
                break;
            case 2:
                drawbleId = R.drawable.yk_mvp_btn_renback;
                break;
            case 3:
                drawbleId = R.drawable.yk_mvp_topicon_tutor;
                break;
            default:
                break;
        }
        return drawbleId;
    }

    @Override
    public boolean isMicing() {
        return micing;
    }

    /**
     * After the base class stores the new status, status 1 tears down the video and forces the
     * default photo. Any later changeStatus call is also forced to DEFAULT_VIEW while the status
     * stays 1.
     */
    @Override
    public void setMicingStatus(int micingStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(micingStatus)}, this, changeQuickRedirect, false, 78980, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setMicingStatus(micingStatus);
        // Reads the field rather than the argument, so the check sees whatever value
        // super.setMicingStatus left in it.
        if (this.micingStatus == 1) {
            removeSurfaceView();
            changeStatus(TeacherType.DEFAULT_VIEW);
        }
    }

    /**
     * Chooses the user's own default icon. It uses the local default unless an online skin is
     * active, a skin path exists, and playing is exactly FALSE. A null or TRUE playing value also
     * falls back to the local icon.
     */
    public void changeOwnDefaultIconBySkin(Boolean playing) {
        if (PatchProxy.proxy(new Object[]{playing}, this, changeQuickRedirect, false, 78955, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        //更新默认背景颜色
        mImageBg.setBackgroundColor(avatarViewConfig.configSelfIconNormalBgColor());

        // Skin folder path; it is joined with "/" and the image name plus ".png" below, so
        // "/a/skin" and "face" give "/a/skin/face.png".
        String path = ChangeSkinUtil.getInclassSkinPath();

        // Any failed precondition falls back to the local drawable, so mImageBg never ends up
        // without an image.
        if (!ChangeSkinUtil.isOnlineSkinType() || TextUtils.isEmpty(path) || playing == null || playing) {
            mImageBg.setImageResource(avatarViewConfig.configSelfDefaultIcon());
            return ;
        }

        // Looks up the avatarImg entry under myView in the skin JSON at that path; an empty result
        // means the skin has no such image.
        String imageName = ChangeSkinUtil.getResJSONObjectKey(path, "myView", "avatarImg");

        //资源不存在使用本地资源
        if (TextUtils.isEmpty(imageName)) {
            mImageBg.setImageResource(avatarViewConfig.configSelfDefaultIcon());
            return ;
        }

        //使用线上皮肤资源
        mImageBg.setBackgroundColor(Color.TRANSPARENT);
        // The background was made transparent just above so the skin bitmap is shown without the
        // normal colored backing. loadPic may return whatever the skin loader gives for a missing
        // file; setImageBitmap receives it unchanged.
        Bitmap bmap = ChangeSkinUtil.loadPic(path + "/" + imageName + ".png");
        mImageBg.setImageBitmap(bmap);
    }

    /**
     * Refreshes the user's own default icon from the room's playing state: TRUE gives the
     * fast-mode icon, and FALSE or null goes to the skin logic. A null user makes it return early,
     * and getContext() must be a FragmentActivity.
     */
    public void updateOwnDefaultView(UserStatusManager.UserItem user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 78969, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (user == null) {
            return;
        }

        // LivingRoomViewModel.getInstance takes the FragmentActivity and exposes a playing
        // LiveData; its current value is read once here, with no observer.
        LivingRoomViewModel vm = LivingRoomViewModel.getInstance((FragmentActivity) getContext());
        Boolean playing = vm.playing.getValue();

        if(mImageBg != null){
            //更新默认背景颜色
            mImageBg.setBackgroundColor(avatarViewConfig.configSelfIconNormalBgColor());

            // Boolean.TRUE.equals treats null as not playing, so a null value reaches
            // changeOwnDefaultIconBySkin, which also falls back to the local icon for null.
            if (Boolean.TRUE.equals(playing)) {
                mImageBg.setImageResource(avatarViewConfig.configFastModeIcon());
            } else {
                changeOwnDefaultIconBySkin(playing);
            }
        }
    }

    @Override
    public void updateOwnName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ownNameView != null) {
            ownNameView.updateName();
        }
    }

    /**
     * After the base class stores the user, this fills mImageBg: the user's own tile uses the
     * local or skin icon, and other users get their avatar loaded with Glide. It returns early if
     * initLayout has not yet created mImageBg.
     */
    @Override
    public void setData(UserStatusManager.UserItem user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 78954, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
            return;
        }

        // Called before the mImageBg check, so the base class always receives the user, even when
        // this class can't draw anything yet.
        super.setData(user);

        if(mImageBg == null){
            return ;
        }

        // Own tiles never hit the network; a null user is handled inside updateOwnDefaultView.
        if (isMine) {
            updateOwnDefaultView(user);
        } else {
            // A null user leaves whatever image mImageBg already had.
            if (user == null) {
                return;
            }
            ((RequestBuilder)((RequestBuilder)Glide.with(mContext)
                    .load(user.avatar)
                    .placeholder(R.drawable.yk_livingclass_common_student_avatar))
                    .error(R.drawable.yk_livingclass_common_student_avatar ))
                    .into(mImageBg);

            //更新默认背景颜色
            mImageBg.setBackgroundColor(avatarViewConfig.configBackGroudColor());
        }
    }

    /**
     * Going back to DEFAULT_VIEW is skipped by changeStatus when that is already the current type.
     */
    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        changeStatus(TeacherType.DEFAULT_VIEW);
    }

    /**
     * Stops the loading animation and cancels the pending quit-answer animation; the view
     * hierarchy itself is kept.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reference is cleared so a later LOADING_VIEW looks the animation view up again.
        if (mLivingLottieLoading != null) {
            if (mLivingLottieLoading instanceof LottieAnimationView) {
                ((LottieAnimationView) mLivingLottieLoading).cancelAnimation();
            }
            mLivingLottieLoading = null;
        }
        // Only the runnable stored in outAnimatorRunnable is removed from handler.
        if (outAnimatorRunnable != null) {
            handler.removeCallbacks(outAnimatorRunnable);
        }
    }

    /**
     * Entry point typed as Object for the base class. Any value that is not a TeacherType throws
     * ClassCastException, and null passes through to the typed overload, which ignores it.
     */
    @Override
    public void changeStatus(Object type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 78987, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        changeStatus((TeacherType) type);
    }

    /**
     * State switch for the content layer. It ignores null and repeated types, lets micingStatus
     * override the request, removes the previously attached state view, then shows the layers for
     * the new type. Only LOADING_VIEW, NO_PERMISSION_VIEW and ERROR_VIEW attach a view and record
     * it in mLastView.
     */
    public void changeStatus(TeacherType changeType) {
        if (PatchProxy.proxy(new Object[]{changeType}, this, changeQuickRedirect, false, 78959, new Class[]{TeacherType.class}, Void.TYPE).isSupported) {
            return;
        }

        // Logs the streamId of userItem, or null when there is no user, together with the current
        // and requested types and the uid.
        log.e("changeStatus", "streamId: " + (userItem != null ? userItem.streamId : null) + ", currentType："  + currentType + ", changeType: "  + changeType + ", uid: " + super.uid);
        if (changeType == null) {
            return;
        }
        // MEETING_NO_PERMISSION_VIEW is excluded from the same-type check, so every request for it
        // calls the speak service again.
        if (this.currentType == changeType && this.currentType != TeacherType.MEETING_NO_PERMISSION_VIEW) {
            return;
        }
        // The override comes after the same-type check. With current DEFAULT_VIEW, a request for
        // MAIN_VIEW and micingStatus 1, the request passes the check, becomes DEFAULT_VIEW again,
        // and the DEFAULT branch runs once more.
        if (micingStatus == 1) {
            changeType = TeacherType.DEFAULT_VIEW;
        }
        if (micingStatus == 3) {
            changeType = TeacherType.ON_STAGE;
        }
        // Recorded before any view work, so isShowing and the next same-type check already see the
        // new type.
        this.currentType = changeType;

        // When loading is entered again, the previous animation is stopped before the same loading
        // view is reattached and restarted below.
        if (currentType == TeacherType.LOADING_VIEW) {
            if (mLivingLottieLoading != null) {
                //停止动画
                if (mLivingLottieLoading instanceof LottieAnimationView) {
                    ((LottieAnimationView) mLivingLottieLoading).cancelAnimation();
                }
                mLivingLottieLoading = null;
            }
        }

        // Clears the old state view first, so two state views are never attached to the content
        // layer at once.
        if (mLastView != null) {
            removeChildView(mLastView);
            mLastView = null;
        }
        //显示大屏
        if (currentType == TeacherType.MAIN_VIEW) {
            mSurfaceLayout.setVisibility(VISIBLE);
            defaultView.setVisibility(GONE);
        } else if (currentType == TeacherType.DEFAULT_VIEW) {
            //默认专属照
            mSurfaceLayout.setVisibility(GONE);
            // Shows the permanent default view; mLastView stays null because nothing was added for
            // this state.
            defaultView.setVisibility(VISIBLE);

            //显示我自己专属默认照片
            if (isMine) {
                // Only the user's own tile is refreshed here; other users keep the avatar loaded
                // by setData.
                updateOwnDefaultView(userItem);
            }
        } else if (currentType == TeacherType.LOADING_VIEW) {
            //loading图
            mSurfaceLayout.setVisibility(GONE);
            defaultView.setVisibility(GONE);

            // The loading layout is inflated on first use and reused afterwards.
            if (mMLoadingView == null) {
                mMLoadingView = LayoutInflater.from(mContext).inflate(avatarViewConfig.configLoadingLayout(),null);
            }

            // getMainBgColor returns null in this class, so the background tint applies only when
            // an override returns a color string that Color.parseColor accepts.
            String bgColor = getMainBgColor();
            if (!TextUtils.isEmpty(bgColor)) {
                ViewGroup mLayoutLoadingBg = mMLoadingView.findViewById(R.id.layout_loading_bg);
                mLayoutLoadingBg.setBackgroundColor(Color.parseColor(bgColor));
            }

            // May be null or a plain ImageView, depending on the layout; Lottie calls are guarded
            // by instanceof checks.
            mLivingLottieLoading = mMLoadingView.findViewById(R.id.teacher_loading);
            if (mLivingLottieLoading != null) {
                mLivingLottieLoading.setVisibility(VISIBLE);
            }

            // Detached before adding, in case the cached view is still attached from an earlier
            // pass.
            removeChildView(mMLoadingView);
            mRcRelativeLayout.addView(mMLoadingView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The animation starts only after the view is in the hierarchy.
            if (mLivingLottieLoading instanceof LottieAnimationView) {
                ((LottieAnimationView) mLivingLottieLoading).playAnimation();
            }

            // Stored so the next changeStatus removes the loading view.
            mLastView = mMLoadingView;
        } else if (currentType == TeacherType.NO_PERMISSION_VIEW) {
            //没有摄像头权限
            mSurfaceLayout.setVisibility(GONE);
            defaultView.setVisibility(GONE);

            if (mLivingLottieLoading != null) {
                mLivingLottieLoading.setVisibility(GONE);
            }

            // Re-inflates when nothing is cached or the cached view holds the error layout, since
            // both states share mMCameraView.
            if (mMCameraView == null || mMCameraViewLayout != avatarViewConfig.configNoPermissionLayout()) {
                mMCameraViewLayout = avatarViewConfig.configNoPermissionLayout();
                mMCameraView = LayoutInflater.from(mContext).inflate(mMCameraViewLayout,null);
            }

            // The listener is set again on every entry, so it always forwards to the current
            // onCameraClickListener.
            ImageView textViews = mMCameraView.findViewById(R.id.see_change_camera);
            if (textViews != null) {
                textViews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 78989, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Camera-switch taps are dropped while RecordVideoViewModel reports a
                        // cancel in progress.
                        if (isInVideoRecord()) {
                            return ;
                        }
                        if (onCameraClickListener != null) {
                            onCameraClickListener.onClick(v);
                        }
                    }
                });
            }


            removeChildView(mMCameraView);
            mRcRelativeLayout.addView(mMCameraView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLastView = mMCameraView;
        } else if (currentType == TeacherType.MEETING_NO_PERMISSION_VIEW) {
            //没有麦克风权限（会议模式）
            mSurfaceLayout.setVisibility(GONE);
            defaultView.setVisibility(GONE);

            if (mLivingLottieLoading != null) {
                mLivingLottieLoading.setVisibility(GONE);
            }

            // Nothing is attached to the content layer in this state. The speak service looked up
            // through ControllerProvider shows its own permission UI, and nothing happens if no
            // service is registered.
            IPrimarySchoolSpeakService service = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
            if (service != null) {
                service.showPermissionViewByMeeting();
            }
        } else if (currentType == TeacherType.ERROR_VIEW) {
            //错误页
            mSurfaceLayout.setVisibility(GONE);
            defaultView.setVisibility(GONE);

            // NO_PERMISSION_VIEW and ERROR_VIEW share the mMCameraView field. The layout is
            // inflated again when the other state last used it.
            if (mMCameraView == null || mMCameraViewLayout != avatarViewConfig.configPullStreamFailureLayout()) {
                mMCameraViewLayout = avatarViewConfig.configPullStreamFailureLayout();
                mMCameraView = LayoutInflater.from(mContext).inflate(mMCameraViewLayout,null);
            }

            // Skinning runs after the error layout is ready, because changeSkin looks up views
            // inside mMCameraView.
            changeSkin();

            // Any of these three ids may be missing from the error layout; each one that exists
            // gets the same refresh listener.
            View textViews = mMCameraView.findViewById(R.id.tv_refresh);
            View tvReLoadClick = mMCameraView.findViewById(R.id.ll_tv_reload_click);
            View btnRefresh = mMCameraView.findViewById(R.id.btn_refresh);

            // One listener is shared by all refresh targets and forwards to
            // onRefreshClickListener, which can be null.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 78990, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //刷新回调
                    if (onRefreshClickListener != null) {
                        onRefreshClickListener.onClick(v);
                    }
                }
            };

            if (textViews != null) {
                textViews.setOnClickListener(onClickListener);
            }

            if (tvReLoadClick != null) {
                tvReLoadClick.setOnClickListener(onClickListener);
            }

            if (btnRefresh != null) {
                btnRefresh.setOnClickListener(onClickListener);
            }

            // Detached first, because the cached error view may still be attached from a previous
            // ERROR_VIEW.
            removeChildView(mMCameraView);
            mRcRelativeLayout.addView(mMCameraView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLastView = mMCameraView;
        } else if (currentType == TeacherType.ON_STAGE) {
            //显示自己的默认头像
            changeMyself(true);
        }
    }

    /**
     * 切换本人的头像
     */
    public void changeMyself(boolean isMic) {
        // Toggles the user's own tile: true hides the video and shows the link icon on the normal
        // self-icon color, and false shows the video again. It does not change currentType.
        if (PatchProxy.proxy(new Object[]{new Byte(isMic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78964, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        log.e("changeStatus", "changeMyself:isMic=" + isMic);

        // Sets both the background color and the icon directly, so an online skin bitmap from
        // changeOwnDefaultIconBySkin is replaced.
        if (isMic) {
            mSurfaceLayout.setVisibility(GONE);
            defaultView.setVisibility(VISIBLE);
            mImageBg.setBackgroundColor(avatarViewConfig.configSelfIconNormalBgColor());
            mImageBg.setImageResource(avatarViewConfig.configSelfLinkIcon());
        } else {
            // The reverse path only swaps layer visibility and leaves mImageBg as it is.
            mSurfaceLayout.setVisibility(VISIBLE);
            defaultView.setVisibility(GONE);
        }
    }

    /**
     * Rounds the surface's corners with the config radius, then hands the surface to the base
     * class unless the mic is occupied.
     */
    @Override
    public void addSurfaceView(SurfaceView surfaceView) {
        if(PatchProxy.proxy(new Object[]{ surfaceView }, this, changeQuickRedirect, false, 78982, new Class[]{ SurfaceView.class }, Void.TYPE).isSupported) {
            return;
        }

        // The outline is applied in a posted runnable, so it runs on a later UI loop pass. It runs
        // even when the early return below means the surface is never attached here.
        post(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78994, new Class[]{}, Void.TYPE).isSupported){
                    return;
                }

                // A null surface only skips the clipping; the base class still receives the null.
                if(surfaceView != null){
                    // A fresh config comes from configAvatarViewConfig instead of the
                    // avatarViewConfig field; with the default config both give 10dp.
                    surfaceView.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(configAvatarViewConfig().configRadiusDp())));
                    surfaceView.setClipToOutline(true);
                }
            }
        });

        //麦克风占用
        if(micing){
            return ;
        }

        // Reached only when micing is false; while the mic is occupied, the surface is not
        // attached to this view.
        super.addSurfaceView(surfaceView);
    }

    /**
     * Same micing guard as addSurfaceView, but no outline is set, so the surface keeps square
     * corners.
     */
    public void addSurfaceViewNoRadius(SurfaceView surfaceView) {
        if(PatchProxy.proxy(new Object[]{ surfaceView }, this, changeQuickRedirect, false, 78983, new Class[]{ SurfaceView.class }, Void.TYPE).isSupported) {
            return;
        }

        //麦克风占用
        if(micing){
            return ;
        }

        super.addSurfaceView(surfaceView);
    }

    /**
     * Shows the not-finished answer animation unless the finished one is already showing. With
     * hasRecord it also schedules the quit animation after 2000 ms, cancelling any earlier pending
     * one. It does nothing when micingStatus is 1 or ownNameView has not been created.
     */
    public void showAnswerNoFinishAnimator(boolean hasRecord){
        if (PatchProxy.proxy(new Object[]{new Byte(hasRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78977, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While micingStatus is 1, none of the answer animations run.
        if (micingStatus == 1) {
            return ;
        }

        // The enclosed branch with no body keeps the finished animation on screen instead of
        // replacing it.
        if(ownNameView != null) {

            //已经发言了
            if(ownNameView.mAnimationType != null && ownNameView.mAnimationType == LottieAnimationType.RESULT_FINISH_VIEW){
                //不需要播放动画
            }else{
                ownNameView.showLottieView(LottieAnimationType.RESULT_NO_FINISH_VIEW);
            }
            //参与答题出栈逻辑
            if(hasRecord){
                // Only one quit animation can be pending; a second call within 2000 ms restarts
                // the delay.
                if(outAnimatorRunnable != null) {
                    handler.removeCallbacks(outAnimatorRunnable);
                }
                // Stored in the field so that release and resetAnswerAnimatorStatus can cancel it.
                outAnimatorRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78992, new Class[]{}, Void.TYPE).isSupported){
                            return ;
                        }
                        showQuitAnswerAnimator();
                    }
                };
                // The quit animation runs 2000 ms later on handler, and itself checks micingStatus
                // again at that time.
                handler.postDelayed(outAnimatorRunnable, 2000);
            }
        }
    }

    /**
     * The single pending quit-answer runnable. It is created in showAnswerNoFinishAnimator and
     * removed in release and resetAnswerAnimatorStatus.
     */
    private Runnable outAnimatorRunnable;

    /**
     * Unlike the not-finished path, this plays the finished animation unconditionally and
     * schedules no quit animation.
     */
    public void showAnswerFinishAnimator(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same guard as the other answer animations: status 1 suppresses them.
        if (micingStatus == 1) {
            return ;
        }
        if(ownNameView != null) {
            ownNameView.showLottieView(LottieAnimationType.RESULT_FINISH_VIEW);
        }
    }

    /**
     * Plays the exit animation that matches the animation currently shown; with no current
     * animation type nothing happens.
     */
    public void showQuitAnswerAnimator(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The guard is checked when the delayed runnable fires, so a status change during the 2000
        // ms delay still suppresses the exit.
        if (micingStatus == 1) {
            return ;
        }
        if(ownNameView != null) {

            //参与答题出栈逻辑
            if(ownNameView.mAnimationType != null) {
                // Any type other than RESULT_FINISH_VIEW exits as RESULT_NO_FINISH_VIEW.
                if (ownNameView.mAnimationType == LottieAnimationType.RESULT_FINISH_VIEW) {
                    //运行动画
                    ownNameView.showOutLottieView(LottieAnimationType.RESULT_FINISH_VIEW);
                } else {
                    //运行动画
                    ownNameView.showOutLottieView(LottieAnimationType.RESULT_NO_FINISH_VIEW);
                }
            }
        }
    }

    /**
     * Cancels a pending quit animation and resets the Lottie state 150 ms later. The delayed task
     * is not stored, so release does not remove it.
     */
    public void resetAnswerAnimatorStatus(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With micingStatus 1, even the pending quit runnable is left in place.
        if (micingStatus == 1) {
            return ;
        }

        // Cancelled first, so a queued quit animation cannot play after the reset.
        if(outAnimatorRunnable != null) {
            handler.removeCallbacks(outAnimatorRunnable);
        }

        // Checked at posting time; the runnable checks ownNameView again because it runs 150 ms
        // later.
        if(ownNameView != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78993, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Resetting is skipped when no animation type is set, since there is then
                    // nothing to reset.
                    if(ownNameView != null && ownNameView.mAnimationType != null) {
                        ownNameView.resetLottieStatus();
                    }
                }
            }, 150);
        }
    }

    /**
     * Forwarded to ownNameView; it does nothing before addNameView.
     */
    public void scoreShow(boolean isNickName) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNickName ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78981, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (ownNameView != null) {
            ownNameView.scoreShow(isNickName);
        }
    }


    /**
     * Passes the change flag and the score to OwnNameView.flush; it does nothing until addNameView
     * has run.
     */
    public void updateScore(boolean isScoreWithChange, int score) {
        if (PatchProxy.proxy(new Object[]{new Byte(isScoreWithChange ? (byte) 1 : (byte) 0), new Integer(score)}, this, changeQuickRedirect, false, 78971, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ownNameView != null) {
            ownNameView.flush(isScoreWithChange, score);
        }

    }

    /**
     * Updates only the score value in the name view; it does nothing until addNameView has run.
     */
    public void updateScoreOnly(int score) {
        if (PatchProxy.proxy(new Object[]{new Integer(score)}, this, changeQuickRedirect, false, 78972, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ownNameView != null) {
            ownNameView.updateScoreOnly(score);
        }
    }

    /**
     * True only in MAIN_VIEW; the states that show the default photo or the user's own icon all
     * report false.
     */
    @Override
    public boolean isShowing() {
        return currentType == TeacherType.MAIN_VIEW;
    }

    /**
     * Returns null in this class, so the loading and error tinting in changeStatus and changeSkin
     * are skipped; an override that returns a color string turns them on.
     */
    public String getMainBgColor() {

        return null;
    }

    /**
     * Builds OwnNameView into mNameRelativeLayout. It must come after initLayout, and each call
     * creates a new OwnNameView and replaces the reference.
     */
    public void addNameView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout, avatar resource set and score flag all come from the config, so a subclass
        // config changes the name area without touching this method.
        ownNameView = new OwnNameView(mContext, mNameRelativeLayout,
                avatarViewConfig.configNameContainerLayout(),
                avatarViewConfig.configOwnAvatarConfig(),
                avatarViewConfig.forceVisibleScore());
    }

    /**
     * Shows or hides the badge, the whole name layer and the name inside ownNameView together.
     * Showing can make the badge visible even when showTitle hid it.
     */
    public void setOwnNameViewVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78974, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(mIvTitle != null) {
            mIvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if(mNameRelativeLayout != null) {
            mNameRelativeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (ownNameView != null) {
            ownNameView.setNameVisible(visible);
        }
    }

    /**
     * 更改皮肤
     */
    private void changeSkin(){
        // Called only from the ERROR_VIEW branch, after mMCameraView has been inflated; it
        // dereferences mMCameraView without a null check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78968, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // May be null when the error layout lacks this id; the tint below checks for that.
        ViewGroup layoutLessonError = mMCameraView.findViewById(R.id.layout_lesson_error);
        // Null in this class (see getMainBgColor), so this tint is skipped unless an override
        // returns a color string.
        String bgColor = getMainBgColor();
        if (!TextUtils.isEmpty(bgColor) && layoutLessonError != null) {
            layoutLessonError.setBackgroundColor(Color.parseColor(bgColor));
        }

        //课件失败图片皮肤
        if (ChangeSkinUtil.isOnlineSkinType()) {
            // Skin resources are read only for an online skin type; otherwise the layout's own
            // image and button stay as they are.
            ImageView imageView = mMCameraView.findViewById(R.id.img_pic);
            String path = ChangeSkinUtil.getInclassSkinPath();
            String imageName = "";
            // imageName stays empty unless both the image view and the skin path exist, so the
            // load below never runs against a null view.
            if (imageView != null && !TextUtils.isEmpty(path)) {
                imageName = ChangeSkinUtil.getResJSONObjectKey(path, "courseWareLoadState", "failImg");
            }
            // The skin's failImg entry under courseWareLoadState is loaded from path + "/" + name
            // + ".png" and passed to Glide as a Bitmap.
            if (!TextUtils.isEmpty(imageName)) {
                Bitmap failImageBmap = ChangeSkinUtil.loadPic(path + "/" + imageName + ".png");
                GlideApp.with(imageView.getContext())
                        .load(failImageBmap).into(imageView);
            }

            //课件失败文字按钮皮肤
            Button btnRefresh = mMCameraView.findViewById(R.id.btn_refresh);
            // The button background comes from getRefreshBtnColor, with 81.0f passed to
            // setNormalBgColor unchanged.
            if (btnRefresh != null) {
                String color = getRefreshBtnColor();
                ChangeSkinUtil.setNormalBgColor(btnRefresh, color, 81.0f);
            }
        }
    }

    /**
     * Reads the refresh button color from the loadingView section of the skin JSON object; used
     * only when an online skin is active.
     */
    public String getRefreshBtnColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78967, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Dereferences the JSON object and its loadingView without null checks.
        return ChangeSkinUtil.getInClassByJsonObject().loadingView.loadingViewRefreshBtnBgColor;
    }

    /**
     * Replaces the branch view: removes the old one, inflates a new one from configBranchLayout,
     * hides it, colors its image and adds it to the content layer. Any exception is logged and
     * swallowed, so a failed call can leave no branch view attached.
     */
    public void attachViewToParent() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78985, new Class[0], Void.TYPE).isSupported){
            return ;
        }
        try {
            // Removing first keeps repeated calls from stacking several branch views in the
            // content layer.
            detachBranchViewsFromParent();
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            // Inflated anew on every call, so showBranchView and hideBranchViewsFromParent always
            // act on the latest instance.
            defaultBranchView = (ViewGroup) mInflater.inflate(avatarViewConfig.configBranchLayout(), null, false);
            teacherDefaultImg = defaultBranchView.findViewById(R.id.teacherDefaultImg);
            // Added hidden; showBranchView makes it visible.
            defaultBranchView.setVisibility(View.GONE);
            if (avatarViewConfig != null) {
                teacherDefaultImg.setBackgroundColor(avatarViewConfig.configBackGroudColor());
            }
            mRcRelativeLayout.addView(defaultBranchView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            log.e("", "attachViewToParent exception");
        }
    }

    /**
     * Detaches the current branch view. Any exception from removeChildView, such as one caused by
     * a null view, is caught and printed.
     */
    public void detachBranchViewsFromParent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // defaultBranchView is not cleared here, so showBranchView can still make the detached
        // view visible.
        try {
            removeChildView(defaultBranchView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the branch view; it stays attached, and the next showBranchView reuses it.
     */
    public void hideBranchViewsFromParent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (defaultBranchView != null) {
            defaultBranchView.setVisibility(View.GONE);
        }
    }

    //展示分支教学布局
    public void showBranchView() {
        // Makes the latest branch view visible and recolors its image; nothing happens before
        // attachViewToParent has run, and exceptions are logged and swallowed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The catch logs the same message as attachViewToParent.
        try {
            if (defaultBranchView != null) {
                defaultBranchView.setVisibility(View.VISIBLE);
                if (avatarViewConfig != null) {
                    teacherDefaultImg.setBackgroundColor(avatarViewConfig.configBackGroudColor());
                }
            }
        } catch (Exception e) {
            log.e("", "attachViewToParent exception");
        }
    }

    /**
     * Set through setLiveType.
     */
    private int liveType;

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

}

/*
 * Runs the photo step of a sign-in screen. It shows either the photo already recorded in the
 * passed Checkinfo or a looping scan animation. The user captures a photo through the router
 * service's take-then-crop flow, the cropped result is uploaded, and the returned picture id is
 * used to sign in. mPid is the shared state: it starts empty, is filled from the check info or by
 * takeSuccess, and decides whether the take button opens the camera or calls requestSign. Camera
 * permission is asked for before capture, and once per lesson from a delayed check posted in
 * onResume and removed in onPause.
 */
package com.dradenor.yike.mvp.plugin.signin.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.DensityUtil;
import com.baidu.media.KeyValueStore;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.StatEventGroup;
import com.baidu.media.ToastUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.media.KeyValueBuilder;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.model.v1.Checkinfo;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.service.ApprouterService;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.plugin.signin.base.BaseSignFragment;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class SignInPhotoFragment extends BaseSignFragment implements View.OnClickListener {
    private ImageView mLeftIv;
    private ImageView mBgIv;
    private ImageView switchIv;
    private ImageView mTitleBgIv;
    private TextView mTake;
    private ImageView mReTake;
    private RecyclingImageView mTakeImage;
    /**
     * Switched between the empty-frame image and the has-photo frame image by changeSkin and
     * takeSuccess.
     */
    private ImageView mIvBorder;// 相框
    /**
     * Read from the arguments in onCreate; supplies lastImg, imgs and score to the rest of the
     * fragment.
     */
    private Checkinfo mResponse;

    private static final String TAKE_STRING = "拍照成功了，快去签到吧～";
    private static final String UN_TAKE_STRING = "拍张照片，让老师看看你今天的样子";
    /**
     * Rebuilt by generateSigninText and used as the take button label once a photo exists.
     */
    private SpannableStringBuilder ssbSign;

    private PermissionHelper permissionHelper;
    /**
     * Set only by takeSuccess and never cleared here; it picks which stat event the character
     * switch reports.
     */
    private boolean mIsTakePhoto = false;
    private LottieAnimationView lavScan;

    /**
     * Stores the check info under KEY_CHECK_INFO, the key onCreate reads back, so the fragment is
     * meant to be created through this method.
     */
    public static SignInPhotoFragment newInstance(Checkinfo response) {
        SignInPhotoFragment messageTabFragment = new SignInPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CHECK_INFO", response);
        messageTabFragment.setArguments(bundle);
        return messageTabFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResponse = (Checkinfo) getArguments().getSerializable("KEY_CHECK_INFO");
        permissionHelper = new PermissionHelper(mActivity);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.mvp_plugin_sing_in_photo;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // When checkDownDataNull returns true, no view is bound and no click listener is set.
        if(checkDownDataNull()) return;

        mLeftIv = findViewById(R.id.left_close_btn);
        mLeftIv.setOnClickListener(this);

        mBgIv = findViewById(R.id.sign_current_bg);
        mTitleBgIv = findViewById(R.id.sign_title_bg);

        switchIv = findViewById(R.id.sign_switch);
        switchIv.setOnClickListener(this);
        mReTake = findViewById(R.id.sign_switch_retake);
        mReTake.setOnClickListener(this);
        mReTake.setVisibility(View.GONE);

        lavScan = findViewById(R.id.lav_sign_in_photo);

        mTake = findViewById(R.id.sign_switch_take);
        mTake.setOnClickListener(this);
        // Built before the has-photo branch below, which puts ssbSign on the take button.
        generateSigninText();

        mTakeImage = findViewById(R.id.sign_take_icon);
        mIvBorder = findViewById(R.id.sign_take_icon_border);

        // True only when lastImg is non-empty and not listed in imgs. In that case lastImg becomes
        // mPid, so tapping the take button signs in directly instead of opening the camera;
        // mIsTakePhoto stays false.
        boolean hasPhoto = mResponse != null && hasTakedPhoto(mResponse);
        if (hasPhoto) {
            mPid = mResponse.lastImg;
            mTakeImage.bind(TextUtil.getBigPic(mPid), R.drawable.mvp_plugin_signin_head_image_default,
                    R.drawable.mvp_plugin_signin_head_image_default);
            mTakeImage.setVisibility(View.VISIBLE);
            mReTake.setVisibility(View.VISIBLE);
            lavScan.cancelAnimation();
            lavScan.setVisibility(View.GONE);
            mTake.setText(ssbSign);
        } else {
            mReTake.setVisibility(View.GONE);
            mTake.setText(R.string.c_signin_taphoto);
            mTakeImage.setVisibility(View.GONE);
            playAnim(lavScan);
            lavScan.setVisibility(View.VISIBLE);
        }
        // The frame image depends on whether a photo is shown, so the same flag is passed on.
        changeSkin(hasPhoto);
    }

    /**
     * 更换皮肤
     */
    private void changeSkin(boolean hasPhoto){
        // 不等于换肤则显示默认
        if(ChangeSkinUtil.getSkinsDownloadType() != 1){
            // For any download type other than 1, only the frame is set, from bundled drawables;
            // every other view keeps its layout image.
            if(hasPhoto)
                mIvBorder.setImageResource(R.drawable.mvp_plugin_sign_hasphoto_frame_bg);
            else
                mIvBorder.setImageResource(R.drawable.mvp_plugin_sign_photo_frame_bg);
            return;
        }

        String path = ChangeSkinUtil.getPreSkinPath();

        // An empty skin path or an empty SignInPhoto config ends the method before the frame is
        // touched, so it keeps its layout image.
        if(TextUtils.isEmpty(path)) return;

        PreSkin.SignInPhoto photo = ChangeSkinUtil.getPreByJsonObject().signInPhoto;

        if(photo.isEmpty()) return;

        // Each skin image is the config field's name plus ".png" inside the skin folder; for
        // example path "/s" and bgImg "bg" load "/s/bg.png".
        Bitmap bitmap = ChangeSkinUtil.loadPic(path + "/" + photo.bgImg + ".png");
        GlideApp.with(mRootView.getContext()).load_11(bitmap).into(mBgIv);

        Bitmap lbg = ChangeSkinUtil.loadPic(path + "/" + photo.leftBgImg + ".png");
        BitmapDrawable nomarD = new BitmapDrawable(getActivity().getResources(), lbg);
        Bitmap lbgPressed = ChangeSkinUtil.loadPic(path + "/" + photo.leftBgPressedImg + ".png");
        BitmapDrawable pressD = new BitmapDrawable(getActivity().getResources(), lbgPressed);
        // The pressed drawable goes in the first slot and the normal one in the last, with the two
        // middle slots left null.
        ChangeSkinUtil.setIvDrawable(mLeftIv, pressD, null, null, nomarD);

        Bitmap titleBitmap = ChangeSkinUtil.loadPic(path + "/" + photo.titleBgImg + ".png");
        GlideApp.with(mRootView.getContext()).load_11(titleBitmap).into(mTitleBgIv);

        // Normal and pressed colours come from the skin config, the empty strings fill the unused
        // colour slots, and the last argument is 80dp converted to pixels; the text is then forced
        // to opaque white.
        ChangeSkinUtil.setBgColor(mTake, photo.takePhotoBtnBgColor, "", photo.takePhotoBtnPressedBgColor, "",
                "", ScreenDensityUtil.dpToPxPrecise(80.0f));
        mTake.setTextColor(0xFFFFFFFF);

        Bitmap charBitmap = ChangeSkinUtil.loadPic(path + "/" + photo.signInCharacterImg + ".png");
        GlideApp.with(mRootView.getContext()).load_11(charBitmap).into(switchIv);

        if(hasPhoto){
            Bitmap hasbitmap = ChangeSkinUtil.loadPic(path + "/" + photo.hasPhotoBgImg + ".png");
            GlideApp.with(mRootView.getContext()).load_11(hasbitmap).into(mIvBorder);
        }
        else{
            Bitmap frameBitmap = ChangeSkinUtil.loadPic(path + "/" + photo.photoBgImg + ".png");
            GlideApp.with(mRootView.getContext()).load_11(frameBitmap).into(mIvBorder);
        }
    }

    /**
     * Shows the one-time camera prompt; it is posted after each resume and removed on pause.
     */
    private Runnable checkRun = new Runnable() {
        @Override
        public void run() {
            operateCameraPermission();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if (getLiveBaseActivity() != null) {
            getLiveBaseActivity().mBaseHandler.removeCallbacks(checkRun);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 400 ms delay gives onPause the chance to remove the prompt if the fragment is left
        // right away.
        postDelayed(checkRun, 400);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionHelper != null) {
            permissionHelper.release();
            permissionHelper = null;
        }
        mActivity = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_close_btn) {
            mActivity.onLiveLeftButtonClicked(v);
        } else if (id == R.id.sign_switch_retake) {
            // 重新拍摄的时候上报统计
            StatEventGroup.onEvent(MvpStat.YK_N296_9_2);
            // Retake always goes through the permission check, even when a photo is already shown.
            judgePermission();
        } else if (id == R.id.sign_switch_take) {
            // 文字的时候有没有图片需要区分打开
            if (TextUtils.isEmpty(mPid)) {
                StatEventGroup.onEvent(MvpStat.YK_N296_2_2);
                judgePermission();
            } else {
                StatEventGroup.onEvent(MvpStat.YK_N296_5_2);
                // Signs in with the current picture id, whether it came from lastImg or from a
                // fresh upload; "2" is passed through as requestSign's first argument.
                requestSign("2", mPid);
            }
        } else if (v.getId() == R.id.sign_switch) {
            // getParentFragment() is cast to SignInFragment, so this fragment has to be hosted
            // inside one.
            if (mIsTakePhoto) {
                StatEventGroup.onEvent(MvpStat.YK_N296_10_2);
            } else {
                StatEventGroup.onEvent(MvpStat.YK_N296_8_2);
            }
            ((SignInFragment) getParentFragment()).showCharacter();
        }
    }

    /**
     * Capture starts at once when camera permission is already held. Otherwise only
     * onPermissionSuccess starts it, while a denial or a permanent denial does nothing.
     */
    private void judgePermission() {
        // 最终确认是否有摄像头权限
        if (!PermissionCheckUtil.hasCameraPermissions(mActivity)) {
            permissionHelper.applyCameraPermissionSignInPhoto(mActivity, new IApplyPermissionCallback() {
                @Override
                public void onPermissionSuccess() {
                    takePhoto();
                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {
                }

                @Override
                public void onPermissionFail() {
                }

                @Override
                public void onPermissionCancel() {
                    // On cancel, the callback hands itself to PermissionHelper2.applyPermission.
                    PermissionHelper2.applyPermission(this);
                }
            });

        } else {
            takePhoto();
        }
    }

    /**
     * These codes tell the capture result from the crop result in onActivityResult, so they must
     * differ from each other.
     */
    private static final int REQUEST_PHOTO = 1111;
    private static final int CROP_PHOTO = 1112;
    /**
     * Never null: it starts as "" and is set only from a lastImg checked to be non-empty, or from
     * a non-empty upload id, so TextUtils.isEmpty in onClick is the only test needed.
     */
    private String mPid = "";

    private void takePhoto() {
        // This fragment is passed as the result target, so the capture result returns to
        // onActivityResult with REQUEST_PHOTO.
        ServiceLocator3.getInstance().getService(ApprouterService.class).takePhoto(mActivity, this, REQUEST_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SignInActivity.L.e("onActivityResult", new KeyValueBuilder().append2("requestCode", requestCode)
                .append2("resultCode", resultCode).build());
        // The capture result yields a file path that is sent on to cropping, and the crop result
        // is uploaded. Result code 100 from capture gets its own toast; any other non-OK code,
        // such as a cancel, is silent.
        if (requestCode == REQUEST_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("RESULT_DATA_FILE_PATH");
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showShortToast("读取图片失败了");
                } else {
                    ServiceLocator3.getInstance().getService(ApprouterService.class).cropPhoto(mActivity, this, path, CROP_PHOTO);
                }
            } else if (resultCode == 100) {
                ToastUtils.showShortToast("读取图片失败，请更换其他图片");
            }
        } else if (requestCode == CROP_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // A non-empty pid goes to takeSuccess. An empty pid while online raises
                // retryCount: with RETRY_COUNT_MAX 1, the first failure (count 1) asks the user to
                // retry, and the next (count 2 > 1) clicks switchIv to pick the cartoon character
                // and resets the count to 0. When offline, a network toast is shown without
                // counting.
                ServiceLocator3.getInstance().getService(ApprouterService.class).uploadPhoto(mActivity, data, new ResultCallback16<String>() {
                    @Override
                    public void callback(String pid) {
                        if (!TextUtils.isEmpty(pid)) {
                            takeSuccess(pid);
                        } else {
                            // 网络没问题时累计失败次数超出上限，默认切换卡通人
                            if (NetUtils.isNetworkConnected()) {
                                if (++retryCount > RETRY_COUNT_MAX) {
                                    ToastUtils.showTextToastLayout("图片上传失败，已为您自动选择卡通头像");
                                    if (switchIv != null) {
                                        switchIv.performClick();
                                    }
                                    retryCount = 0;
                                } else {
                                    ToastUtils.showShortToast("上传失败，请重试");
                                }
                            } else {
                                ToastUtils.showShortToast("网络异常， 请检查网络后重试");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Failed online uploads are counted across attempts, and retryCount is cleared only when the
     * cartoon fallback fires.
     */
    private static final int RETRY_COUNT_MAX = 1;
    private int retryCount = 0;

    /**
     * Shows the uploaded photo, swaps the frame to its has-photo image, hides the scan animation
     * and rebuilds the label, so the take button then signs in instead of opening the camera.
     */
    private void takeSuccess(String pid) {
        mPid = pid;
        mTakeImage.bind(TextUtil.getBigPic(mPid), R.drawable.mvp_plugin_signin_head_image_default,
                R.drawable.mvp_plugin_signin_head_image_default);
        mTakeImage.setVisibility(View.VISIBLE);

        if (ChangeSkinUtil.isOnlineSkinType()) {
            PreSkin.SignInPhoto photo = ChangeSkinUtil.getPreByJsonObject().signInPhoto;
            String path = ChangeSkinUtil.getPreSkinPath();
            // With an online skin but an empty path or an empty hasPhotoBgImg, the frame keeps its
            // previous image.
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(photo.hasPhotoBgImg)) {
                Bitmap bitmap = ChangeSkinUtil.loadPic(path + "/" + photo.hasPhotoBgImg + ".png");
                GlideApp.with(mRootView.getContext()).load_11(bitmap).into(mIvBorder);
            }
        } else {
            mIvBorder.setImageResource(R.drawable.mvp_plugin_sign_hasphoto_frame_bg);
        }
        mIsTakePhoto = true;
        mReTake.setVisibility(View.VISIBLE);
        lavScan.cancelAnimation();
        lavScan.setVisibility(View.GONE);
        generateSigninText();
        mTake.setText(ssbSign);
        StatEventGroup.onEvent(MvpStat.YK_N296_4_1);

        // 需要适配一哈
        if (ScreenDensityUtil.isTablet(getActivity().getApplication())) {
            DensityUtil.adaptDensity(getActivity().getApplication(), getActivity(), 400, 0.9f);
        }
    }

    /**
     * The key is per lesson; for example lessonId 7 gives "7_sign_in_show_permission". The prompt
     * is skipped when permission is held or the flag is already set, so it appears at most once
     * per lesson for the user.
     */
    private void operateCameraPermission() {
        String key = downData.lessonId + "_sign_in_show_permission";
        if (PermissionCheckUtil.hasCameraPermissions(mActivity) || KeyValueStore.getBoolForUser(key)) {
            return;
        }
        // The flag is saved before asking, so a cancel or denial does not bring the prompt back on
        // the next resume.
        KeyValueStore.putBoolForUser(key, true);
        // Every callback is empty except cancel; capture itself only starts from judgePermission.
        permissionHelper.applyCameraPermissionSignInPhoto(mActivity, new IApplyPermissionCallback() {

            @Override
            public void onPermissionSuccess() {
            }

            @Override
            public void onHasAlwaysDeniedPermissionFail() {
            }

            @Override
            public void onPermissionFail() {
            }

            @Override
            public void onPermissionCancel() {
                PermissionHelper2.applyPermission(this);
            }
        });
    }

    /**
     * The label starts from c_signin_photo. When showScore() is true, a space and the formatted
     * score from mResponse are appended, sized at 14dp because AbsoluteSizeSpan is given dip =
     * true.
     */
    private void generateSigninText() {
        String text = getString(R.string.c_signin_photo);
        ssbSign = new SpannableStringBuilder(text);
        if (showScore()) {
            ssbSign.append(" ");
            String scoreStr = getString(R.string.c_signin_score_department, mResponse.score + "");
            SpannableStringBuilder ssbScore = new SpannableStringBuilder(scoreStr);
            // The span covers the whole score string only, so the base text keeps the button's own
            // size.
            ssbScore.setSpan(new AbsoluteSizeSpan(14, true), 0, scoreStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssbSign.append(ssbScore);
        }
    }

    private void playAnim(final LottieAnimationView lavScan) {
        // A null view makes the call do nothing.
        if (null == lavScan) {
            return;
        }
        lavScan.setImageAssetsFolder("mvp_robot_scan/");
        lavScan.setAnimation(R.raw.mvp_robot_scan);
        // 无限循环
        lavScan.setRepeatCount(-1);
        lavScan.playAnimation();
    }

    /**
     * 在mResponse的基础上判断 通过img字段后不能为空， 还有通过img字段不能出现在imgs字段中
     */
    private boolean hasTakedPhoto(Checkinfo info) {
        // imgs is checked before lastImg and is skipped when null. For example, lastImg "a" with
        // imgs [{img:"a"}] gives false, with imgs [{img:"b"}] gives true, and an empty lastImg
        // always gives false.
        if (info == null) {
            return false;
        }
        if (info.imgs != null) {
            for (Checkinfo.ImgsItem item : info.imgs) {
                if (TextUtils.equals(item.img, info.lastImg)) {
                    return false;
                }
            }
        }

        if (TextUtils.isEmpty(info.lastImg)) {
            return false;
        }
        return true;
    }
}

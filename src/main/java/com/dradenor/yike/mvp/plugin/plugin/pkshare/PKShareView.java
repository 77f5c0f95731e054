/*
 * Builds a PK result card over an Activity's root view and turns it into an image that can be
 * saved to the system album or shared to QQ, a WeChat chat or WeChat Moments. The constructor
 * inflates the layout and wires the views and a scale-in animation once. share() then attaches the
 * card to the root view, fills in the avatar, nickname, title, today's date and one row per
 * result, and makes this object the click listener for five buttons. onClick draws the content
 * view into a bitmap. Saving sends it straight to the album, while a share button first writes a
 * JPEG file, saves that to the album, and on success hands the file to the chosen channel on the
 * UI thread.
 */
package com.dradenor.yike.mvp.plugin.plugin.pkshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.RoundedBadgeTransform;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ShareListener;
import com.baidu.media.TimeUtils4;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.router.service.IQqShareUtil;
import com.baidu.homework.router.service.IWXShareUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.UserInfo;

import java.io.File;
import java.util.List;

/**
 * <p>Title: PKShareView</p>
 * <p>Description: 用于展示pk结果，并提供相应的分享</p>
 */
public class PKShareView implements View.OnClickListener {
    /**
     * Robust hot-patch hook: each method first calls PatchProxy with it, and when a loaded patch
     * reports isSupported the method returns at once (with the patch's result where it has one)
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used to inflate layouts, load the animation, find file directories and post back to the UI
     * thread; package-private, unlike the other fields.
     */
    Activity mActivity;
    /**
     * The container the card is added to in share and removed from in close.
     */
    private ViewGroup mRootView;
    private UserInfo mCurrentUser;
    /**
     * The inflated card, created once in init and reused by every share call.
     */
    private View mShareView;

    private FrameLayout flContainner;
    private LinearLayout llContainner;

    private RecyclingImageView mUserPhotoIv;
    private TextView mUserNameTv;
    private TextView mDateTimeTv;
    private TextView mTitleTv;
    private LinearLayout mResultLayout;
    private Animation mScaleInAnim;
    /**
     * The subtree that the scale-in animation runs on and that getShareImg draws into the bitmap,
     * so its laid-out size sets the image size.
     */
    private View mShareContentView;
    private View mContentTopLayout;
    /**
     * Hidden while the scale-in animation runs and shown again when it ends.
     */
    private View mShareChooseLayout;

    /**
     * init runs right away, so the activity must already be able to inflate views; currentUser
     * must be non-null by the time share is called, since share reads its avatar and nickName.
     */
    public PKShareView(Activity activity, ViewGroup rootView, UserInfo currentUser) {
        mActivity = activity;
        mRootView = rootView;
        mCurrentUser = currentUser;

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74365, new Class[0], Void.TYPE).isSupported)
            return;
        // 加载模板样式
        if (mShareView == null) {
            // Inflated with no parent so that share can attach it to mRootView later.
            mShareView = LayoutInflater.from(mActivity).inflate(R.layout.live_pk_share, null);
        }

        mShareContentView = mShareView.findViewById(R.id.pk_share_content_fl);
        flContainner = (FrameLayout) mShareView.findViewById(R.id.fl_pk_share_container);
        llContainner = (LinearLayout) mShareView.findViewById(R.id.ll_pk_share_container);
        mUserPhotoIv = (RecyclingImageView) mShareView.findViewById(R.id.cover_iv);
        mUserNameTv = (TextView) mShareView.findViewById(R.id.cover_name_tv);
        mDateTimeTv = (TextView) mShareView.findViewById(R.id.tv_datetime);
        mTitleTv = (TextView) mShareView.findViewById(R.id.pk_share_title_tv);
        mContentTopLayout = mShareView.findViewById(2131362809);
        mShareChooseLayout = mShareView.findViewById(R.id.pk_share_choose_layout);
        mResultLayout = (LinearLayout) mShareView.findViewById(R.id.ll_pk_result_layout);

        mScaleInAnim = AnimationUtils.loadAnimation(mActivity, R.anim.pk_share_in_anim);
        // Keeps the share buttons hidden until the card has finished scaling in; repeats are
        // ignored.
        mScaleInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74380, new Class[]{Animation.class}, Void.TYPE).isSupported)
                    return;
                if (mShareChooseLayout != null) {
                    mShareChooseLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74381, new Class[]{Animation.class}, Void.TYPE).isSupported)
                    return;
                if (mShareChooseLayout != null) {
                    mShareChooseLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private View createItemView(final String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 74367, new Class[]{String.class}, View.class);
        if (proxyResult.isSupported)
            return (View) proxyResult.result;
        // A null or empty message gives null, and share then skips that entry instead of adding a
        // blank row.
        if (TextUtils.isEmpty(msg))
            return null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Each row is a fresh view with no parent, so the caller supplies its layout params when
        // adding it.
        view = inflater.inflate(R.layout.live_pk_result_item_layout, null);
        TextView askTv = (TextView) view.findViewById(R.id.pk_result_tv);
        askTv.setText(msg);

        return view;
    }

    /**
     * 分享
     */
    public void share(String title, List<String> results) {
        if (PatchProxy.proxy(new Object[]{title, results}, this, changeQuickRedirect, false, 74366, new Class[]{String.class, List.class}, Void.TYPE).isSupported)
            return;
        // 加载模板
        if (mShareView == null) {
            // Only runs if mShareView is still null; init normally inflates it already.
            mShareView = LayoutInflater.from(mActivity).inflate(R.layout.live_pk_share, null);
        }

        // 如果被其他activity添加过了，先删除
        ViewGroup parent = (ViewGroup) mShareView.getParent();
        // A card still attached from an earlier call is removed before it is added again, because
        // addView on a view that already has a parent throws IllegalStateException.
        if (parent != null) {
            mRootView.removeView(mShareView);
        }

        // Background failures are caught and printed so the card is still shown without them.
        try {
            flContainner.setBackgroundResource(R.drawable.bg_live_pk_share_top);
            llContainner.setBackgroundResource(R.drawable.bg_live_pk_share_bottom);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // 添加到根布局中
        mRootView.addView(mShareView);
        mShareView.setVisibility(View.VISIBLE);
        // The animation restarts on every share call, so the choose-share layout is hidden again
        // until it ends.
        mShareContentView.startAnimation(mScaleInAnim);

        // 渲染模板
        // 头像
        mUserPhotoIv.bind(mCurrentUser.avatar, R.drawable.icon_def_teacher_photo, R.drawable.icon_def_teacher_photo
                , new RoundedBadgeTransform(ScreenUtil.dp2px(mActivity, 50f)));
        // 名字
        mUserNameTv.setText(mCurrentUser.nickName);
        // 标题
        mTitleTv.setText(title);
        // 时间
        mDateTimeTv.setText(TimeUtils4.formatDateWithPattern(System.currentTimeMillis(), "yyyy年MM月dd日"));
        // 如果之前添加过答案结果要移除掉
        mResultLayout.removeAllViews();
        // Each non-empty string becomes a full-width row with a 5dp top margin; for example ["A",
        // "", "B"] gives two rows, and a null or empty list leaves the result area empty after the
        // clear above.
        if (results != null && !results.isEmpty()) {
            for (String result : results) {
                View itemView = createItemView(result);
                if (itemView != null) {
                    // 插入答案
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, ScreenUtil.dp2px(5f), 0, 0);
                    mResultLayout.addView(itemView, layoutParams);
                }
            }
        }

        // 设置监听器
        mShareView.findViewById(R.id.pk_share_close_cancle_tv).setOnClickListener(this);
        // Listeners are set again on each share call, but setOnClickListener replaces the previous
        // one, so handlers do not stack up.
        mShareView.findViewById(R.id.pk_share_save_album_tv).setOnClickListener(this);
        mShareView.findViewById(R.id.pk_share_qq_tv).setOnClickListener(this);
        mShareView.findViewById(R.id.pk_share_wechat_tv).setOnClickListener(this);
        mShareView.findViewById(R.id.pk_share_friend_tv).setOnClickListener(this);
    }

    /**
     * 关闭并从根布局中移除
     */
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74377, new Class[0], Void.TYPE).isSupported)
            return;
        // Does nothing if the card was never inflated; otherwise it is hidden, its rows cleared
        // and it is detached, and a later share can show it again.
        if (mShareView != null) {
            mShareView.setVisibility(View.GONE);
            mResultLayout.removeAllViews();
            mRootView.removeView(mShareView);
        }

    }

    public void release() {
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74368, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // Kept final so the asynchronous save callback below can still pass it to shareImage.
        final int id = v.getId();
        // Drawn from the content view's current size on screen, so the card must have been laid
        // out by the time a button is clicked.
        final Bitmap bitmap = getShareImg();
        if (id == R.id.pk_share_close_cancle_tv) {//点击取消
            close();
        } else if (id == R.id.pk_share_save_album_tv) {//保存至相册
            // 保存到系统相册，不用分享
            saveShareImageToAlbum(bitmap);
        } else {
            // 保存分享图
            final File file = createShareImageFile();
            // For the three share buttons the JPEG must be written first, at quality 100; if that
            // fails a toast is shown and neither the album save nor the share happens.
            if (!BitmapUtil.writeToFile(bitmap, file, 100)) {
                ToastUtils.showShortToast("图片保存失败");
                return;
            }
            // 保存到系统相册，并分享
            saveShareImageToAlbum(bitmap, file, new LiveHelper.SaveCallback() {
                // Both callbacks post to the UI thread with runOnUiThread before showing a toast
                // or starting a share, so they work on whichever thread LiveHelper reports from.
                @Override
                public void onFailure(String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{failureMsg}, this, changeQuickRedirect, false, 74383, new Class[]{String.class}, Void.TYPE).isSupported)
                        return;
                    mActivity.runOnUiThread(() -> {
                        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74384, new Class[0], Void.TYPE).isSupported)
                            return;
                        ToastUtils.showShortToast("图片保存失败");
                    });

                }

                @Override
                public void onSuccess(Uri uri) {
                    if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 74382, new Class[]{Uri.class}, Void.TYPE).isSupported)
                        return;
                    // Sharing starts only after the album save succeeds, and it uses the file
                    // written above rather than the returned Uri.
                    mActivity.runOnUiThread(() -> {
                        if (PatchProxy.proxy(new Object[]{id, file}, this, changeQuickRedirect, false, 74385, new Class[]{Integer.TYPE, File.class}, Void.TYPE).isSupported)
                            return;
                        shareImage(id, file);
                    });
                }
            });
        }
    }

    /**
     * Maps the clicked button id to a channel; any other id, such as the close or save button,
     * does nothing here.
     */
    final void shareImage(int viewId, File file) {
        if (PatchProxy.proxy(new Object[]{viewId, file}, this, changeQuickRedirect, false, 74369, new Class[]{Integer.TYPE, File.class}, Void.TYPE).isSupported)
            return;
        if (viewId == R.id.pk_share_qq_tv) {//点击分享到QQ
            PKSharePlugin.L.e("share", "点击分享到QQ");
            shareToQQ(file);
        } else if (viewId == R.id.pk_share_wechat_tv) {//点击分享到微信好友
            PKSharePlugin.L.e("share", "点击分享到微信好友");
            shareToWechat(file);
        } else if (viewId == R.id.pk_share_friend_tv) {//点击分享到微信朋友圈
            PKSharePlugin.L.e("share", "点击分享到微信朋友圈");
            shareToSharePy(file);
        }
    }

    private String getShareDirPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74373, new Class[0], String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // getExternalFilesDir returns null when shared storage is not available, so the app's
        // internal cache directory is used instead; the pkshare path is returned without being
        // created.
        File directory = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory == null) {
            directory = mActivity.getCacheDir();
        }
        return new File(directory, "pkshare").getAbsolutePath();
    }

    private File createShareImageFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74372, new Class[0], File.class);
        if (proxyResult.isSupported)
            return (File) proxyResult.result;
        // Same base directory choice as getShareDirPath, but here the pkshare folder is created if
        // it is missing.
        File directory = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory == null) {
            directory = mActivity.getCacheDir();
        }
        File dir = new File(directory, "pkshare");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is built from the current time in milliseconds, so two calls in the same
        // millisecond give the same file; the file itself is created later by
        // BitmapUtil.writeToFile.
        return new File(dir, "airclass_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 保存至系统相册
     */
    private void saveShareImageToAlbum(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 74370, new Class[]{Bitmap.class}, Void.TYPE).isSupported)
            return;
        // Album-only save with no callback, so its result is not reported back here; the width and
        // height passed are the bitmap's own.
        LiveHelper.saveBitmapToAlbum(mActivity, "Screenshots", LiveHelper.getScreenshotsRelativePath(), bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /**
     * 保存到系统相册，并分享
     */
    private void saveShareImageToAlbum(Bitmap bitmap, File file, LiveHelper.SaveCallback callback) {
        if (PatchProxy.proxy(new Object[]{bitmap, file, callback}, this, changeQuickRedirect, false, 74371, new Class[]{Bitmap.class, File.class, LiveHelper.SaveCallback.class}, Void.TYPE).isSupported)
            return;
        // Same album save, but it also takes the written file and reports through the callback,
        // which decides whether the share goes ahead.
        LiveHelper.saveBitmapFileToAlbum(mActivity, "Screenshots", LiveHelper.getScreenshotsRelativePath(), bitmap, file, bitmap.getWidth(), bitmap.getHeight(), true, callback);
    }

    private Bitmap getShareImg() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74378, new Class[0], Bitmap.class);
        if (proxyResult.isSupported)
            return (Bitmap) proxyResult.result;
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1600 content view needs 1080*1600*4 =
        // 6,912,000 bytes; createBitmap throws IllegalArgumentException if the view has zero width
        // or height, as it does before layout.
        Bitmap b = Bitmap.createBitmap(mShareContentView.getWidth(), mShareContentView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Renders the content view's tree as it is drawn at that moment, onto the new bitmap
        // rather than the screen.
        mShareContentView.draw(c);
        return b;
    }

    /**
     * 分享到微信
     */
    private void shareToWechat(File file){
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 74375, new Class[]{File.class}, Void.TYPE).isSupported)
            return;
        // The WeChat share service is looked up by its ARouter path on every call; SESSION sends
        // the image to a chat.
        IWXShareUtil iWXShareUtil = (IWXShareUtil) ARouter.getInstance().build("/app/live/wxshareutil").navigation();
        iWXShareUtil.sendBigImgToWx(mActivity, IWXShareUtil.ShareType.SESSION, file);
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 74374, new Class[]{File.class}, Void.TYPE).isSupported)
            return;
        // The QQ share service comes from ServiceLocator2; the listener below only logs each
        // event, and a failure also shows a toast with the message.
        IQqShareUtil qqShareUtil = ServiceLocator2.getInstance().getService(IQqShareUtil.class);
        qqShareUtil.sendFileToQq(mActivity, file, new ShareListener() {
            @Override
            public void onShareSuccess(ShareChannel targetChannel) {
                if (PatchProxy.proxy(new Object[]{targetChannel}, this, changeQuickRedirect, false, 74387, new Class[]{ShareChannel.class}, Void.TYPE).isSupported)
                    return;
                PKSharePlugin.L.e("onShareSuccess", "Channel：" + targetChannel);
            }

            @Override
            public void onShareFail(ShareChannel targetChannel, int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{targetChannel, new Integer(errorCode), msg}, this, changeQuickRedirect, false, 74389, new Class[]{ShareChannel.class, Integer.TYPE, String.class}, Void.TYPE).isSupported)
                    return;
                // The SDK's message is shown to the user as it is.
                ToastUtils.showShortToast("分享失败: " + msg);
                PKSharePlugin.L.e("onShareFail", "Channel：" + targetChannel + ", errCode: " + errorCode + ", msg: " + msg);
            }

            @Override
            public void onShareCancel(ShareChannel targetChannel) {
                if (PatchProxy.proxy(new Object[]{targetChannel}, this, changeQuickRedirect, false, 74388, new Class[]{ShareChannel.class}, Void.TYPE).isSupported)
                    return;
                PKSharePlugin.L.e("onShareCancel", "Channel：" + targetChannel);
            }

            @Override
            public void onShareChannelClick(ShareChannel targetChannel) {
                if (PatchProxy.proxy(new Object[]{targetChannel}, this, changeQuickRedirect, false, 74386, new Class[]{ShareChannel.class}, Void.TYPE).isSupported)
                    return;
                PKSharePlugin.L.e("onShareChannelClick", "Channel：" + targetChannel);
            }
        });
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToSharePy(File file){
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 74376, new Class[]{File.class}, Void.TYPE).isSupported)
            return;
        // Same lookup as shareToWechat; TIMELINE posts the image to WeChat Moments instead of a
        // chat.
        IWXShareUtil iWXShareUtil = (IWXShareUtil) ARouter.getInstance().build("/app/live/wxshareutil").navigation();
        iWXShareUtil.sendBigImgToWx(mActivity, IWXShareUtil.ShareType.TIMELINE, file);
    }
}

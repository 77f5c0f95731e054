/*
 * Builds share content and sends it to QQ, Qzone or WeChat, either from a bottom-sheet chooser or
 * straight to one preset channel. A caller fills a ShareBuilder and passes it to showShareDialog.
 * That method runs initData, which copies the builder values into instance fields and prepares the
 * temp image files. When shareStyle is 1 it first renders the share page into an image, then goes
 * on to handleToShare. The per-channel methods read those instance fields when they run, so
 * initData must complete before any share call. Outcomes go to the builder's ShareStatusListener,
 * and the static stat helpers log click and success events through the shared statMap and sOrigin.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.media.FileDownloader;
import com.baidu.media.ForbidBackActivity;
import com.baidu.media.HostConfig;
import com.baidu.media.HostSwitcher;
import com.baidu.media.Logger;
import com.baidu.media.MiscUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.ToastUtils;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.ActivityShareSuccess;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.router.service.IWXShareUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;

import java.io.File;
import java.util.List;

/**
 * Each instance keeps the state of the most recent initData call. The share callbacks read the
 * instance fields when they fire, not when they are created, so initializing the same instance
 * again while a share is pending changes what those callbacks report.
 */
public class ShareUtils {
    public static final String SHARE_PATH = "sharePath";
    public static final String SHARE_PATH_QQ = "2";
    public static final String SHARE_PATH_QZ = "3";
    public static final String SHARE_PATH_WX = "4";
    public static final String SHARE_PATH_WX_CIRCLE = "5";
    private static final String DEF_TITLE = "直播课";
    /**
     * Fallback thumbnail URL: initData writes it into the builder when imageUrl is empty. The host
     * is resolved through HostSwitcher once, when the class is initialized.
     */
    private static final String ICON_URL = "https://" + HostSwitcher.INSTANCE.resolveHost("img.cdn.example") + "/share_icon.jpg";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and overwritten by every initData call, so every stat event, including success events
     * from an earlier instance, carries the origin of the latest initialized share.
     */
    private static String sOrigin;
    /**
     * Maps a sheet button id to a pair of event names. Index 0 is used for ordinary shares and
     * index 1 for ShareType.INVITE, as chosen in stat.
     */
    private static SparseArray<String[]> statMap = new SparseArray<>();

    private static final String VACATION_ICON_URL_TEMP = "http://img.photos.example/vacation_icon.png";
    /**
     * Codes compared with directChannel in handleToShare. The same numbers 0 to 3 are the entries
     * initShareType looks for in typeList (QQ, Qzone, WeChat message, WeChat timeline).
     */
    private static final int SHARE_TYPE_QQ = 0;
    private static final int SHARE_TYPE_QZ = 1;
    private static final int SHARE_TYPE_WX = 2;
    private static final int SHARE_TYPE_WX_CIRCLE = 3;
    private static final int SHARE_TYPE_WEIBO = 4;

    /**
     * Receives the default icon raw resource in initData, and the launcher icon in the fallback
     * WeChat branch of shareToWX.
     */
    File iconFile = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), "icon.jpg");
    /**
     * Receives the weibo image raw resource in initData. In the SHARE_NG branches, whether this
     * file exists decides between a file-based share and a download of imageUrl.
     */
    private File shareFile = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), "share.jpg");
    /**
     * Owns the share sheet, the waiting dialog and the QR popup. dismissViewDialog closes
     * whichever view dialog is currently shown.
     */
    SheetDialogFactory dialogUtil = new SheetDialogFactory();
    Activity activity;
    /**
     * Replaced in initData by a fresh, deleted temp file. The SHARE and SHARE_NG paths download
     * the thumbnail into it, and the capture for shareStyle 1 writes into it.
     */
    File imageFile;
    File weiboImageFile;

    /**
     * -1 means show the chooser sheet. Any other value sends handleToShare straight to the
     * matching SHARE_TYPE_* channel.
     */
    int directChannel = -1;

    /**
     * Copied from the builder by initData. url already has the appid parameter added and its host
     * resolved.
     */
    String title, content, url, imageUrl, weiboContent;
    ShareType shareType;
    /**
     * Only matters in the QR popup: -1 hides the invite code text and its divider, and any other
     * value is shown as the code.
     */
    int inviteCode = -1;

    /**
     * When false and shareType is SHARE or SHARE_NG, initView hides the QR button and reorders the
     * channels using typeList.
     */
    private boolean isVacationParsingShare;

    static {
        // Each button gets its pair of event names. The QR code button has only an invite event,
        // so its ordinary-share slot is null.
        statMap.put(
                R.id.btn_share_qq,
                new String[]{"SHARE_CHANNEL_QQ_CLICK", "INVITE_CHANNEL_QQ_CLICK"}
        );
        statMap.put(
                R.id.btn_share_qzone,
                new String[]{"SHARE_CHANNEL_QZONE_CLICK", "INVITE_CHANNEL_QZONE_CLICK"}
        );
        statMap.put(
                R.id.btn_share_wx_message,
                new String[]{"SHARE_CHANNEL_WEIXIN_MSG_CLK", "INVITE_CHANNEL_WEIXIN_MSG_CLK"}
        );
        statMap.put(
                R.id.btn_share_wx_timeline,
                new String[]{"SHARE_CHANNEL_WEIXIN_TL_CLK", "INVITE_CHANNEL_WEIXIN_TL_CLK"}
        );
        statMap.put(
                R.id.btn_share_weibo,
                new String[]{"SHARE_CHANNEL_WEIBO_CLICK", "INVITE_CHANNEL_WEIBO_CLICK"}
        );
        statMap.put(
                R.id.btn_code,
                new String[]{null, "INVITE_CHANNEL_QRCODE_CLICK"}
        );
    }

    /**
     * Deletes both temp files up front. A leftover shareFile would otherwise make the SHARE_NG
     * branches take the file-based path, and a leftover icon could stand in for a fresh copy.
     */
    public ShareUtils() {
        FileUtils.delFile(iconFile);
        FileUtils.delFile(shareFile);
    }

    /**
     * Pairs a raw icon resource with its hosted copy. rawResId is copied into iconFile by the
     * fallback WeChat branch, and url is the thumbnail for the default QQ and Qzone link shares.
     */
    public enum SHARE_ICON_RES {
        LAUNCHER(R.drawable.ic_launcher, "http://img.static.example/ic_launcher.png");

        public static ChangeQuickRedirect changeQuickRedirect;
        public int rawResId;
        public String url;

        SHARE_ICON_RES(int resId, String url) {
            this.rawResId = resId;
            this.url = url;
        }
    }

    /**
     * Fixed to LAUNCHER; nothing in this class assigns another value.
     */
    SHARE_ICON_RES iconRes = SHARE_ICON_RES.LAUNCHER;

    /**
     * Mutable parameter object. initData writes iconFile, weiboImageFile and imageUrl back into
     * it, and innerShowShareDialog fills dialogTitle, so a reused builder carries those values
     * into the next share.
     */
    public static class ShareBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        Activity activity;
        File iconFile;
        private boolean useSkin = true;
        /**
         * title starts as DEF_TITLE. In the SHARE_NG timeline path, shareToWX checks for this
         * exact value to put content in place of the title.
         */
        String title = DEF_TITLE, content = "", url = "", imageUrl = "", weiboContent = "", origin = "";

        File weiboImageFile;
        /**
         * Only positive values are copied into shareFile by initData; the default -1 skips that
         * step.
         */
        int weiboImageRes = -1;
        /**
         * Before the share runs, showShareDialog overrides this with SHARE_URL2IMG when shareStyle
         * is 1.
         */
        ShareType shareType = ShareType.SHARE;
        CharSequence dialogTitle = "";
        /**
         * 1 makes showShareDialog capture the page at url as an image before sharing. Any other
         * value shares directly.
         */
        int shareStyle;
        /**
         * Same codes as SHARE_TYPE_*. initData copies it into the instance field that
         * handleToShare checks.
         */
        int directChannel = -1;
        /**
         * Optional. Every callback site checks for null before calling it.
         */
        ShareStatusListener mShareStatusListener;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getWeiboContent() {
            return weiboContent;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public File getWeiboImageFile() {
            return weiboImageFile;
        }

        public File getIconFile() {
            return iconFile;
        }

        public int getWeiboImageRes() {
            return weiboImageRes;
        }

        public ShareType getShareType() {
            return shareType;
        }

        public Activity getActivity() {
            return activity;
        }

        public CharSequence getDialogTitle() {
            return dialogTitle;
        }

        /**
         * Sent as the "source" value of the AT_SHARE_CLICK events logged by shareToQQ and
         * shareToWX.
         */
        @Deprecated
        String source = "";

        @Deprecated
        public ShareBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public String getOrigin() {
            return origin;
        }

        public ShareBuilder setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        @Deprecated
        public String getSource() {
            return source;
        }

        /**
         * Channel codes 0 to 3 that initShareType should show. A null list, an empty list, or one
         * with five or more entries leaves the sheet layout as inflated.
         */
        List<Integer> typeList;


        public ShareBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ShareBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public ShareBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareBuilder setWeiboContent(String weiboContent) {
            this.weiboContent = weiboContent;
            return this;
        }

        public ShareBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareBuilder setIconFile(File iconFile) {
            this.iconFile = iconFile;
            return this;
        }

        public ShareBuilder setWeiboImageFile(File weiboImageFile) {
            this.weiboImageFile = weiboImageFile;
            return this;
        }

        public ShareBuilder setWeiboImageRes(int weiboImageRes) {
            this.weiboImageRes = weiboImageRes;
            return this;
        }

        public ShareBuilder setShareType(ShareType shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareBuilder setDialogTitle(CharSequence dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public ShareBuilder shareStyle(int shareStyle) {
            this.shareStyle = shareStyle;
            return this;
        }

        public ShareBuilder setDirectChannel(int directChannel) {
            this.directChannel = directChannel;
            return this;
        }

        public ShareBuilder listen(ShareStatusListener listener) {
            this.mShareStatusListener = listener;
            return this;
        }

        public ShareBuilder typeList(List<Integer> typeList) {
            this.typeList = typeList;
            return this;
        }

        public boolean isUseSkin() {
            return useSkin;
        }

        public ShareBuilder setUseSkin(boolean useSkin) {
            this.useSkin = useSkin;
            return this;
        }
    }

    /**
     * SHARE downloads imageUrl and shares it as an image. SHARE_URL2IMG shares the captured page
     * image. SHARE_NG shares a link with a thumbnail. INVITE falls through to the default link
     * branches and picks the invite event names in stat.
     */
    public enum ShareType {
        SHARE, SHARE_URL2IMG, SHARE_NG, INVITE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum ShareChannel {
        QQ_FRIEND,
        QQ_CIRCLE,
        WEIXIN_FRIEND,
        WEIXIN_CIRCLE,
        WEIBO,
        QRCODE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Reports per-channel results. The WeChat path reports result code -3 as a cancel; any other
     * failure goes to onShareFail.
     */
    public interface ShareStatusListener {
        void onShareSuccess(ShareChannel shareChannel);

        void onShareFail(ShareChannel shareChannel, int errorCode, String errorMsg);

        void onShareCancel(ShareChannel shareChannel);

        void onShareChannelClick(ShareChannel shareChannel);
    }

    /**
     * No-op implementation, so callers override only the callbacks they need.
     */
    public static class ShareStatusListenerAdapter implements ShareStatusListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onShareCancel(ShareChannel shareChannel) {
        }

        @Override
        public void onShareChannelClick(ShareChannel shareChannel) {
        }

        @Override
        public void onShareFail(ShareChannel shareChannel, int errorCode, String errorMsg) {
        }

        @Override
        public void onShareSuccess(ShareChannel shareChannel) {
        }
    }

    /**
     * 生成分享图片，并返回结果
     *
     * @param activity 当前页面
     * @param url      分享图来源url
     * @param saveFile 保存的目标文件
     * @param callBack 0：分享图生成正常；-1：分享图生成发生了错误
     */
    private static void capBitmapFromUrl(final Activity activity, final String url, final File saveFile, final ResultCallback16<Integer> callBack) {
        // As in the other guarded methods, a supported PatchProxy result replaces the whole body.
        // The QQ and WeChat sharing code below is reached only when it is not supported.
        if (PatchProxy.proxy(new Object[]{activity, url, saveFile, callBack}, null, changeQuickRedirect, true, 9736, new Class[]{Activity.class, String.class, File.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // The capture needs a real layout pass. The web view is wrapped in a ScrollView and
        // attached to the activity content root, so it gets measured to the full page height.
        ViewGroup rootView = (FrameLayout) activity.findViewById(android.R.id.content);
        // Must be called before the web view is created. Otherwise a draw records only the visible
        // region instead of the whole document.
        android.webkit.WebView.enableSlowWholeDocumentDraw();
        final HybridWebView webView = new HybridWebView(activity);
        final ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootView.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Alpha 0 keeps the attached view invisible to the user while it can still be laid out and
        // drawn into a canvas.
        webView.setAlpha(0f);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHapticFeedbackEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setDomainMonitorEnabled(true);
        webView.setDomainBlockerEnabled(true);
        webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 9757, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                // A null parent means the error handler or the 20-second timeout has already
                // reported and destroyed the view, so a late finish event stays silent.
                if (webView.getParent() == null) {
                    return;
                }
                // Waits 500 ms after the finish event so the page can render before it is drawn.
                webView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9759, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (webView.getParent() == null) {
                            return;
                        }
                        try {
                            // Width is capped at 720 and the height keeps the aspect ratio.
                            // Example: a 1080×3000 view gives scale 720/1080 ≈ 0.667 and a
                            // 720×2000 bitmap. A 600-wide view keeps scale 1.
                            int newWidth = 720;
                            if (webView.getMeasuredWidth() <= newWidth) {
                                newWidth = webView.getMeasuredWidth();
                            }
                            float scale = (float) newWidth / webView.getMeasuredWidth();
                            int newHeight = (int) ((float) newWidth / webView.getMeasuredWidth() * webView.getMeasuredHeight());
                            final Bitmap bmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bmp);
                            canvas.scale(scale, scale);
                            // Drawing happens on the UI thread. Only the file write moves to the
                            // background, and its post step turns the Boolean into code 0 or -1
                            // for the callback.
                            webView.draw(canvas);
                            TaskUtils.doRapidWork(new TaskUtils.AsyncWorker<Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public Boolean work() {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9760, new Class[0], Boolean.class);
                                    if (proxyResult.isSupported) {
                                        return (Boolean) proxyResult.result;
                                    }
                                    // Writes the bitmap at quality 70; the Boolean result decides
                                    // 0 or -1 in post.
                                    return BitmapUtil.writeToFile(bmp, saveFile, 70);
                                }

                                @Override
                                public void post(Boolean result) {
                                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9761, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (callBack != null) {
                                        callBack.callback(result ? 0 : -1);
                                    }
                                }
                            });
                        } catch (Throwable e) {
                            if (callBack != null) {
                                callBack.callback(-1);
                            }
                        } finally {
                            // The bitmap has already been drawn, so the view is detached and
                            // destroyed at once, even while the write is still pending. That also
                            // makes the timeout find no parent and stay silent.
                            try {
                                destroyWebView(webView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, 500);
            }

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 9758, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A load error reports -1 and detaches the view. Because the view is detached, a
                // pending capture or timeout finds no parent and reports nothing more.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webView.getParent() == null) {
                    return;
                }
                if (callBack != null) {
                    callBack.callback(-1);
                }
                try {
                    destroyWebView(webView);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        });
        webView.loadUrl(url);

        // Timeout after 20 seconds: if nothing has detached the view yet, it reports -1 and tears
        // the view down.
        webView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9764, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (webView != null && webView.getParent() != null) {
                        if (callBack != null) {
                            callBack.callback(-1);
                        }
                        destroyWebView(webView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 20000);
    }

    private static void destroyWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 9737, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null-safe. Removes the wrapping ScrollView from the content root before removing the web
        // view and destroying it, so the view is destroyed only after leaving the hierarchy.
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ScrollView) {
            ViewUtils.removeView((View) parent);
        }
        ViewUtils.removeView(webView);
        webView.destroy();
    }

    /**
     * 处理引导直接分享到指定渠道
     */
    private void handleToShare(ShareBuilder builder, boolean needShareFrom) {
        if (PatchProxy.proxy(new Object[]{builder, new Byte(needShareFrom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9734, new Class[]{ShareBuilder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // -1 opens the chooser sheet. Codes 0 to 3 go to the QQ or WeChat method with the matching
        // button id and flag. Code 4 only shows a not-supported toast, and any other value does
        // nothing.
        if (directChannel == -1) {
            innerShowShareDialog(builder, needShareFrom);
        } else {
            if (directChannel == SHARE_TYPE_QQ) {
                shareToQQ(R.id.btn_share_qq, true, builder, needShareFrom);
            } else if (directChannel == SHARE_TYPE_QZ) {
                shareToQQ(R.id.btn_share_qzone, false, builder, needShareFrom);
            } else if (directChannel == SHARE_TYPE_WX) {
                shareToWX(R.id.btn_share_wx_message, false, builder, needShareFrom);
            } else if (directChannel == SHARE_TYPE_WX_CIRCLE) {
                shareToWX(R.id.btn_share_wx_timeline, true, builder, needShareFrom);
            } else if (directChannel == SHARE_TYPE_WEIBO) {
                Logger.e("不支持分享微博");
                ToastUtils.showShortToast("当前APP暂不支持分享微博哦");
            }
        }
    }

    /**
     * Reorders the sheet for a typeList. Visible buttons come first, hidden ones move to the row
     * end, and hidden slots become INVISIBLE so each row keeps three cells. Example with [0,3]: QQ
     * shows (count 1), and Qzone and message go to the end. The timeline button replaces Qzone at
     * index 1, Qzone moves down, message turns INVISIBLE as filler, and the lower row is hidden.
     */
    private void initShareType(View view, ShareBuilder builder) {
        if (PatchProxy.proxy(new Object[]{view, builder}, this, changeQuickRedirect, false, 9738, new Class[]{View.class, ShareBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        View btnWeixin = view.findViewById(R.id.btn_share_wx_message);
        View btnCircle = view.findViewById(R.id.btn_share_wx_timeline);
        View btnWeiBo = view.findViewById(R.id.btn_share_weibo);
        View btnQQ = view.findViewById(R.id.btn_share_qq);
        View btnQZone = view.findViewById(R.id.btn_share_qzone);
        View btnCode = view.findViewById(R.id.btn_code);
        // Lists outside sizes 1 to 4 return before anything changes, so even the QR button stays
        // as initView left it.
        if (builder.typeList == null || builder.typeList.size() == 0 || builder.typeList.size() >= 5) {
            return;
        }
        btnCode.setVisibility(View.GONE);
        int count = 0;
        // Assumes the sheet root's first child holds the QQ, Qzone and message buttons, and its
        // second child holds the timeline button.
        ViewGroup shareRow = (ViewGroup) ((ViewGroup) view).getChildAt(0);
        ViewGroup downRow = (ViewGroup) ((ViewGroup) view).getChildAt(1);
        if (builder.typeList.contains(0)) {
            btnQQ.setVisibility(View.VISIBLE);
            count++;
        } else {
            btnQQ.setVisibility(View.GONE);
            shareRow.removeView(btnQQ);
            shareRow.addView(btnQQ);
        }
        if (builder.typeList.contains(1)) {
            btnQZone.setVisibility(View.VISIBLE);
            count++;
        } else {
            btnQZone.setVisibility(View.GONE);
            shareRow.removeView(btnQZone);
            shareRow.addView(btnQZone);
        }
        if (builder.typeList.contains(2)) {
            btnWeixin.setVisibility(View.VISIBLE);
            count++;
        } else {
            btnWeixin.setVisibility(View.GONE);
            shareRow.removeView(btnWeixin);
            shareRow.addView(btnWeixin);
        }
        if (builder.typeList.contains(3)) {
            btnCircle.setVisibility(View.VISIBLE);
            count++;
            // With three or fewer channels, the timeline button moves up beside the others. The
            // button it displaces from the top row goes to the end of the lower row.
            if (count < 4) {
                downRow.removeView(btnCircle);
                View last = shareRow.getChildAt(count - 1);
                shareRow.removeView(last);
                shareRow.addView(btnCircle, count - 1);
                downRow.addView(last);
            }
        } else {
            btnCircle.setVisibility(View.GONE);
            downRow.removeView(btnCircle);
            downRow.addView(btnCircle);
        }
        // Up to three channels fit in the top row: the empty top slots become invisible fillers
        // and the lower row is hidden. With four, the lower row's slots after the first become
        // fillers.
        if (count <= 3) {
            int num = 3 - count;
            for (int i = 0; i < num; i++) {
                shareRow.getChildAt(count + i).setVisibility(View.INVISIBLE);
            }
            downRow.setVisibility(View.GONE);
        } else if (count < 6) {
            int num = 6 - count;
            for (int i = 0; i < num; i++) {
                downRow.getChildAt(count - 3 + i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Wires the sheet buttons to their share methods. The Weibo button is always hidden. The QR
     * and typeList changes apply only to non-vacation SHARE and SHARE_NG shares.
     */
    private void initView(final View view, final ShareBuilder builder, final boolean needShareFrom) {
        if (PatchProxy.proxy(new Object[]{view, builder, new Byte(needShareFrom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9739, new Class[]{View.class, ShareBuilder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final View btnWeixin = view.findViewById(R.id.btn_share_wx_message);
        final View btnCircle = view.findViewById(R.id.btn_share_wx_timeline);
        View btnWeiBo = view.findViewById(R.id.btn_share_weibo);
        final View btnQQ = view.findViewById(R.id.btn_share_qq);
        final View btnQZone = view.findViewById(R.id.btn_share_qzone);
        final View btnCode = view.findViewById(R.id.btn_code);
        //微博隐藏
        btnWeiBo.setVisibility(View.INVISIBLE);
        if (!isVacationParsingShare && (shareType == ShareType.SHARE || shareType == ShareType.SHARE_NG)) {
            //邀请码
            btnCode.setVisibility(View.INVISIBLE);
            //处理分享顺序
            initShareType(view, builder);
        }

        // 微信分享
        View.OnClickListener weixinClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9765, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // One listener serves both WeChat buttons; identity with the timeline button
                // selects the timeline target.
                final boolean isShareTimeline = (v == btnCircle);
                shareToWX(v.getId(), isShareTimeline, builder, needShareFrom);
            }
        };
        btnWeixin.setOnClickListener(weixinClickListener);
        btnCircle.setOnClickListener(weixinClickListener);

        // QQ分享
        View.OnClickListener qqClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9766, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same pattern as WeChat: the QQ button shares to a friend, and the other button
                // bound here shares to Qzone.
                final boolean isShareQQ = (v == btnQQ);
                shareToQQ(v.getId(), isShareQQ, builder, needShareFrom);
            }
        };
        btnQQ.setOnClickListener(qqClickListener);
        btnQZone.setOnClickListener(qqClickListener);

        btnCode.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9767, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The QR button does not share. It notifies the listener, swaps the sheet for the
                // QR popup and logs the click through statMap.
                if (builder.mShareStatusListener != null) {
                    builder.mShareStatusListener.onShareChannelClick(ShareChannel.QRCODE);
                }
                View qrCodeView = View.inflate(activity, R.layout.popup_homework_invite_qrcode, null);
                if (inviteCode != -1) {
                    TextView text = (TextView) qrCodeView.findViewById(R.id.tv_invitecode);
                    text.setText(String.valueOf(inviteCode));
                } else {
                    qrCodeView.findViewById(R.id.line_1).setVisibility(View.GONE);
                    qrCodeView.findViewById(R.id.tv_invitecode).setVisibility(View.GONE);
                }
                // Closes the share sheet first so that only the QR popup stays on screen.
                dialogUtil.dismissViewDialog();
                dialogUtil.showViewDialog(activity, null, null, null, null, qrCodeView, true, true, null);
                stat(v.getId(), shareType, url, imageUrl);
            }
        });

        // 取消
        View cancel = view.findViewById(R.id.actionsheet_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9768, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogUtil.dismissViewDialog();
            }
        });
    }

    private void innerShowShareDialog(ShareBuilder builder, boolean needShareFrom) {
        if (PatchProxy.proxy(new Object[]{builder, new Byte(needShareFrom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9735, new Class[]{ShareBuilder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = View.inflate(activity, R.layout.layout_share, null);
        initView(view, builder, needShareFrom);
        // An empty title is replaced with the default string resource and written back into the
        // builder.
        if (TextUtils.isEmpty(builder.dialogTitle)) {
            builder.dialogTitle = activity.getString(R.string.choose_share_type);
        }
        // The sheet is built non-cancelable, with no outside-touch dismiss. It closes only through
        // the cancel button, the QR popup, or the dismiss calls in the share paths.
        dialogUtil.createDefaultSheet(activity)
                .setSheetPadding(0, 0, 0, 0)
                .setContentView(view)
                .setCancelable(false)
                .setTitle(builder.dialogTitle.toString()).setCanceledOnTouchOutside(false)
                .build();
    }

    static void stat(int id, ShareType shareType, String url, String imageUrl) {
        int index = 0;
        if (PatchProxy.proxy(new Object[]{new Integer(id), shareType, url, imageUrl}, null, changeQuickRedirect, true, 9743, new Class[]{Integer.TYPE, ShareType.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Index 1 selects the invite event name for INVITE shares; every other type uses index 0.
        // The id should be a statMap key, since the lookup result is indexed directly.
        if (shareType == ShareType.INVITE) {
            index = 1;
        }
        StatisticsBase.onNlogStatEvent(statMap.get(id)[index],
                new String[]{"shareUrl", url, "imageUrl", imageUrl, "share_origin", sOrigin});
    }

    static void statShareSuccess(int id, String url, String imageUrl) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), url, imageUrl}, null, changeQuickRedirect, true, 9744, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike stat, this checks the lookup. It then logs the index-0 name with a suffix, e.g.
        // SHARE_CHANNEL_QQ_CLICK_SHARE_SUCCESS, before reporting to the server.
        String[] strings = statMap.get(id);
        if (strings == null || strings.length < 1) {
            return;
        }
        StatisticsBase.onNlogStatEvent(strings[0] + "_SHARE_SUCCESS",
                new String[]{"shareUrl", url, "imageUrl", imageUrl, "share_origin", sOrigin});
        statisticsShareSuccessEvent(url);
    }

    private static void statisticsShareSuccessEvent(String url) {
        // An empty url skips the server report. The response and error listeners are empty, so the
        // outcome of the post is not used.
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 9745, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(url)) {
            return;
        }
        ActivityShareSuccess.Input input = ActivityShareSuccess.Input.buildInput(url);
        Net.post(BaseApplication.getApplication(), input, new Net.SuccessListener<ActivityShareSuccess>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(ActivityShareSuccess response) {
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
            }
        });
    }

    /**
     * 初始化 ShareUtils 中用到的变量
     *
     * @return true 表示准备分享资源失败
     */
    public boolean initData(ShareBuilder shareBuilder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareBuilder}, this, changeQuickRedirect, false, 9733, new Class[]{ShareBuilder.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A missing builder or activity throws, instead of taking the true return that other
        // failures use.
        if (shareBuilder == null) {
            throw new NullPointerException("shareBuilder must not be null");
        }
        Activity activity = shareBuilder.activity;
        if (activity == null) {
            throw new NullPointerException("shareBuilder's activity must not be null");
        }
        this.activity = activity;

        // Saving needs external storage mounted and an app external files dir; failing either
        // shows the storage toast instead of copying.
        boolean canSave = "mounted".equals(Environment.getExternalStorageState());
        canSave = canSave && this.activity.getExternalFilesDir(null) != null;

        // A caller-supplied icon counts only if the file exists. Otherwise the default icon is
        // copied from a raw resource id into iconFile and written back to the builder.
        boolean prepared = shareBuilder.iconFile != null && shareBuilder.iconFile.exists();
        if (!prepared) {
            if (canSave) {
                // 默认分享图标
                prepared = FileUtils.readRawIntoFile(this.activity, 2131755085, iconFile);
                if (!prepared) {
                    DialogUtil.showToast(this.activity, R.string.err, false);
                    dialogUtil.dismissViewDialog();
                } else {
                    shareBuilder.iconFile = iconFile;
                }
            } else {
                DialogUtil.showToast(this.activity, R.string.err_storage_read, false);
                dialogUtil.dismissViewDialog();
            }
        }
        // Runs only when no existing weibo file was given and weiboImageRes is positive. When it
        // runs, its outcome becomes the value of prepared.
        if ((shareBuilder.weiboImageFile == null || !shareBuilder.weiboImageFile.exists()) && shareBuilder.weiboImageRes > 0) {
            if (canSave) {
                prepared = FileUtils.readRawIntoFile(this.activity, shareBuilder.weiboImageRes, shareFile);
                if (!prepared) {
                    DialogUtil.showToast(this.activity, R.string.err, false);
                    dialogUtil.dismissViewDialog();
                } else {
                    shareBuilder.weiboImageFile = shareFile;
                }
            } else {
                DialogUtil.showToast(this.activity, R.string.err_storage_read, false);
                dialogUtil.dismissViewDialog();
                prepared = false;
            }
        }

        // true tells showShareDialog to stop; the error toast has already been shown above.
        if (!prepared) {
            return true;
        }
        if (TextUtils.isEmpty(shareBuilder.imageUrl)) {
            shareBuilder.imageUrl = ICON_URL;
        }
        title = shareBuilder.title;
        content = shareBuilder.content;
        // Adds the appid parameter to the builder URL and resolves its host. The per-channel
        // sharechannel tag is added later, in shareToQQ and shareToWX, on top of this value.
        url = HostConfig.resolveHost(MiscUtils.appendQueryParam(shareBuilder.url, "appid", "APP_ID_PLACEHOLDER", false, ""));
        imageUrl = shareBuilder.imageUrl;
        imageFile = shareBuilder.iconFile;

        weiboContent = shareBuilder.weiboContent;
        weiboImageFile = shareBuilder.weiboImageFile;
        shareType = shareBuilder.shareType;
        directChannel = shareBuilder.directChannel;
        // Written into the static field, so stat and statShareSuccess from any instance use this
        // origin from now on.
        sOrigin = shareBuilder.origin;

        // Replaces the builder icon with a fresh, deleted icon1.jpg target. Downloads and the page
        // capture write here, so each share starts without a stale image.
        imageFile = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), "icon1.jpg");
        FileUtils.delFile(imageFile);
        return false;
    }

    /**
     * Shares to a QQ friend when isShareQQ is true, otherwise to Qzone. It picks the call by
     * shareType, logs the click and closes the sheet at once, and the callback reports the outcome
     * later.
     */
    public void shareToQQ(final int id, final boolean isShareQQ, final ShareBuilder builder, boolean needShareFrom) {
        Object[] objects = new Object[4];
        objects[0] = new Integer(id);
        objects[1] = new Byte(isShareQQ ? (byte) 1 : (byte) 0);
        objects[2] = builder;
        objects[3] = new Byte(needShareFrom ? (byte) 1 : (byte) 0);
        Class[] clsArr = new Class[4];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = ShareBuilder.class;
        clsArr[3] = Boolean.TYPE;
        if (PatchProxy.proxy(objects, this, changeQuickRedirect, false, 9740, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Completion logs the success event, notifies the listener, shows a toast and closes the
        // dialog. An error reports code -1 and logs QQ or QZONE but leaves the dialog open. A
        // cancel only notifies and closes.
        QQShareUtils.ShareCallback shareCallback = new QQShareUtils.ShareCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9769, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ShareUtils.statShareSuccess(id, url, imageUrl);
                ShareChannel shareChannel = isShareQQ ? ShareChannel.QQ_FRIEND : ShareChannel.QQ_CIRCLE;
                if (builder.mShareStatusListener != null) {
                    builder.mShareStatusListener.onShareSuccess(shareChannel);
                }
                DialogUtil.showToast(activity, R.string.share_complete, false);
                dialogUtil.dismissViewDialog();
            }

            @Override
            public void onError(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9770, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ShareChannel shareChannel = isShareQQ ? ShareChannel.QQ_FRIEND : ShareChannel.QQ_CIRCLE;
                if (builder.mShareStatusListener != null) {
                    builder.mShareStatusListener.onShareFail(shareChannel, -1, msg);
                }
                if (isShareQQ) {
                    StatisticsBase.onNlogStatEvent("SHARE_ERROR", "QQ");
                } else {
                    StatisticsBase.onNlogStatEvent("SHARE_ERROR", "QZONE");
                }
                DialogUtil.showToast(activity, msg, false);
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9771, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ShareChannel shareChannel = isShareQQ ? ShareChannel.QQ_FRIEND : ShareChannel.QQ_CIRCLE;
                if (builder.mShareStatusListener != null) {
                    builder.mShareStatusListener.onShareCancel(shareChannel);
                }
                dialogUtil.dismissViewDialog();
            }
        };
        String targetUrl = url;

        // With needShareFrom, a sharechannel parameter of qqFriend or qqZone is added to the
        // shared link. The stat calls still receive the untagged url.
        if (needShareFrom) {
            if (isShareQQ) {
                targetUrl = HostConfig.resolveHost(MiscUtils.appendQueryParam(url, "sharechannel", "qqFriend", true, "_"));
            } else {
                targetUrl = HostConfig.resolveHost(MiscUtils.appendQueryParam(url, "sharechannel", "qqZone", true, "_"));
            }
        }

        if (isShareQQ) {
            StatisticsBase.onNlogStatEvent("AT_SHARE_CLICK", new String[]{"type", "qqfriend", "source", builder.source});
            if (builder.mShareStatusListener != null) {
                builder.mShareStatusListener.onShareChannelClick(ShareChannel.QQ_FRIEND);
            }
            // The ForbidBackActivity flag is turned off while the share calls run and restored
            // after. In the SHARE branch the actual share runs later, in the download callback,
            // after the flag is restored.
            if (activity instanceof ForbidBackActivity) {
                ((ForbidBackActivity) activity).setBlockStartActivityException(false);
            }

            // SHARE downloads imageUrl into imageFile, then shares that image. SHARE_URL2IMG
            // shares the captured page already in imageFile. SHARE_NG sends a link with imageUrl,
            // or an invite with shareFile when that file exists. INVITE uses the launcher icon
            // URL.
            if (shareType == ShareType.SHARE) {
                Net.getFileDownloader().download(imageFile.getPath(), imageUrl, new FileDownloader.DownloadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(File response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9772, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        QQShareUtils.shareImgToQQ(activity, imageFile, shareCallback);
                    }
                });
            } else if (shareType == ShareType.SHARE_URL2IMG) {
                QQShareUtils.shareImgToQQ(activity, imageFile, shareCallback);
            } else if (shareType == ShareType.SHARE_NG) {
                if (shareFile == null || !shareFile.exists()) {
                    QQShareUtils.shareUrlToQQ(activity, title, content, imageUrl, targetUrl, shareCallback);
                } else {
                    QQShareUtils.shareInviteQQUser(activity, title, content, shareFile, targetUrl, shareCallback);
                }
            } else {
                //普通分享走这里
                QQShareUtils.shareUrlToQQ(activity, title, content, iconRes.url, targetUrl, shareCallback);
            }

            if (activity instanceof ForbidBackActivity) {
                ((ForbidBackActivity) activity).setBlockStartActivityException(true);
            }
        } else {
            StatisticsBase.onNlogStatEvent("AT_SHARE_CLICK", new String[]{"type", "qzone", "source", builder.source});
            if (builder.mShareStatusListener != null) {
                builder.mShareStatusListener.onShareChannelClick(ShareChannel.QQ_CIRCLE);
            }
            if (activity instanceof ForbidBackActivity) {
                ((ForbidBackActivity) activity).setBlockStartActivityException(false);
            }

            if (shareType == ShareType.SHARE) {
                Net.getFileDownloader().download(imageFile.getPath(), imageUrl, new FileDownloader.DownloadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(File response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9750, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        QQShareUtils.shareImgToQzone(activity, imageFile, shareCallback);
                    }
                });
            } else if (shareType == ShareType.SHARE_URL2IMG) {
                QQShareUtils.shareImgToQzone(activity, imageFile, shareCallback);
            } else if (shareType == ShareType.SHARE_NG) {
                // Qzone link shares receive shareFile along with a thumbnail URL, whether or not
                // that file exists.
                QQShareUtils.shareUrlToQzone(activity, title, content, shareFile, imageUrl, targetUrl, shareCallback);
            } else {
                QQShareUtils.shareUrlToQzone(activity, title, content, shareFile, iconRes.url, targetUrl, shareCallback);
            }

            if (activity instanceof ForbidBackActivity) {
                ((ForbidBackActivity) activity).setBlockStartActivityException(true);
            }
        }

        // Logged and dismissed right after the call starts, so the sheet closes before any
        // download or share result comes back.
        stat(id, shareType, url, imageUrl);
        dialogUtil.dismissViewDialog();
    }

    /**
     * Sends to the WeChat timeline when isShareTimeline is true, otherwise to a chat session. Each
     * call uses a new WxShareUtil whose listener reports the result, while this method logs the
     * click and closes the sheet.
     */
    public void shareToWX(final int id, final boolean isShareTimeline, final ShareBuilder builder, boolean needShareFrom) {
        Object[] objArr = new Object[4];
        objArr[0] = new Integer(id);
        objArr[1] = new Byte(isShareTimeline ? (byte) 1 : (byte) 0);
        objArr[2] = builder;
        objArr[3] = new Byte(needShareFrom ? (byte) 1 : (byte) 0);
        Class[] clsArr = new Class[4];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = ShareBuilder.class;
        clsArr[3] = Boolean.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 9742, clsArr, Void.TYPE).isSupported) {
            return;
        }
        String targetUrl = url;

        if (needShareFrom) {
            if (isShareTimeline) {
                targetUrl = HostConfig.resolveHost(MiscUtils.appendQueryParam(url, "sharechannel", "wechatCircle", true, "_"));
            } else {
                targetUrl = HostConfig.resolveHost(MiscUtils.appendQueryParam(url, "sharechannel", "wechatFriend", true, "_"));
            }
        }

        final String shareUrl = targetUrl;
        final WxShareUtil wxShareUtil = new WxShareUtil();
        // A one-element array, so the download callback can replace the title in place with the
        // content.
        final String[] sendTitle = {title};
        final String sendContent = content;
        wxShareUtil.setOnShareStatusListener(new WxShareUtil.OnShareStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9751, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success logs with the untagged url field, matching shareToQQ. Unlike QQ, neither
                // result handler shows a toast or dismisses a dialog.
                ShareUtils.statShareSuccess(id, ShareUtils.this.url, imageUrl);
                ShareChannel channel = isShareTimeline ? ShareChannel.WEIXIN_CIRCLE : ShareChannel.WEIXIN_FRIEND;
                if (builder.mShareStatusListener != null) {
                    builder.mShareStatusListener.onShareSuccess(channel);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 9752, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ShareChannel shareChannel = isShareTimeline ? ShareChannel.WEIXIN_CIRCLE : ShareChannel.WEIXIN_FRIEND;
                if (builder.mShareStatusListener != null) {
                    // Result code -3 is reported as a cancel. Any other code goes to onShareFail
                    // along with its message.
                    if (errorCode == -3) {
                        builder.mShareStatusListener.onShareCancel(shareChannel);
                    } else {
                        builder.mShareStatusListener.onShareFail(shareChannel, errorCode, errorMsg);
                    }
                }
            }
        });


        IWXShareUtil.ShareType type;
        if (isShareTimeline) {
            StatisticsBase.onNlogStatEvent("AT_SHARE_CLICK", new String[]{"type", "wxcircle", "source", builder.source});
            if (builder.mShareStatusListener != null) {
                builder.mShareStatusListener.onShareChannelClick(ShareChannel.WEIXIN_CIRCLE);
            }
            type = IWXShareUtil.ShareType.TIMELINE;
        } else {
            StatisticsBase.onNlogStatEvent("AT_SHARE_CLICK", new String[]{"type", "wxfriend", "source", builder.source});
            if (builder.mShareStatusListener != null) {
                builder.mShareStatusListener.onShareChannelClick(ShareChannel.WEIXIN_FRIEND);
            }
            type = IWXShareUtil.ShareType.SESSION;
        }

        // SHARE downloads imageUrl into imageFile and sends it as an image. SHARE_URL2IMG sends
        // the captured page in imageFile right away.
        if (shareType == ShareType.SHARE) {
            Net.getFileDownloader().download(imageFile.getPath(), imageUrl, new FileDownloader.DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File file) {
                    if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 9753, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    wxShareUtil.sendImgToWx(activity, type, ShareUtils.this.imageFile);
                    dialogUtil.dismissViewDialog();
                }
            });
        } else if (shareType == ShareType.SHARE_URL2IMG) {
            wxShareUtil.sendImgToWx(activity, type, imageFile);
            dialogUtil.dismissViewDialog();
        } else if (shareType == ShareType.SHARE_NG) {
            // Without an existing shareFile, the thumbnail is downloaded first. Otherwise
            // shareFile is the thumbnail and the link is sent at once.
            if (shareFile == null || !shareFile.exists()) {
                Logger.log("ShareUtils", "begin download");
                Net.getFileDownloader().download(imageFile.getPath(), imageUrl, new FileDownloader.DownloadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(File file) {
                        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 9754, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.log("ShareUtils", "download success");
                        if (type == IWXShareUtil.ShareType.TIMELINE) {
                            // The timeline gets one text for title and description. A default
                            // title is swapped for content: with title 直播课 and content "Math
                            // class", both fields become "Math class". A session keeps title and
                            // content separate.
                            if (sendTitle[0].equals(DEF_TITLE)) {
                                sendTitle[0] = sendContent;
                            }
                            wxShareUtil.sendUrlToWx(activity, type, sendTitle[0], sendTitle[0], imageFile, shareUrl);
                        } else if (type == IWXShareUtil.ShareType.SESSION) {
                            wxShareUtil.sendUrlToWx(activity, type, sendTitle[0], sendContent, imageFile, shareUrl);
                        }
                        dialogUtil.dismissViewDialog();
                    }
                });
            } else {
                if (type == IWXShareUtil.ShareType.TIMELINE) {
                    if (sendTitle[0].equals(DEF_TITLE)) {
                        sendTitle[0] = sendContent;
                    }
                    wxShareUtil.sendUrlToWx(activity, type, sendTitle[0], sendTitle[0], shareFile, shareUrl);
                } else if (type == IWXShareUtil.ShareType.SESSION) {
                    wxShareUtil.sendUrlToWx(activity, type, sendTitle[0], sendContent, shareFile, shareUrl);
                }
                dialogUtil.dismissViewDialog();
            }
        } else {
            // Default path, e.g. INVITE: the launcher icon is copied into iconFile, and only if
            // that works is imageUrl downloaded. The link is then sent with the downloaded
            // imageFile as thumbnail. A failed copy or missing storage shows a toast and sends
            // nothing.
            final String shareContent = sendContent;
            boolean canSave = "mounted".equals(Environment.getExternalStorageState());
            canSave = canSave && this.activity.getExternalFilesDir(null) != null;
            if (canSave) {
                boolean b = FileUtils.readRawIntoFile(this.activity, iconRes.rawResId, iconFile);
                if (b) {
                    Net.getFileDownloader().download(imageFile.getPath(), imageUrl, new FileDownloader.DownloadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(File file) {
                            if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 9755, new Class[]{File.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            wxShareUtil.sendUrlToWx(activity, type, sendTitle[0], shareContent, imageFile, shareUrl);
                            dialogUtil.dismissViewDialog();
                        }
                    });
                } else {
                    DialogUtil.showToast(this.activity, R.string.err, false);
                }
            } else {
                DialogUtil.showToast(this.activity, R.string.err_storage_read, false);
            }
        }

        // As in shareToQQ, the click is logged and the sheet closed before the download callbacks
        // run.
        stat(id, shareType, url, imageUrl);
        dialogUtil.dismissViewDialog();
    }

    public void shareToWeibo(final ShareBuilder builder, boolean needShareFrom) {
        if (PatchProxy.proxy(new Object[]{builder, new Byte(needShareFrom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9741, new Class[]{ShareBuilder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Weibo is not supported: this logs and shows a toast, and neither the builder nor the
        // flag is used.
        Logger.e("不支持分享微博");
        ToastUtils.showShortToast("当前APP暂不支持分享微博哦");
    }

    public void showShareDialog(ShareBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 9731, new Class[]{ShareBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shares the link without a sharechannel tag.
        showShareDialog(builder, false);
    }

    //shareBuilder 保存分享的数据，例如标题 内容 url 连接等等
    public void showShareDialog(final ShareBuilder shareBuilder, final boolean needShareFrom) {
        if (PatchProxy.proxy(new Object[]{shareBuilder, new Byte(needShareFrom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9732, new Class[]{ShareBuilder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //初始化 shareBuilder 中的数据
        boolean noData = initData(shareBuilder);
        if (noData) {
            return;
        }
        // 样式1：先把网页截成图片再分享
        if (shareBuilder.shareStyle == 1) {
            // shareStyle 1 forces SHARE_URL2IMG whatever the builder's shareType is. The page at
            // the appid-tagged url is captured into imageFile, which the image branches then
            // share.
            shareType = ShareType.SHARE_URL2IMG;
            dialogUtil.showWaitingDialog(activity, "处理中...");
            capBitmapFromUrl(activity, url, imageFile,
                    new ResultCallback16<Integer>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void callback(Integer resultCode) {
                            if (PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 9748, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogUtil.dismissWaitingDialog();
                            // Code 0 means the capture file was written, so sharing continues.
                            // Code -1 covers a load error, a capture or write failure, and the
                            // 20-second timeout.
                            if (resultCode == 0) {
                                handleToShare(shareBuilder, needShareFrom);
                            } else {
                                DialogUtil.showToast("图片生成失败，请稍后重试！");
                            }
                        }

                    }
            );
        } else {
            // Every other style skips the capture and goes straight to the sheet or the preset
            // channel.
            handleToShare(shareBuilder, needShareFrom);
        }
    }
}

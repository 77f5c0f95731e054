/*
 * Shared sharing definitions: string and int codes for each target, a static list of six share
 * items built when the class loads, callback interfaces, and a ShareParams holder with chaining
 * setters. The class's static setup reads a default icon URL from app resources through
 * BaseAppManager, so the application must be reachable before this class is first touched.
 * ShareIcon reads that URL when it is initialized and falls back to a built-in URL when it is
 * empty. ShareParams defaults its launch icon to ShareIcon.LAUNCHER and copies the default title
 * when it is built.
 */
package com.baidu.homework.share;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.Labeled;
import com.baidu.media.ShareItem;
import com.baidu.media.ShareItemClickListener;
import com.baidu.media.SheetDialogFactory;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.IUiListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils implements INoProguard {
    /**
     * Not final. ShareParams copies its value when each instance is built, so a change affects
     * only params created afterwards.
     */
    public static String SHARE_DEFAULT_TITLE = "示例应用";
    /**
     * Extra key under which one of the path codes below is carried.
     */
    public static final String SHARE_PATH = "sharePath";
    public static final String SHARE_PATH_COPY = "7";
    /**
     * Each path code equals the matching SHARE_TYPE value plus 2. For example, QQ is type 0 and
     * path "2", and copy is type 5 and path "7".
     */
    public static final String SHARE_PATH_QQ = "2";
    public static final String SHARE_PATH_QZ = "3";
    public static final String SHARE_PATH_WEIBO = "6";
    public static final String SHARE_PATH_WX = "4";
    public static final String SHARE_PATH_WX_CIRCLE = "5";
    public static final int SHARE_TYPE_COPY = 5;
    /**
     * These ids match the item ids added in the static block and the ordinal of the matching
     * SharePlatform constant. For example, QZ is 1, which is QQ_CIRCLE's ordinal.
     */
    public static final int SHARE_TYPE_QQ = 0;
    public static final int SHARE_TYPE_QZ = 1;
    public static final int SHARE_TYPE_WEIBO = 4;
    public static final int SHARE_TYPE_WX = 2;
    public static final int SHARE_TYPE_WX_CIRCLE = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mutable list shared by all callers. It is filled once, in id order 0 to 5, by the static
     * block.
     */
    static List<ShareItem> STATIC_SHARE_COMM_ITEM;
    /**
     * Runs before the static block and before ShareIcon first reads it. An empty value makes
     * ShareIcon use its fallback URL.
     */
    static String shareIconResUrl = BaseAppManager.getApplication().getString(R.string.hybrid_share_default_icon_url);

    public enum SharePlatform {
        QQ_FRIEND,
        QQ_CIRCLE,
        WEIXIN_FRIEND,
        WEIXIN_CIRCLE,
        WEIBO,
        COPY;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum ShareSource {
        FROM_PICSEARCH,
        FROM_UGCDETAILPAGER,
        FROM_UGCDETAILPAGER_MAIN,
        FROM_DEFAULT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * onCancel carries no platform. The other methods report progress and errors for one platform,
     * and the error callback carries an int code and a message.
     */
    public interface ShareCallback {
        void onCancel();

        void onError(SharePlatform sharePlatform, int i, String str);

        void onPrepared(SharePlatform sharePlatform);

        void onStart(SharePlatform sharePlatform);

        void onSuccess(SharePlatform sharePlatform);
    }

    /**
     * Lets a caller receive the listener object of the Tencent login and share SDK.
     */
    public interface UiListenerCallback {
        void setUiListener(IUiListener iUiListener);
    }

    static {
        // The list must exist before the add calls below, which append to it.
        List<ShareItem> list = new ArrayList<>();
        STATIC_SHARE_COMM_ITEM = list;
        addShareItemToStatic(0, R.drawable.share_qq, "QQ");
        addShareItemToStatic(1, R.drawable.share_qzone, "QQ空间");
        addShareItemToStatic(2, R.drawable.share_weixin, "微信");
        addShareItemToStatic(3, R.drawable.share_wxcircle, "朋友圈");
        addShareItemToStatic(4, R.drawable.share_weibo, "新浪微博");
        addShareItemToStatic(5, R.drawable.share_copy, "复制链接");
    }

    /**
     * Builds one item and appends it to the shared static list. Calling it again with the same id
     * adds a duplicate rather than replacing the entry.
     */
    private static void addShareItemToStatic(int id, int iconResId, String title) {
        if (!PatchProxy.proxy(new Object[]{new Integer(id), new Integer(iconResId), title}, (Object) null, changeQuickRedirect, true, 16410, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            ShareItem item = new ShareItem();
            item.setTitle(title);
            item.setIconResId(iconResId);
            item.setId(id);
            STATIC_SHARE_COMM_ITEM.add(item);
        }
    }

    public SheetDialogFactory getDialogUtil() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16411, new Class[0], SheetDialogFactory.class);
        // Returns a new factory on each call unless the patch proxy supplies one.
        return proxyResult.isSupported ? (SheetDialogFactory) proxyResult.result : new SheetDialogFactory();
    }

    public SharePosterDialog showSharePosterDialog(Context context) {
        return null;
    }

    public void showShareDialog(ShareParams shareParams) {
    }

    public void showShareDialog(ShareParams shareParams, ShareSource from) {
    }

    public void showShareDialog(ShareParams shareParams, boolean overScreen, ShareSource from) {
    }

    public void directShare(ShareParams shareParams) {
    }

    public void dismissDialog() {
    }

    /**
     * Share request data whose setters return this, so calls can be chained. Text fields default
     * to empty strings rather than null, requestCode defaults to -1, cancelable is true and the
     * mode is SHARE.
     */
    public static class ShareParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        ShareItemClickListener config;
        Activity activity;
        String imagePath;
        File imageFile;
        int sourceId;
        private String extraDataJson;
        int maxCount;
        List<? extends Labeled> extraItems;
        ShareItemClickListener posterConfig;
        int displayMode;
        int posterFlags;
        ShareCallback callback;
        List<Integer> iconResIds;
        /**
         * Taken from SHARE_DEFAULT_TITLE at construction time.
         */
        String title = ShareUtils.SHARE_DEFAULT_TITLE;
        String content = "";
        String description = "";
        String imageUrl = "";
        String linkUrl = "";
        String subTitle = "";
        String legacyUrl = "";
        String programPath = "";
        int style = 0;
        String hint = "";
        int requestCode = -1;
        String extra = "";
        String footer = "";
        CharSequence spannedText = "";
        /**
         * Using this enum here triggers ShareIcon initialization, which in turn needs ShareUtils'
         * resource URL.
         */
        ShareIcon launchFrom = ShareIcon.LAUNCHER;
        @Deprecated
        String iconUrl = "";
        String tag = "";
        private boolean cancelable = true;
        ShareMode shareMode = ShareMode.SHARE;
        /**
         * Starts empty for each instance, so separate params never share an item list.
         */
        List<ShareItem> shareItems = new ArrayList<>();

        public String getTitle() {
            return this.title;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public int getSourceId() {
            return this.sourceId;
        }

        public ShareParams setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public ShareParams setShareMode(ShareMode shareMode) {
            this.shareMode = shareMode;
            return this;
        }

        public String getExtraDataJson() {
            return this.extraDataJson;
        }

        public ShareParams setSourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public File getImageFile() {
            return this.imageFile;
        }

        public ShareParams setCallback(ShareCallback callback) {
            this.callback = callback;
            return this;
        }

        public String getContent() {
            return this.content;
        }

        public ShareParams setImageFile(File imageFile) {
            this.imageFile = imageFile;
            return this;
        }

        public String getDescription() {
            return this.description;
        }

        public int getRequestCode() {
            return this.requestCode;
        }

        public ShareParams setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ShareParams setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ShareParams setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ShareParams setIconResIds(List<Integer> iconResIds) {
            this.iconResIds = iconResIds;
            return this;
        }
    }

    /**
     * Pairs a raw resource id with an image URL. -1 marks a constant that has no resource id, so
     * only its URL applies.
     */
    public enum ShareIcon {
        VACATION_ICON_URL_TEMP(-1, "https://photo.example/vacation_icon.png"),
        /**
         * Uses the resource-configured URL when it is non-empty, otherwise the fixed fallback;
         * LAUNCHER applies the same rule.
         */
        ICON_URL(-1, !TextUtil.isEmpty(ShareUtils.shareIconResUrl) ? ShareUtils.shareIconResUrl : "https://img.company.example/share_icon.png@w_144,h_144"),
        LAUNCHER(2131755085, !TextUtil.isEmpty(ShareUtils.shareIconResUrl) ? ShareUtils.shareIconResUrl : "https://img.company.example/share_icon.png@w_144,h_144"),
        VACATION(2131755346, "https://photo.example/vacation_icon.png"),
        Q_COIN(2131755294, "https://photo.example/qcoin_icon.png");
        
        public static ChangeQuickRedirect changeQuickRedirect;
        public int rawResId;
        public String url;

        private ShareIcon(int resId, String url2) {
            this.rawResId = resId;
            this.url = url2;
        }
    }

    public enum ShareMode {
        SHARE,
        SHARE_URL2IMG,
        SHARE_NG,
        INVITE,
        SHARE_FILE,
        SHARE_MINIPROGRAM;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public void shareAudioToWX(Activity activity, String title, String content, File imageFile, String audioUrl, String targetUrl, String ext, ShareCallback mShareCallback) {
    }

    public void shareAudioToWXCircle(Activity activity, String title, String content, File imageFile, String audioUrl, String targetUrl, String ext, ShareCallback mShareCallback) {
    }

    public void shareBigImageToWx(Activity activity, File bigImage, String imagePath, String thumbImagePath, ShareCallback callback) {
    }

    public void shareBigImageWXCircle(Activity activity, File bigImage, String imagePath, String thumbImagePath, ShareCallback callback) {
    }

    public void shareFileToQQ(Activity activity, File file, String srcPath, ShareCallback callback) {
    }

    public void shareFileToQQ(Activity activity, String imageUrl, String srcPath, String originUrl, String title, ShareCallback callback) {
    }

    public void shareFileToWx(Activity activity, File file, String srcPath, ShareCallback callback) {
    }

    public void shareFileToWx(Activity activity, String imageUrl, String srcPath, String originUrl, String title, ShareCallback callback) {
    }

    public void shareImageToQQ(Activity activity, File imageFile, String appName, String url, ShareCallback callback) {
    }

    public void shareImageToQQ(Activity activity, String imageUrl, String appName, String title, ShareCallback callback) {
    }

    public void shareImageToQzone(Activity activity, File imageFile, String title, String ext, ShareCallback callback) {
    }

    public void shareImageToQzone(Activity activity, String imageUrl, String title, String ext, ShareCallback callback) {
    }

    public void shareImageToWXCircle(Activity activity, File imageFile, String title, String ext, ShareCallback callback) {
    }

    public void shareImageToWXCircle(Activity activity, String imageUrl, String title, String ext, ShareCallback callback) {
    }

    public void shareImageToWx(Activity activity, File imageFile, String title, String ext, ShareCallback callback) {
    }

    public void shareImageToWx(Activity activity, String imageUrl, String title, String ext, ShareCallback callback) {
    }

    public void shareProgramToWx(Activity activity, String originId, String path, String text, File mShareImageFile, String extra, String mTitle, int type, ShareCallback mShareCallback) {
    }

    public void shareProgramToWx(Activity activity, String originId, String path, String text, String extra, String imageUrl, String mTitle, int type, ShareCallback mShareCallback) {
    }

    public void shareProgramToWx(Activity activity, String originId, String path, String text, File mShareImageFile, String extra, String mTitle, ShareCallback mShareCallback) {
    }

    public void shareToWeibo(Activity activity, ShareMode shareMode, String imageUrl, File imageFile, String appName, String content, ShareCallback callback) {
    }

    public void shareUrlToQQ(Activity activity, String title, String customer, String url, String imageUrl, String transcribeTitle, ShareCallback callback) {
    }

    public void shareUrlToQzone(Activity activity, String title, String customer, String url, String imageUrl, String transcribeTitle, ShareCallback callback) {
    }

    public void shareUrlToWX(Activity activity, String title, String customer, File imageFile, String url, String imageUrl, ShareCallback callback) {
    }

    public void shareUrlToWXCircle(Activity activity, String title, String customer, File imageFile, String url, String imageUrl, ShareCallback callback) {
    }

    public void shareUrlToWeibo(Activity activity, String appName, File imageFile, String title, String ext, ShareCallback callback) {
    }
}

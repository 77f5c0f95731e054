/*
 * Implements the app's social sharing: a bottom-sheet channel picker built from ShareParams, a
 * direct path that skips the picker, and one-call helpers for QQ friend, Qzone, WeChat chat,
 * WeChat circle, clipboard copy and Weibo (which only reports that it is unsupported).
 * showShareDialog and directShareParamFormat prepare the params in the same order: image fill,
 * mode conversion, default cover, and an optional web-page screenshot for requestCode 1. They then
 * either open the sheet or dispatch at once. A sheet click or a direct dispatch rewrites linkUrl
 * with a channel parameter, records click statistics and calls doShare, which picks a to* method
 * by request code; each to* method wraps the caller's ShareCallback, downloads images or files
 * first when needed, and hands off to QqShare or TraceLogger. The dialogUtil factory is the state
 * shared by all flows, and most methods start with a Robust PatchProxy check that lets a loaded
 * hot patch replace the body.
 */
package com.baidu.homework.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.StatisticsUtil;
import com.baidu.media.ShareItemClickListener;
import com.baidu.media.WebViewScreenshot;
import com.baidu.media.ShareItem;
import com.baidu.media.ResultCallback16;
import com.baidu.media.RequestException;
import com.baidu.media.TempFileUtils;
import com.baidu.media.ReflectUtil;
import com.baidu.media.BottomSheetBuilder2;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.ToastUtil7;
import com.baidu.media.DownloadListener7.DownloadCallback;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.share.widgets.ShareListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Concrete ShareUtils. Channel request codes are shared by doShare, statAtItemClick and
 * getShareUrlWithChannelParams: 0 QQ friend, 1 Qzone, 2 WeChat friend, 3 WeChat circle, 4 Weibo, 5
 * copy link. The bind helpers reuse 0 to 3 as statistics channel ids, and toCopy reports 4.
 */
public class ShareUtils_Impl extends ShareUtils {

    /**
     * Robust hot-patch hook. While it is null, each PatchProxy.proxy call reports isSupported
     * false and the method runs its own body. Once a patch for this class is loaded, a proxied
     * method returns the patch's result instead. Each anonymous class below declares its own field
     * for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single sheet-dialog factory used by all flows. The waiting dialog shown during a screenshot
     * and the share sheet both go through it, and dismissViewDialog reaches it via getDialogUtil.
     */
    SheetDialogFactory dialogUtil = new SheetDialogFactory();

    /**
     * Adds or updates one query parameter and returns the resulting URL string. The append flag
     * decides whether an existing value is extended or replaced, and separator joins the old and
     * new values.
     */
    private String appendQueryIntoUrl(String url, String key, String value, boolean append, String separator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key, value, new Byte(append ? (byte) 1 : (byte) 0), separator}, this, changeQuickRedirect, false, 16475, new Class[]{String.class, String.class, String.class, Boolean.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty url or key yields an empty string, not the input URL, so callers receive "" for
        // an empty link.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        // getQueryParameter returns null only when the key is missing. A key present with an empty
        // value still enters this rebuild branch, where the append case then writes just value.
        if (uri.getQueryParameter(key) != null) {
            // Rebuild the query, replacing or extending the existing value of the key
            Uri.Builder builder = uri.buildUpon();
            // The query is cleared and re-added in the order given by getQueryParameterNames. That
            // method returns a set and getQueryParameter returns the first value, so a repeated
            // name collapses to a single pair carrying its first value.
            builder.clearQuery();
            for (String name : uri.getQueryParameterNames()) {
                if (key.equals(name)) {
                    if (append) {
                        String oldValue = uri.getQueryParameter(key);
                        // With append, the existing value is extended: sharechannel=qqFriend plus
                        // value qqZone and separator "_" becomes sharechannel=qqFriend_qqZone.
                        // Uri.Builder encodes each pair it appends.
                        builder.appendQueryParameter(key, TextUtils.isEmpty(oldValue) ? value : oldValue + separator + value);
                    } else {
                        builder.appendQueryParameter(key, value);
                    }
                } else {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                }
            }
            return builder.toString();
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /**
     * Wraps the caller's ShareCallback in a QqShare.ShareCallback for the QQ friend channel.
     * combineUrl, path, extra and from are only passed on to statShareSuccess under channel 0, and
     * from also tags the failure statistic. All three result paths close the share sheet.
     */
    private com.baidu.homework.share.QqShare.ShareCallback bindQQCallbackAndListener(
            final Activity activity,
            final ShareCallback callback,
            final String combineUrl,
            final String path,
            final String extra,
            final String from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback, combineUrl, path, extra, from}, this, changeQuickRedirect, false, 16444, new Class[]{Activity.class, ShareCallback.class, String.class, String.class, String.class, String.class}, com.baidu.homework.share.QqShare.ShareCallback.class);
        if (result.isSupported) {
            return (com.baidu.homework.share.QqShare.ShareCallback) result.result;
        }
        com.baidu.homework.share.QqShare.ShareCallback callback2 = new com.baidu.homework.share.QqShare.ShareCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16497, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The success statistic is recorded before the caller is told, so it is sent even
                // when callback is null.
                ShareUtils_Impl.statShareSuccess(activity, 0, combineUrl, path, extra, from);
                if (callback != null) {
                    callback.onStart(SharePlatform.QQ_FRIEND);
                }
                // The success toast and the dismissal run whether or not a caller callback exists.
                ToastUtil7.showResToast(activity, R.string.share_success, false);
                dismissViewDialog();
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16499, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(SharePlatform.QQ_FRIEND);
                }
                dismissViewDialog();
            }

            @Override
            public void onError(String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 16498, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    // errorMsg goes to the caller with code -1 and is also shown to the user as a
                    // toast.
                    callback.onError(SharePlatform.QQ_FRIEND, -1, errorMsg);
                }
                StatisticsUtil.statQqShareFail(from);
                ToastUtil7.showToast(activity, errorMsg, false);
                dismissViewDialog();
            }
        };
        // onPrepared fires at bind time, before the wrapper is returned and so before any share
        // request can deliver a result through it. Callers that bind and then decide not to share
        // have still signalled preparation.
        if (callback != null) {
            callback.onPrepared(SharePlatform.QQ_FRIEND);
        }
        return callback2;
    }

    /**
     * Qzone variant of the QQ wrapper, reporting SharePlatform.QQ_CIRCLE, statistics channel 1 and
     * the Qzone failure statistic. Here only onCancel calls dismissViewDialog; completion and
     * error leave the sheet as it is.
     */
    private com.baidu.homework.share.QqShare.ShareCallback bindQzoneCallbackAndListener(
            final Activity activity,
            final ShareCallback callback,
            final String combineUrl,
            final String path,
            final String extra,
            final String from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback, combineUrl, path, extra, from}, this, changeQuickRedirect, false, 16450, new Class[]{Activity.class, ShareCallback.class, String.class, String.class, String.class, String.class}, com.baidu.homework.share.QqShare.ShareCallback.class);
        if (result.isSupported) {
            return (com.baidu.homework.share.QqShare.ShareCallback) result.result;
        }
        com.baidu.homework.share.QqShare.ShareCallback callback2 = new com.baidu.homework.share.QqShare.ShareCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16504, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ShareUtils_Impl.statShareSuccess(activity, 1, combineUrl, path, extra, from);
                if (callback != null) {
                    callback.onStart(SharePlatform.QQ_CIRCLE);
                }
                ToastUtil7.showResToast(activity, R.string.share_success, false);
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16506, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SharePlatform sharePlatform = SharePlatform.QQ_CIRCLE;
                if (callback != null) {
                    callback.onSuccess(sharePlatform);
                }
                dismissViewDialog();
            }

            @Override
            public void onError(String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 16505, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onError(SharePlatform.QQ_CIRCLE, -1, errorMsg);
                }
                StatisticsUtil.statQzoneShareFail(from);
                ToastUtil7.showToast(activity, errorMsg, false);
            }
        };
        if (callback != null) {
            callback.onPrepared(SharePlatform.QQ_CIRCLE);
        }
        return callback2;
    }

    /**
     * Builds a TraceLogger for WeChat chat sharing and installs a callback that records statistics
     * channel 2 on success and passes failures to the caller. The returned TraceLogger is the
     * object callers then invoke shareImage, shareWebPage, shareFile and the other share methods
     * on, so their results come back through this callback.
     */
    private com.baidu.homework.share.TraceLogger bindWxCallbackAndListener(
            final Activity activity,
            final ShareUtils.ShareCallback callback,
            final String combineUrl,
            final String path,
            final String extra,
            final String from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback, combineUrl, path, extra, from}, this, changeQuickRedirect, false, 16454, new Class[]{Activity.class, ShareUtils.ShareCallback.class, String.class, String.class, String.class, String.class}, com.baidu.homework.share.TraceLogger.class);
        if (result.isSupported) {
            return (com.baidu.homework.share.TraceLogger) result.result;
        }
        com.baidu.homework.share.TraceLogger helper = new com.baidu.homework.share.TraceLogger();
        com.baidu.homework.share.TraceLogger.ShareCallback callback2 = new com.baidu.homework.share.TraceLogger.ShareCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16508, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ShareUtils_Impl.statShareSuccess(activity, 2, combineUrl, path, extra, from);
                if (callback != null) {
                    callback.onStart(SharePlatform.WEIXIN_FRIEND);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 16509, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    // -3 is handled apart from every other code. All other codes reach the caller
                    // unchanged, with an empty message.
                    if (errorCode == -3) {
                        callback.onSuccess(SharePlatform.WEIXIN_FRIEND);
                    } else {
                        callback.onError(SharePlatform.WEIXIN_FRIEND, errorCode, "");
                    }
                }
            }
        };
        if (callback != null) {
            callback.onPrepared(SharePlatform.WEIXIN_FRIEND);
        }
        // The callback is installed before the helper is returned, so no share can be started on
        // it without a listener. onPrepared has already fired by then.
        helper.setCallback(callback2);
        return helper;
    }

    /**
     * Counterpart of bindWxCallbackAndListener for SharePlatform.WEIXIN_CIRCLE with statistics
     * channel 3. The same TraceLogger type serves both; the ShareScene passed to its share methods
     * selects chat or timeline.
     */
    private com.baidu.homework.share.TraceLogger bindWxCircleCallbackAndListener(
            final Activity activity,
            final ShareUtils.ShareCallback callback,
            final String combineUrl,
            final String path,
            final String extra,
            final String from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback, combineUrl, path, extra, from}, this, changeQuickRedirect, false, 16465, new Class[]{Activity.class, ShareUtils.ShareCallback.class, String.class, String.class, String.class, String.class}, com.baidu.homework.share.TraceLogger.class);
        if (result.isSupported) {
            return (com.baidu.homework.share.TraceLogger) result.result;
        }
        com.baidu.homework.share.TraceLogger helper = new com.baidu.homework.share.TraceLogger();
        com.baidu.homework.share.TraceLogger.ShareCallback callback2 = new com.baidu.homework.share.TraceLogger.ShareCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16513, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ShareUtils_Impl.statShareSuccess(activity, 3, combineUrl, path, extra, from);
                if (callback != null) {
                    callback.onStart(SharePlatform.WEIXIN_CIRCLE);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 16514, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    if (errorCode == -3) {
                        callback.onSuccess(SharePlatform.WEIXIN_CIRCLE);
                    } else {
                        callback.onError(SharePlatform.WEIXIN_CIRCLE, errorCode, "");
                    }
                }
            }
        };
        if (callback != null) {
            callback.onPrepared(SharePlatform.WEIXIN_CIRCLE);
        }
        helper.setCallback(callback2);
        return helper;
    }

    /**
     * Linear scan comparing ShareItem ids, used by initShareType so an id is not added twice. A
     * null list throws NullPointerException from the for-each.
     */
    private boolean contain(List<ShareItem> shareItems, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareItems, new Integer(id)}, this, changeQuickRedirect, false, 16435, new Class[]{List.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (ShareItem shareItem : shareItems) {
            if (shareItem.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Derives shareMode from the params' requestCode: 3 forces SHARE_FILE, 4 forces
     * SHARE_MINIPROGRAM, and any other value keeps the mode set by the caller. Both preparation
     * flows run it before the requestCode 1 check, which can then overwrite the mode for code 1.
     */
    private void convertShareType(ShareParams shareBuilder) {
        int requestCode = shareBuilder.requestCode;
        if (requestCode == 3) {
            shareBuilder.shareMode = ShareMode.SHARE_FILE;
        } else if (requestCode == 4) {
            shareBuilder.shareMode = ShareMode.SHARE_MINIPROGRAM;
        }
    }

    private void defaultShareType(ShareParams shareBuilder) {
        if (PatchProxy.proxy(new Object[]{shareBuilder}, this, changeQuickRedirect, false, 16433, new Class[]{ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh list is installed, since this runs only when iconResIds is null or empty.
        shareBuilder.iconResIds = new ArrayList();
        shareBuilder.iconResIds.add(0);
        shareBuilder.iconResIds.add(1);
        shareBuilder.iconResIds.add(2);
        shareBuilder.iconResIds.add(3);
        // Indices 0, 1, 2, 3 and 5 into STATIC_SHARE_COMM_ITEM; index 4 is left out.
        shareBuilder.iconResIds.add(5);
        // The recursion ends here: iconResIds now has five entries, so initShareType goes straight
        // to its copy loop instead of calling back into this method.
        initShareType(shareBuilder);
    }

    /**
     * Calls setBlockStartActivityException(false) on the activity through ReflectUtil, looking the
     * method up by name at run time. toQQ and toQZone pair it with enableActivityException around
     * their share calls.
     */
    private void disableActivityException(Activity activty) {
        if (PatchProxy.proxy(new Object[]{activty}, this, changeQuickRedirect, false, 16437, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ReflectUtil.invokeMethod(activty, "setBlockStartActivityException", Boolean.TYPE, Boolean.FALSE);
    }

    private void doShare(ShareParams shareBuilder, int requestType) {
        if (PatchProxy.proxy(new Object[]{shareBuilder, new Integer(requestType)}, this, changeQuickRedirect, false, 16432, new Class[]{ShareParams.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = shareBuilder.activity;
        // Switches on the same 0 to 5 channel numbering used for statistics and channel
        // parameters.
        switch(requestType) {
            case 4:
                toWeibo(activity, shareBuilder);
                break;
            case 5:
                toCopy(activity, shareBuilder);
                break;
            case 0:
                toQQ(activity, shareBuilder);
                break;
            case 1:
                toQZone(activity, shareBuilder);
                break;
            case 2:
                toWechat(activity, shareBuilder);
                break;
            case 3:
                toWechatCircle(activity, shareBuilder);
                break;
        }
        // Runs after every dispatch, including codes with no case, so an unknown code simply
        // closes the sheet. Shares that finish asynchronously continue after this, and several of
        // their callbacks call dismissViewDialog again.
        dismissViewDialog();
    }

    /**
     * Starts an asynchronous download of imgUrl into a temp file and returns that File at once,
     * before it has content. The callers here ignore the return value and use the File handed to
     * onResponse.
     */
    private File downloadImage(String imgUrl, DownloadCallback downloadCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgUrl, downloadCallback}, this, changeQuickRedirect, false, 16473, new Class[]{String.class, DownloadCallback.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File targetFile = TempFileUtils.getTempFile(1);
        Net.getFileDownloader().download(targetFile.getAbsolutePath(), imgUrl, downloadCallback);
        return targetFile;
    }

    /**
     * Sets setBlockStartActivityException back to true once the QQ or Qzone share call has been
     * issued.
     */
    private void enableActivityException(Activity activty) {
        if (PatchProxy.proxy(new Object[]{activty}, this, changeQuickRedirect, false, 16438, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ReflectUtil.invokeMethod(activty, "setBlockStartActivityException", Boolean.TYPE, Boolean.TRUE);
    }

    /**
     * Turns iconResIds into ShareItem entries appended to shareItems. Each entry is an index into
     * STATIC_SHARE_COMM_ITEM. Indices at or past its size are skipped, and so is a template whose
     * id already appears in shareItems. Calling the method twice therefore does not duplicate
     * items. Example: iconResIds [2, 2, 9] with a six-entry template list adds one copy of
     * template 2 and ignores 9.
     */
    private void initShareType(ShareParams shareBuilder) {
        if (!PatchProxy.proxy(new Object[]{shareBuilder}, this, changeQuickRedirect, false, 16434, new Class[]{ShareParams.class}, Void.TYPE).isSupported) {
            // A null or empty list falls back to the default channel set and returns, since
            // defaultShareType builds the items itself.
            if (shareBuilder.iconResIds == null || shareBuilder.iconResIds.size() == 0) {
                defaultShareType(shareBuilder);
                return;
            }
            for (Integer integer : shareBuilder.iconResIds) {
                if (integer.intValue() < STATIC_SHARE_COMM_ITEM.size() && !contain(shareBuilder.shareItems, integer.intValue())) {
                    ShareItem shareItem = STATIC_SHARE_COMM_ITEM.get(integer.intValue());
                    // A new ShareItem receives the template's icon, name and id, so later changes
                    // made through the added item do not alter the STATIC_SHARE_COMM_ITEM entry.
                    ShareItem item = new ShareItem();
                    item.setIcon(shareItem.getIcon());
                    item.setName(shareItem.getName());
                    item.setId(shareItem.getId());
                    shareBuilder.shareItems.add(item);
                }
            }
        }
    }

    /**
     * Wires the inflated sheet view to shareBuilder: list margins, grid columns, the common and
     * custom items, the click handler that performs the share, and the cancel button. It expects
     * the share_list and TVcancel views from share_app_bottom_sheet_view.
     */
    private void initView(View view, final ShareParams shareBuilder, final boolean forPGCTopic, final ShareSource source) {
        if (PatchProxy.proxy(new Object[]{view, shareBuilder, new Byte(forPGCTopic ? (byte) 1 : 0), source}, this, changeQuickRedirect, false, 16430, new Class[]{View.class, ShareParams.class, Boolean.TYPE, ShareSource.class}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = shareBuilder.activity;
        final ShareListView shareListView = (ShareListView) view.findViewById(R.id.share_list);
        TextView cancelView = (TextView) view.findViewById(R.id.TVcancel);
        // The list's left and right margins come from maxCount and posterFlags. The layout params
        // are replaced only when either value is positive, so zero or negative values keep the
        // layout's own margins. Example: maxCount 24 and posterFlags 0 set leftMargin 24 and
        // rightMargin 0.
        if (shareBuilder.maxCount > 0 || shareBuilder.posterFlags > 0) {
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) shareListView.getLayoutParams();
            lp2.leftMargin = shareBuilder.maxCount;
            lp2.rightMargin = shareBuilder.posterFlags;
            shareListView.setLayoutParams(lp2);
        }
        GridView shareGrid = shareListView.getShareCommonGridView();
        // A positive displayMode sets the grid's column count; zero keeps the GridView's own
        // setting.
        if (shareBuilder.displayMode > 0) {
            shareGrid.setNumColumns(shareBuilder.displayMode);
        }
        // initShareType must run before addCommonItems so the list handed to the view is complete.
        initShareType(shareBuilder);
        shareListView.addCommonItems(shareBuilder.shareItems);
        // Custom items and the posterConfig callback are passed straight to the view; only the
        // common items get the click handler below.
        shareListView.addCustomItems(shareBuilder.extraItems);
        shareListView.setCallBack(shareBuilder.posterConfig);
        shareListView.setCommonCallBack(new ShareItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int pos) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(pos)}, this, changeQuickRedirect, false, 16519, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // pos indexes shareBuilder.shareItems directly, so the common grid must present
                // those items in list order.
                ShareItem shareItem = shareBuilder.shareItems.get(pos);
                // The optional config listener sees the click first, before linkUrl is rewritten
                // and the share starts.
                if (shareBuilder.config != null) {
                    shareBuilder.config.onItemClick(view, pos);
                }
                // The chosen item's id, not its position, becomes the channel request code for the
                // URL, the statistics and doShare.
                int requestCode = shareItem.getId();
                // linkUrl is overwritten in place. If the same params are clicked again for
                // another channel with forPGCTopic true, the value grows: QQ then Qzone gives
                // sharechannel=qqFriend_qqZone.
                shareBuilder.linkUrl = ShareUtils_Impl.this.getShareUrlWithChannelParams(shareBuilder.getLinkUrl(), forPGCTopic, requestCode);
                // Statistics are recorded with the rewritten linkUrl, before doShare dispatches.
                ShareUtils_Impl.this.statClickMethod(requestCode, source, shareBuilder);
                ShareUtils_Impl.this.doShare(shareBuilder, requestCode);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16522, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The caller hears about the cancel before the sheet closes.
                if (shareBuilder.callback != null) {
                    shareBuilder.callback.onCancel();
                }
                dismissViewDialog();
            }
        });
    }

    /**
     * Builds the bottom-sheet dialog after showShareDialog has prepared the params. The content
     * view is initialised before the title is defaulted, and the title falls back to the
     * dialog_share string when spannedText is empty.
     */
    private void innerShowShareDialog(final ShareParams shareBuilder, final boolean forPGCTopic, final ShareSource source) {
        if (PatchProxy.proxy(new Object[]{shareBuilder, new Byte(forPGCTopic ? (byte) 1 : 0), source}, this, changeQuickRedirect, false, 16429, new Class[]{ShareParams.class, Boolean.TYPE, ShareSource.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = shareBuilder.activity;
        View view = View.inflate(activity, R.layout.share_app_bottom_sheet_view, null);
        initView(view, shareBuilder, forPGCTopic, source);
        if (TextUtils.isEmpty(shareBuilder.spannedText)) {
            shareBuilder.spannedText = activity.getString(R.string.dialog_share);
        }
        // Peek height is half the screen height in portrait and 0 in any other orientation. For
        // example, a 2400-pixel-tall portrait screen gives 1200 for both values passed to
        // createHeightSheet.
        int peekHeight = 0;
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            peekHeight = ScreenUtil.getScreenHeight() / 2;
        }
        BottomSheetBuilder2 builder = dialogUtil.createHeightSheet(activity, peekHeight, peekHeight);
        // Nothing is built or recorded while the activity is finishing, so the exposure statistic
        // is only sent for a dialog that was built.
        if (!activity.isFinishing()) {
            Dialog dlg = builder.setContentView(view).setTitle(shareBuilder.spannedText.toString()).setCanceledOnTouchOutside(true).setCancelable(true).setCompact(true).build();
            // Cancelling the dialog by back press or by an outside touch is routed through
            // dismissViewDialog, the same as the other exits.
            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 16518, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismissViewDialog();
                }
            });
            // Exposure statistic with linkUrl, subTitle, the extra-data JSON and imageUrl in the
            // url, coverUrl, mediaId and from slots.
            statChannelShow(shareBuilder.linkUrl, shareBuilder.subTitle, shareBuilder.getExtraDataJson(), shareBuilder.imageUrl);
        }
    }

    /**
     * Maps the channel request code to a tag for the item-click statistic; for example, 2 gives
     * "wxfriend". A code with no case is still reported, with an empty tag.
     */
    public static void statAtItemClick(int requestCode, String url) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), url}, null, changeQuickRedirect, true, 16476, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String channelTag = "";
        switch(requestCode) {
            case 4:
                channelTag = "weibo";
                break;
            case 5:
                channelTag = "link";
                break;
            case 0:
                channelTag = "qqfriend";
                break;
            case 1:
                channelTag = "qzone";
                break;
            case 2:
                channelTag = "wxfriend";
                break;
            case 3:
                channelTag = "wxcircle";
                break;
        }
        StatisticsUtil.statItemClick(channelTag, url);
    }

    public static void statChannelClick(int requestCode, ShareMode shareMode, String url, String coverUrl, String mediaId, String from) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), shareMode, url, coverUrl, mediaId, from}, null, changeQuickRedirect, true, 16477, new Class[]{Integer.TYPE, ShareMode.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The invite flag is 1 only for ShareMode.INVITE and 0 for every other mode, including
        // null.
        int isInvite = shareMode == ShareMode.INVITE ? 1 : 0;
        StatisticsUtil.statChannelClick(requestCode, isInvite, url, coverUrl, mediaId, from);
    }

    public static void statChannelShow(String url, String coverUrl, String mediaId, String from) {
        if (PatchProxy.proxy(new Object[]{url, coverUrl, mediaId, from}, null, changeQuickRedirect, true, 16478, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsUtil.statChannelShow(url, coverUrl, mediaId, from);
    }

    /**
     * Sends both click statistics for one chosen channel: the item click with legacyUrl, and the
     * channel click with linkUrl, subTitle, the extra JSON and imageUrl. source is not read, so
     * directShareAction can pass null.
     */
    private void statClickMethod(int requestCode, ShareSource source, ShareParams params) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), source, params}, this, changeQuickRedirect, false, 16431, new Class[]{Integer.TYPE, ShareSource.class, ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        statAtItemClick(requestCode, params.legacyUrl);
        statChannelClick(requestCode, params.shareMode, params.linkUrl, params.subTitle, params.getExtraDataJson(), params.imageUrl);
    }

    /**
     * Overload without a from argument that reports an empty from; toCopy uses it with channel 4.
     */
    private static void statShareSuccess(Activity activity, int channelId, final String combineUrl, final String path, final String extra) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(channelId), combineUrl, path, extra}, null, changeQuickRedirect, true, 16479, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsUtil.statShareSuccess(activity, channelId, combineUrl, path, extra, "");
    }

    @Override
    public void directShare(ShareParams shareBuilder) {
        if (PatchProxy.proxy(new Object[]{shareBuilder}, this, changeQuickRedirect, false, 16422, new Class[]{ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sharing without the picker; all the work happens in directShareParamFormat.
        directShareParamFormat(shareBuilder);
    }

    /**
     * Final step of the direct path. iconResIds must hold exactly one entry, and that entry is
     * used as the channel request code itself, not as a template index.
     */
    public void directShareAction(ShareParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 16424, new Class[]{ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = params.activity;
        int itemNum = params.iconResIds.size();
        // Any size other than one shows a parameter-error toast ("参数错误") and shares nothing; a
        // null list throws before this check.
        if (itemNum != 1) {
            ToastUtil7.showGlobalToast("参数错误");
            return;
        }
        int requestCode = params.iconResIds.get(0).intValue();
        // isForPGC is always false here, so the link comes back unchanged. For example, iconResIds
        // [3] leaves linkUrl as it is, records the click statistics and dispatches to
        // toWechatCircle.
        params.linkUrl = getShareUrlWithChannelParams(params.getLinkUrl(), false, requestCode);
        statClickMethod(requestCode, null, params);
        doShare(params, requestCode);
    }

    /**
     * Prepares the params in the same order as the three-argument showShareDialog, then shares
     * directly instead of opening the sheet.
     */
    public void directShareParamFormat(final ShareParams shareBuilder) {
        if (PatchProxy.proxy(new Object[]{shareBuilder}, this, changeQuickRedirect, false, 16423, new Class[]{ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null params or a null activity throw NullPointerException with a descriptive message
        // instead of failing deeper in.
        if (shareBuilder == null) {
            throw new NullPointerException("shareBuilder must not be null");
        }
        final Activity activity = shareBuilder.activity;
        if (activity == null) {
            throw new NullPointerException("shareBuilder's activity must not be null");
        }
        // copyRawResourceToFile must report success before anything else runs. On failure the
        // share_occur_error toast is shown, the sheet is dismissed and no share is attempted.
        boolean hasFillImage = TempFileUtils.copyRawResourceToFile(activity, shareBuilder.getImageFile(), shareBuilder.subTitle, shareBuilder.getSourceId());
        if (!hasFillImage) {
            ToastUtil7.showResToast(activity, R.string.share_occur_error, false);
            dismissViewDialog();
            return;
        }
        // The mode conversion runs before the screenshot decision, so code 1 can still override
        // the mode afterwards.
        convertShareType(shareBuilder);
        boolean isUseShot = false;
        // An empty subTitle is replaced by the default icon URL, and isUseShot records that no
        // cover was supplied; for requestCode 1 that flag selects the screenshot path.
        if (TextUtils.isEmpty(shareBuilder.subTitle)) {
            shareBuilder.subTitle = ShareIcon.ICON_URL.url;
            isUseShot = true;
        }
        // For requestCode 1 with no cover, linkUrl is rendered into a temp image and shared in
        // SHARE_URL2IMG mode; with a cover it switches to plain SHARE. Other request codes keep
        // the mode from convertShareType or from the caller.
        if (shareBuilder.requestCode == 1) {
            if (isUseShot) {
                shareBuilder.shareMode = ShareMode.SHARE_URL2IMG;
                dialogUtil.showWaitingDialog(activity, "处理中...");
                final File imageFile = TempFileUtils.getTempFile(1);
                WebViewScreenshot.captureUrl(activity, shareBuilder.linkUrl, imageFile, new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object param) {
                        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 16486, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The capture result arrives as an Object and is cast to Integer before
                        // handling.
                        handleImageResult((Integer) param);
                    }

                    public void handleImageResult(Integer code) {
                        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 16485, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The waiting dialog is removed whatever the result. Any code other than 0
                        // only shows the retry toast ("图片生成失败，请稍后重试") and shares nothing.
                        dialogUtil.dismissWaitingDialog();
                        if (code.intValue() == 0) {
                            // setImageFile must come before directShareAction so the SHARE_URL2IMG
                            // branches of the to* methods find the captured file.
                            shareBuilder.setImageFile(imageFile);
                            directShareAction(shareBuilder);
                            return;
                        }
                        ToastUtil7.showGlobalToast("图片生成失败，请稍后重试");
                    }
                });
            } else {
                shareBuilder.shareMode = ShareMode.SHARE;
                directShareAction(shareBuilder);
            }
        } else {
            directShareAction(shareBuilder);
        }
    }

    public void dismissViewDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Goes through getDialogUtil rather than the field, so an override of getDialogUtil
        // changes which factory is closed.
        getDialogUtil().dismissViewDialog();
    }

    @Override
    public SheetDialogFactory getDialogUtil() {
        return dialogUtil;
    }

    public String getShareUrlWithChannelParams(String sharedUrl, boolean isForPGC, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sharedUrl, new Byte(isForPGC ? (byte) 1 : (byte) 0), new Integer(requestCode)}, this, changeQuickRedirect, false, 16474, new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isForPGC) {
            if (requestCode == 0) {
                return appendQueryIntoUrl(sharedUrl, "sharechannel", "qqFriend", true, "_");
            } else if (requestCode == 1) {
                return appendQueryIntoUrl(sharedUrl, "sharechannel", "qqZone", true, "_");
            } else if (requestCode == 3) {
                return appendQueryIntoUrl(sharedUrl, "sharechannel", "wechatCircle", true, "_");
            } else if (requestCode == 2) {
                return appendQueryIntoUrl(sharedUrl, "sharechannel", "wechatFriend", true, "_");
            } else if (requestCode == 4) {
                return appendQueryIntoUrl(sharedUrl, "sharechannel", "sinaWeibo", true, "_");
            } else {
                return sharedUrl;
            }
        } else {
            return sharedUrl;
        }
    }

    @Override
    public void shareAudioToWX(Activity activity, String title, String description, File coverImg, String musicUrl, String dataUrl, String from, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, title, description, coverImg, musicUrl, dataUrl, from, callback}, this, changeQuickRedirect, false, 16461, new Class[]{Activity.class, String.class, String.class, File.class, String.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binds and shares in one chain. musicUrl fills the statistics URL slot, from fills the
        // extra slot and the statistics from is fixed to "original"; the other one-call helpers
        // below use the same slot layout with different arguments.
        bindWxCallbackAndListener(activity, callback, musicUrl, "", from, "original").shareMusic(activity, TraceLogger.ShareScene.SESSION, title, description, coverImg, musicUrl, dataUrl);
    }

    @Override
    public void shareAudioToWXCircle(Activity activity, String title, String description, File coverImg, String musicUrl, String dataUrl, String from, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, title, description, coverImg, musicUrl, dataUrl, from, callback}, this, changeQuickRedirect, false, 16470, new Class[]{Activity.class, String.class, String.class, File.class, String.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Timeline counterpart of shareAudioToWX; here the statistics URL slot is left empty.
        bindWxCircleCallbackAndListener(activity, callback, "", "", from, "original").shareMusic(activity, TraceLogger.ShareScene.TIMELINE, title, description, coverImg, musicUrl, dataUrl);
    }

    @Override
    public void shareBigImageToWx(Activity activity, File file, String path, String from, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, file, path, from, callback}, this, changeQuickRedirect, false, 16458, new Class[]{Activity.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // path feeds only the statistics extra slot, while from is handed to shareLargeImage
        // itself.
        bindWxCallbackAndListener(activity, callback, "", "", path, "original").shareLargeImage(activity, TraceLogger.ShareScene.SESSION, from, file);
    }

    @Override
    public void shareBigImageWXCircle(Activity activity, File file, String path, String from, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, file, path, from, callback}, this, changeQuickRedirect, false, 16469, new Class[]{Activity.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        bindWxCircleCallbackAndListener(activity, callback, "", "", path, "original").shareLargeImage(activity, TraceLogger.ShareScene.TIMELINE, from, file);
    }

    @Override
    public void shareFileToQQ(Activity activity, File file, String from, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, file, from, callback}, this, changeQuickRedirect, false, 16448, new Class[]{Activity.class, File.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binding happens before the file check, so onPrepared reaches the caller even when file
        // is null or missing and nothing is shared.
        com.baidu.homework.share.QqShare.ShareCallback callback2 = bindQQCallbackAndListener(activity, callback, "", "", from, "original");
        if (file != null && file.exists()) {
            QqShare.shareFileToQq(activity, file, callback2);
        }
    }

    @Override
    public void shareFileToWx(Activity activity, File file, String from, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, file, from, callback}, this, changeQuickRedirect, false, 16459, new Class[]{Activity.class, File.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The file is passed to shareFile as given; unlike the QQ helpers there is no existence
        // check.
        bindWxCallbackAndListener(activity, callback, "", "", from, "original").shareFile(activity, TraceLogger.ShareScene.SESSION, file);
    }

    @Override
    public void shareImageToQQ(Activity activity, File file, String path, String from, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, file, path, from, callback}, this, changeQuickRedirect, false, 16446, new Class[]{Activity.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same bind-then-check order as shareFileToQQ: onPrepared fires even if the file is
        // absent.
        com.baidu.homework.share.QqShare.ShareCallback callback2 = bindQQCallbackAndListener(activity, callback, "", "", path, "original");
        if (file != null && file.exists()) {
            QqShare.shareLocalImageToQq(activity, file, from, callback2);
        }
    }

    @Override
    public void shareImageToQzone(Activity activity, File file, String path, String from, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, file, path, from, callback}, this, changeQuickRedirect, false, 16452, new Class[]{Activity.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Qzone version of the same bind-then-check pattern.
        com.baidu.homework.share.QqShare.ShareCallback callback2 = bindQzoneCallbackAndListener(activity, callback, "", "", path, "original");
        if (file != null && file.exists()) {
            QqShare.shareLocalImageToQzone(activity, file, from, callback2);
        }
    }

    @Override
    public void shareImageToWXCircle(Activity activity, File file, String path, String from, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, file, path, from, callback}, this, changeQuickRedirect, false, 16467, new Class[]{Activity.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        bindWxCircleCallbackAndListener(activity, callback, "", "", path, "original").shareImage(activity, TraceLogger.ShareScene.TIMELINE, file, from);
    }

    @Override
    public void shareImageToWx(Activity activity, File file, String path, String from, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, file, path, from, callback}, this, changeQuickRedirect, false, 16456, new Class[]{Activity.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        bindWxCallbackAndListener(activity, callback, "", "", path, "original").shareImage(activity, TraceLogger.ShareScene.SESSION, file, from);
    }

    @Override
    public void shareProgramToWx(Activity activity, String userName, String miniProgram, String webUrl, File coverImg, String title, String description, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, userName, miniProgram, webUrl, coverImg, title, description, callback}, this, changeQuickRedirect, false, 16462, new Class[]{Activity.class, String.class, String.class, String.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the nine-argument overload with wxMiniProgramType 0, passing the remaining
        // arguments positionally.
        shareProgramToWx(activity, userName, miniProgram, webUrl, coverImg, title, description, 0, callback);
    }

    @Override
    public void shareToWeibo(Activity activity, ShareMode shareMode, String shareUrl, File imageFile, String title, String description, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, shareMode, shareUrl, imageFile, title, description, callback}, this, changeQuickRedirect, false, 16472, new Class[]{Activity.class, ShareMode.class, String.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Weibo is unsupported: the caller always gets onError with code -1 and this message, and
        // the same text is toasted.
        String msg = "暂不支持微博分享";
        if (callback != null) {
            callback.onError(SharePlatform.WEIBO, -1, msg);
        }
        ToastUtil7.showToast(activity, msg, false);
        // A channel click with code 4 is still recorded even though nothing is shared.
        statChannelClick(4, shareMode, title, description, "", "original");
    }

    @Override
    public void shareUrlToQQ(Activity activity, String miniProgram, String webUrl, String shareUrl, String title, String description, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, miniProgram, webUrl, shareUrl, title, description, callback}, this, changeQuickRedirect, false, 16445, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The wrapper is built inline as the last argument; title and shareUrl fill the statistics
        // URL and path slots, and description fills the extra slot.
        QqShare.shareToQq(activity, miniProgram, webUrl, shareUrl, title, bindQQCallbackAndListener(activity, callback, title, shareUrl, description, "original"));
    }

    @Override
    public void shareUrlToQzone(Activity activity, String miniProgram, String webUrl, String shareUrl, String title, String description, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, miniProgram, webUrl, shareUrl, title, description, callback}, this, changeQuickRedirect, false, 16451, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        QqShare.shareToQzone(activity, miniProgram, webUrl, shareUrl, title, bindQzoneCallbackAndListener(activity, callback, title, shareUrl, description, "original"));
    }

    @Override
    public void shareUrlToWX(Activity activity, String userName, String miniProgram, File coverImg, String webUrl, String title, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, userName, miniProgram, coverImg, webUrl, title, callback}, this, changeQuickRedirect, false, 16455, new Class[]{Activity.class, String.class, String.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Web-page share to a WeChat chat with coverImg as the thumbnail; webUrl is the statistics
        // URL and title the extra slot.
        bindWxCallbackAndListener(activity, callback, webUrl, "", title, "original").shareWebPage(activity, TraceLogger.ShareScene.SESSION, userName, miniProgram, coverImg, webUrl);
    }

    @Override
    public void shareUrlToWXCircle(Activity activity, String userName, String miniProgram, File coverImg, String webUrl, String title, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, userName, miniProgram, coverImg, webUrl, title, callback}, this, changeQuickRedirect, false, 16466, new Class[]{Activity.class, String.class, String.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        bindWxCircleCallbackAndListener(activity, callback, webUrl, "", title, "original").shareWebPage(activity, TraceLogger.ShareScene.TIMELINE, userName, miniProgram, coverImg, webUrl);
    }

    @Override
    public void shareUrlToWeibo(Activity activity, String shareUrl, File imageFile, String title, String description, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, shareUrl, imageFile, title, description, callback}, this, changeQuickRedirect, false, 16471, new Class[]{Activity.class, String.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String msg = "暂不支持微博分享";
        if (callback != null) {
            callback.onError(SharePlatform.WEIBO, -1, msg);
        }
        ToastUtil7.showToast(activity, msg, false);
        // Same outcome as shareToWeibo, with the mode fixed to SHARE for the statistic.
        statChannelClick(4, ShareMode.SHARE, title, "", "", "original");
    }

    @Override
    public void showShareDialog(ShareParams shareBuilder) {
        if (PatchProxy.proxy(new Object[]{shareBuilder}, this, changeQuickRedirect, false, 16425, new Class[]{ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the sheet with no PGC topic and source FROM_DEFAULT.
        showShareDialog(shareBuilder, false, ShareSource.FROM_DEFAULT);
    }

    @Override
    public SharePosterDialog showSharePosterDialog(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 16427, new Class[]{Context.class}, SharePosterDialog.class);
        if (result.isSupported) {
            return (SharePosterDialog) result.result;
        }
        // Each call creates a new SharePosterDialog bound to this instance; nothing is cached.
        return new SharePosterDialog(ctx, this);
    }

    /**
     * Copies linkUrl to the clipboard as plain text labelled "text". onPrepared fires first.
     * Success records channel 4, shows a "链接已复制" (link copied) toast and notifies the caller. A
     * null clipboard service, or any exception during the copy, shows "复制失败" (copy failed) and
     * reports an error to the caller.
     */
    public void toCopy(Activity activity, ShareParams params) {
        if (PatchProxy.proxy(new Object[]{activity, params}, this, changeQuickRedirect, false, 16443, new Class[]{Activity.class, ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        String content = params.linkUrl;
        ShareCallback callback = params.callback;
        if (callback != null) {
            callback.onPrepared(SharePlatform.COPY);
        }
        // A null linkUrl only reports "url is null" to the caller, with no toast and no dismissal;
        // every other outcome ends by closing the sheet.
        if (params.linkUrl != null) {
            try {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("text", content);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(data);
                    statShareSuccess(activity, 4, content, "", params.getExtraDataJson());
                    ToastUtil7.showShortToast(activity, "链接已复制");
                    if (params.callback != null) {
                        params.callback.onStart(SharePlatform.COPY);
                    }
                } else {
                    ToastUtil7.showShortToast(activity, "复制失败");
                    if (params.callback != null) {
                        params.callback.onError(SharePlatform.COPY, -1, "clipboard is null");
                    }
                }
            } catch (Exception e2) {
                // The exception message is passed to the caller as the error text and may itself
                // be null.
                e2.printStackTrace();
                ToastUtil7.showShortToast(activity, "复制失败");
                if (params.callback != null) {
                    params.callback.onError(SharePlatform.COPY, -1, e2.getMessage());
                }
            }
            dismissViewDialog();
        } else if (params.callback != null) {
            params.callback.onError(SharePlatform.COPY, -1, "url is null");
        }
    }

    /**
     * Shares to a QQ friend according to shareMode, using one callback wrapper for all branches.
     * The statistics slots receive linkUrl, subTitle, the extra JSON and imageUrl.
     */
    public void toQQ(Activity activity, final ShareParams params) {
        if (PatchProxy.proxy(new Object[]{activity, params}, this, changeQuickRedirect, false, 16436, new Class[]{Activity.class, ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        String combineUrl = params.linkUrl;
        final com.baidu.homework.share.QqShare.ShareCallback callback = bindQQCallbackAndListener(activity, params.callback, combineUrl, params.subTitle, params.getExtraDataJson(), params.imageUrl);
        // Every branch runs between this call and enableActivityException. The SHARE_URL2IMG early
        // return restores the flag itself, so no normal exit leaves it disabled. Branches that
        // download first issue the QQ call in their callback, after the flag has been restored.
        disableActivityException(activity);
        if (params.shareMode == ShareMode.SHARE) {
            // SHARE mode downloads subTitle as an image and shares the local copy with getContent
            // as the text.
            downloadImage(params.subTitle, new DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16523, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    QqShare.shareLocalImageToQq(activity, response, params.getContent(), callback);
                }
            });
        } else if (params.shareMode == ShareMode.SHARE_URL2IMG) {
            // A missing captured image aborts with the "图片路径不存在！" (image path does not exist)
            // toast.
            if (params.imageFile == null) {
                ToastUtil7.showShortToast(activity, "图片路径不存在！");
                enableActivityException(activity);
                return;
            }
            QqShare.shareLocalImageToQq(activity, params.imageFile, params.getContent(), callback);
        } else if (params.shareMode == ShareMode.SHARE_NG) {
            // SHARE_NG sends a link card with subTitle as the image URL and combineUrl as the
            // target; SHARE_MINIPROGRAM below sends the same card.
            QqShare.shareToQq(activity, params.title, params.description, params.subTitle, combineUrl, callback);
        } else if (params.shareMode == ShareMode.SHARE_FILE) {
            // SHARE_FILE downloads footer into a unique temp file built from title and tag, then
            // shares it as a file; an empty footer shares nothing.
            if (!TextUtils.isEmpty(params.footer)) {
                File file = TempFileUtils.createUniqueTempFile(params.title, params.tag);
                Net.getFileDownloader().download(file.getPath(), params.footer, new DownloadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(File response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16524, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        QqShare.shareFileToQq(activity, response, callback);
                        dismissViewDialog();
                    }
                });
            }
        } else if (params.shareMode == ShareMode.SHARE_MINIPROGRAM) {
            QqShare.shareToQq(activity, params.title, params.description, params.subTitle, combineUrl, callback);
        } else {
            // Any other mode uses the launchFrom icon URL as the card image.
            QqShare.shareToQq(activity, params.title, params.description, params.launchFrom.url, combineUrl, callback);
        }
        enableActivityException(activity);
    }

    /**
     * Qzone counterpart of toQQ, with the same disable and enable bracket and the same wrapper
     * pattern.
     */
    public void toQZone(Activity activity, final ShareParams params) {
        if (PatchProxy.proxy(new Object[]{activity, params}, this, changeQuickRedirect, false, 16439, new Class[]{Activity.class, ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        String combineUrl = params.linkUrl;
        final com.baidu.homework.share.QqShare.ShareCallback callback = bindQzoneCallbackAndListener(activity, params.callback, combineUrl, params.subTitle, params.getExtraDataJson(), params.imageUrl);
        disableActivityException(activity);
        if (params.shareMode == ShareMode.SHARE) {
            downloadImage(params.subTitle, new DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16525, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    QqShare.shareLocalImageToQzone(activity, response, params.getContent(), callback);
                }
            });
        } else if (params.shareMode == ShareMode.SHARE_URL2IMG) {
            // Unlike toQQ, there is no null check on imageFile before the share here.
            QqShare.shareLocalImageToQzone(activity, params.imageFile, params.getContent(), callback);
        } else if (params.shareMode == ShareMode.SHARE_NG) {
            QqShare.shareToQzone(activity, params.title, params.description, params.subTitle, combineUrl, callback);
        } else if (params.shareMode == ShareMode.SHARE_FILE) {
            // Files cannot go to Qzone, so SHARE_FILE only shows a "不支持分享文件到QQ空间" toast.
            ToastUtil7.showToast(activity, "不支持分享文件到QQ空间", false);
        } else if (params.shareMode == ShareMode.SHARE_MINIPROGRAM) {
            // SHARE_MINIPROGRAM and the default branch are identical, both using the launchFrom
            // icon URL; only SHARE_NG uses subTitle.
            QqShare.shareToQzone(activity, params.title, params.description, params.launchFrom.url, combineUrl, callback);
        } else {
            QqShare.shareToQzone(activity, params.title, params.description, params.launchFrom.url, combineUrl, callback);
        }
        enableActivityException(activity);
    }

    /**
     * Shares to a WeChat chat by shareMode through the TraceLogger from bindWxCallbackAndListener.
     * Download-based modes share from the download callback and close the sheet there.
     */
    public void toWechat(final Activity activity, final ShareParams params) {
        if (PatchProxy.proxy(new Object[]{activity, params}, this, changeQuickRedirect, false, 16440, new Class[]{Activity.class, ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        String combineUrl = params.linkUrl;
        final TraceLogger helper = bindWxCallbackAndListener(activity, params.callback, combineUrl, params.subTitle, params.getExtraDataJson(), params.imageUrl);
        // title sits in a one-element array so the anonymous callbacks can capture it as a final
        // variable.
        final String[] title = {params.getTitle()};
        final String description = params.getDescription();
        final TraceLogger.ShareScene scene = TraceLogger.ShareScene.SESSION;
        if (params.shareMode == ShareMode.SHARE) {
            downloadImage(params.subTitle, new DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16487, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    helper.shareImage(activity, scene, response, params.getContent());
                    dismissViewDialog();
                }
            });
        } else if (params.shareMode == ShareMode.SHARE_URL2IMG) {
            // SHARE_URL2IMG shares the file captured during preparation, with no download and no
            // null check.
            helper.shareImage(activity, scene, params.getImageFile(), params.getContent());
            dismissViewDialog();
        } else if (params.shareMode == ShareMode.SHARE_NG) {
            // SHARE_NG downloads subTitle as the web-page thumbnail and shares combineUrl with
            // title and description.
            downloadImage(params.subTitle, new DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16488, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    helper.shareWebPage(activity, scene, title[0], description, response, combineUrl);
                    dismissViewDialog();
                }
            });
        } else if (params.shareMode == ShareMode.SHARE_FILE) {
            // SHARE_FILE downloads footer into a unique temp file named from title and tag; an
            // empty footer shares nothing.
            if (!TextUtils.isEmpty(params.footer)) {
                File file = TempFileUtils.createUniqueTempFile(params.title, params.tag);
                Net.getFileDownloader().download(file.getPath(), params.footer, new DownloadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(File response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16489, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        helper.shareFile(activity, scene, response);
                        dismissViewDialog();
                    }
                });
            }
        } else if (params.shareMode == ShareMode.SHARE_MINIPROGRAM) {
            // Mini-program mode prefers an existing imageFile as the cover, then one downloaded
            // from subTitle, and otherwise toasts that the image path does not exist. All three
            // branches return, so the storage check below is not reached.
            if (params.imageFile != null) {
                helper.shareMiniProgram(activity, params.hint, params.title, params.description, params.imageFile, combineUrl, params.programPath, params.style);
                return;
            } else if (!TextUtils.isEmpty(params.subTitle)) {
                downloadImage(params.subTitle, new DownloadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(File response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16490, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        helper.shareMiniProgram(activity, params.hint, params.title, params.description, response, combineUrl, params.programPath, params.style);
                        dismissViewDialog();
                    }
                });
                return;
            } else {
                ToastUtil7.showShortToast(activity, "图片路径不存在！");
                return;
            }
        } else if (!TempFileUtils.isExternalStorageMounted(activity)) {
            ToastUtil7.showResToast(activity, R.string.share_sdcard_not_mount, false);
        } else if (TextUtils.isEmpty(params.subTitle)) {
            // Without a cover URL, the launchFrom raw icon is written to a temp file and used as
            // the thumbnail straight away, with no download.
            File iconPath = TempFileUtils.getTempFile(0);
            FileUtils.readRawIntoFile(activity, params.launchFrom.rawResId, iconPath);
            helper.shareWebPage(activity, scene, title[0], description, iconPath, combineUrl);
        } else {
            downloadImage(params.subTitle, new DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16491, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    helper.shareWebPage(activity, scene, title[0], description, response, combineUrl);
                    dismissViewDialog();
                }

                // Only this download and its counterpart in toWechatCircle register onError; a
                // failed cover download shows share_occur_error. The other downloads define
                // onResponse only.
                @Override
                public void onError(RequestException error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16492, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtil7.showResToast(activity, R.string.share_occur_error, false);
                }
            });
        }
    }

    /**
     * WeChat circle counterpart of toWechat, sharing to the TIMELINE scene.
     */
    public void toWechatCircle(final Activity activity, final ShareParams params) {
        if (PatchProxy.proxy(new Object[]{activity, params}, this, changeQuickRedirect, false, 16441, new Class[]{Activity.class, ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        String combineUrl = params.linkUrl;
        final TraceLogger helper = bindWxCircleCallbackAndListener(activity, params.callback, combineUrl, params.subTitle, params.getExtraDataJson(), params.imageUrl);
        final String[] title = {params.getTitle()};
        final String description = params.getDescription();
        final TraceLogger.ShareScene scene = TraceLogger.ShareScene.TIMELINE;
        // Resolved up front through getFileOrDefault; only the SHARE_URL2IMG branch uses it.
        final File imageFile = TempFileUtils.getFileOrDefault(params.getImageFile());
        if (params.shareMode == ShareMode.SHARE) {
            downloadImage(params.subTitle, new DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16493, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    helper.shareImage(activity, scene, response, params.getContent());
                    dismissViewDialog();
                }
            });
        } else if (params.shareMode == ShareMode.SHARE_URL2IMG) {
            helper.shareImage(activity, scene, imageFile, params.getContent());
            dismissViewDialog();
        } else if (params.shareMode == ShareMode.SHARE_NG) {
            downloadImage(params.subTitle, new DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16494, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the title is still SHARE_DEFAULT_TITLE it is replaced by description,
                    // and the chosen text is sent as both title and description. The array slot
                    // lets the callback store the replacement.
                    if (title[0].equals(ShareUtils.SHARE_DEFAULT_TITLE)) {
                        title[0] = description;
                    }
                    helper.shareWebPage(activity, scene, title[0], title[0], response, combineUrl);
                    dismissViewDialog();
                }
            });
        } else if (params.shareMode == ShareMode.SHARE_FILE) {
            // Files are not supported for the circle, so SHARE_FILE only shows a "不支持分享文件到朋友圈"
            // toast.
            ToastUtil7.showToast(activity, "不支持分享文件到朋友圈", false);
        } else if (params.shareMode == ShareMode.SHARE_MINIPROGRAM) {
            // Mini-program mode posts params.imageFile as a large image with getContent as text,
            // not the defaulted file resolved above.
            helper.shareLargeImage(activity, scene, params.getContent(), params.imageFile);
            dismissViewDialog();
        } else if (!TempFileUtils.isExternalStorageMounted(activity)) {
            ToastUtil7.showResToast(activity, R.string.share_sdcard_not_mount, false);
        } else if (TextUtils.isEmpty(params.subTitle)) {
            // As in toWechat, the raw launchFrom icon is written to a temp file and used as the
            // thumbnail when there is no cover URL.
            File iconPath = TempFileUtils.getTempFile(1);
            FileUtils.readRawIntoFile(activity, params.launchFrom.rawResId, iconPath);
            helper.shareWebPage(activity, scene, title[0], description, iconPath, combineUrl);
        } else {
            downloadImage(params.subTitle, new DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16495, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    helper.shareWebPage(activity, scene, title[0], description, response, combineUrl);
                    dismissViewDialog();
                }

                @Override
                public void onError(RequestException error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16496, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtil7.showResToast(activity, R.string.share_occur_error, false);
                }
            });
        }
    }

    public void toWeibo(Activity activity, ShareParams params) {
        if (PatchProxy.proxy(new Object[]{activity, params}, this, changeQuickRedirect, false, 16442, new Class[]{Activity.class, ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only shows the unsupported-Weibo toast; unlike shareToWeibo, it sends no callback and no
        // statistic.
        ToastUtil7.showToast(activity, "暂不支持微博分享", false);
    }

    /**
     * Full statistics call reached by all four bind helpers through their success callbacks, and
     * by the five-argument overload with an empty from.
     */
    private static void statShareSuccess(Activity activity, int channelId, final String combineUrl, final String path, final String extra, final String from) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(channelId), combineUrl, path, extra, from}, null, changeQuickRedirect, true, 16480, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsUtil.statShareSuccess(activity, channelId, combineUrl, path, extra, from);
    }

    @Override
    public void shareProgramToWx(Activity activity, String appId, String userName, String miniProgram, File coverImg, String title, String description, int wxMiniProgramType, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, appId, userName, miniProgram, coverImg, title, description, new Integer(wxMiniProgramType), callback}, this, changeQuickRedirect, false, 16463, new Class[]{Activity.class, String.class, String.class, String.class, File.class, String.class, String.class, Integer.TYPE, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // All statistics slots except from are empty for mini-program shares.
        TraceLogger helper = bindWxCallbackAndListener(activity, callback, "", "", "", "original");
        // A null coverImg shares nothing, although onPrepared has already fired through the
        // binding.
        if (coverImg != null) {
            helper.shareMiniProgram(activity, appId, userName, miniProgram, coverImg, title, description, wxMiniProgramType);
        }
    }

    @Override
    public void showShareDialog(ShareParams shareBuilder, ShareSource source) {
        if (PatchProxy.proxy(new Object[]{shareBuilder, source}, this, changeQuickRedirect, false, 16426, new Class[]{ShareParams.class, ShareSource.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the sheet with a caller-chosen source and no PGC topic.
        showShareDialog(shareBuilder, false, source);
    }

    @Override
    public void shareFileToWx(final Activity activity, String url, String thumb, String subTitle, String description, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, url, thumb, subTitle, description, callback}, this, changeQuickRedirect, false, 16460, new Class[]{Activity.class, String.class, String.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // subTitle is the download URL and the statistics URL; url and thumb only name the temp
        // file.
        final TraceLogger helper = bindWxCallbackAndListener(activity, callback, subTitle, "", description, "original");
        // An empty subTitle shares nothing, after onPrepared has fired.
        if (!TextUtils.isEmpty(subTitle)) {
            final File file = TempFileUtils.createUniqueTempFile(url, thumb);
            Net.getFileDownloader().download(file.getPath(), subTitle, new DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16511, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    helper.shareFile(activity, TraceLogger.ShareScene.SESSION, response);
                }
            });
        }
    }

    @Override
    public void shareImageToWXCircle(final Activity activity, String url, String onlineUrl, final String description, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, url, onlineUrl, description, callback}, this, changeQuickRedirect, false, 16468, new Class[]{Activity.class, String.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // url is both the image source and the statistics URL, and onlineUrl only feeds the extra
        // slot; the image is shared to the timeline with description as text.
        final TraceLogger helper = bindWxCircleCallbackAndListener(activity, callback, url, "", onlineUrl, "original");
        downloadImage(url, new DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(File response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16515, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                helper.shareImage(activity, TraceLogger.ShareScene.TIMELINE, response, description);
            }
        });
    }

    @Override
    public void shareImageToWx(final Activity activity, String imageUrl, String url, final String description, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, imageUrl, url, description, callback}, this, changeQuickRedirect, false, 16457, new Class[]{Activity.class, String.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // imageUrl is both the download source and the statistics path slot, and url only feeds
        // extra.
        final TraceLogger helper = bindWxCallbackAndListener(activity, callback, "", imageUrl, url, "original");
        downloadImage(imageUrl, new DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(File response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16510, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                helper.shareImage(activity, TraceLogger.ShareScene.SESSION, response, description);
            }
        });
    }

    /**
     * Main dialog flow: validates, prepares the params and opens the sheet. The steps run in this
     * order: image fill through copyRawResourceToFile, convertShareType, default cover, then the
     * requestCode 1 decision. directShareParamFormat repeats the same order.
     */
    @Override
    public void showShareDialog(final ShareParams shareBuilder, final boolean forPGCTopic, final ShareSource source) {
        if (PatchProxy.proxy(new Object[]{shareBuilder, new Byte(forPGCTopic ? (byte) 1 : 0), source}, this, changeQuickRedirect, false, 16428, new Class[]{ShareParams.class, Boolean.TYPE, ShareSource.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareBuilder == null) {
            throw new NullPointerException("shareBuilder must not be null");
        }
        Activity activity = shareBuilder.activity;
        if (activity == null) {
            throw new NullPointerException("shareBuilder's activity must not be null");
        }
        // A failed image fill stops the flow with an error toast before any dialog is created.
        boolean hasFillImage = TempFileUtils.copyRawResourceToFile(activity, shareBuilder.getImageFile(), shareBuilder.subTitle, shareBuilder.getSourceId());
        if (!hasFillImage) {
            ToastUtil7.showResToast(activity, R.string.share_occur_error, false);
            dismissViewDialog();
            return;
        }
        convertShareType(shareBuilder);
        boolean isUseShot = false;
        if (TextUtils.isEmpty(shareBuilder.subTitle)) {
            shareBuilder.subTitle = ShareIcon.ICON_URL.url;
            isUseShot = true;
        }
        // On the screenshot path the sheet opens only after a capture that reports code 0; any
        // other code leaves the user with a toast and no sheet.
        if (shareBuilder.requestCode == 1) {
            if (isUseShot) {
                shareBuilder.shareMode = ShareMode.SHARE_URL2IMG;
                // The waiting dialog covers the asynchronous web-page capture and is dismissed in
                // the callback whatever the result.
                dialogUtil.showWaitingDialog(activity, "处理中...");
                final File imageFile = TempFileUtils.getTempFile(1);
                WebViewScreenshot.captureUrl(activity, shareBuilder.linkUrl, imageFile, new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object param) {
                        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 16517, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleImageResult((Integer) param);
                    }

                    public void handleImageResult(Integer code) {
                        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 16516, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogUtil.dismissWaitingDialog();
                        if (code.intValue() == 0) {
                            // The captured file is attached before the sheet opens, so a later
                            // SHARE_URL2IMG share can use it.
                            shareBuilder.setImageFile(imageFile);
                            innerShowShareDialog(shareBuilder, forPGCTopic, source);
                            return;
                        }
                        ToastUtil7.showGlobalToast("图片生成失败，请稍后重试");
                    }
                });
            } else {
                shareBuilder.shareMode = ShareMode.SHARE;
                innerShowShareDialog(shareBuilder, forPGCTopic, source);
            }
        } else {
            // Request codes other than 1 open the sheet at once, with the mode left as
            // convertShareType or the caller set it.
            innerShowShareDialog(shareBuilder, forPGCTopic, source);
        }
    }

    @Override
    public void shareFileToQQ(final Activity activity, String url, String tag, String thumb, String description, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, url, tag, thumb, description, callback}, this, changeQuickRedirect, false, 16449, new Class[]{Activity.class, String.class, String.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // thumb is both the download URL and the statistics URL; url and tag only name the temp
        // file, and an empty thumb shares nothing.
        final com.baidu.homework.share.QqShare.ShareCallback callback2 = bindQQCallbackAndListener(activity, callback, thumb, "", description, "original");
        if (!TextUtils.isEmpty(thumb)) {
            final File file = TempFileUtils.createUniqueTempFile(url, tag);
            Net.getFileDownloader().download(file.getPath(), thumb, new DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(File response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16503, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    QqShare.shareFileToQq(activity, response, callback2);
                }
            });
        }
    }

    @Override
    public void shareImageToQQ(final Activity activity, String imgUrl, String onlineUrl, final String description, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, imgUrl, onlineUrl, description, callback}, this, changeQuickRedirect, false, 16447, new Class[]{Activity.class, String.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Downloads imgUrl and shares it as a local image to a QQ friend with description as text;
        // onlineUrl only feeds the extra slot.
        final com.baidu.homework.share.QqShare.ShareCallback callback2 = bindQQCallbackAndListener(activity, callback, imgUrl, "", onlineUrl, "original");
        downloadImage(imgUrl, new DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(File response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16500, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                QqShare.shareLocalImageToQq(activity, response, description, callback2);
            }
        });
    }

    @Override
    public void shareImageToQzone(final Activity activity, String imageUrl, String url, final String description, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, imageUrl, url, description, callback}, this, changeQuickRedirect, false, 16453, new Class[]{Activity.class, String.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Qzone version: imageUrl is downloaded and shared with description, and url only feeds
        // the extra slot.
        final com.baidu.homework.share.QqShare.ShareCallback callback2 = bindQzoneCallbackAndListener(activity, callback, imageUrl, "", url, "original");
        downloadImage(imageUrl, new DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(File response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16507, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                QqShare.shareLocalImageToQzone(activity, response, description, callback2);
            }
        });
    }

    @Override
    public void shareProgramToWx(final Activity activity, final String appId, final String miniProgramType, final String title, String url, final String description, final String miniProgram, final int wxMiniProgramType, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, appId, miniProgramType, title, url, description, miniProgram, new Integer(wxMiniProgramType), callback}, this, changeQuickRedirect, false, 16464, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final TraceLogger helper = bindWxCallbackAndListener(activity, callback, "", "", "", "original");
        // Downloads url as the cover and shares the mini program to a WeChat chat from the
        // download callback.
        downloadImage(url, new DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(File response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16512, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                helper.shareMiniProgram(activity, appId, miniProgramType, title, response, description, miniProgram, wxMiniProgramType);
            }
        });
    }
}

/*
 * Exposes the app's ShareUtils share flow as a routed service: both showShare overloads open the
 * share dialog, while shareDirect picks one channel by number and shares at once. Each path fills
 * a ShareUtils.ShareBuilder with the caller's texts, URLs and Weibo data in SHARE_NG mode and
 * attaches a ShareStatusListenerAdapter. That adapter lets its super handling run first, then
 * converts the channel through convertChannel and forwards the event to the optional
 * ShareListener, skipping it when null. No instance state is kept; each call builds a new
 * ShareUtils.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.R;
import com.baidu.homework.common.utils.ShareUtils;
import com.baidu.homework.router.service.ShareUtilService;
import com.baidu.media.ShareListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Deprecated
@Route(path = "/app/service/share")
public class ShareUtilServiceImpl implements ShareUtilService {
    /**
     * Robust patch hook shared by every method and anonymous callback here, since the inner
     * classes reach this outer static field; while it is null the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {}

    /**
     * Maps a ShareUtils channel onto the ShareListener enum value of the same name, so callers of
     * this service only see ShareListener channels. For example WEIBO comes back as
     * ShareListener's WEIBO.
     */
    public static ShareListener.ShareChannel convertChannel(ShareUtils.ShareChannel channel) {
        // Static method, so the proxy gets null as its receiver and true for the static flag; a
        // supported patch result is cast and returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 16126, new Class[]{ShareUtils.ShareChannel.class}, ShareListener.ShareChannel.class);
        if (result.isSupported) {
            return (ShareListener.ShareChannel) result.result;
        }
        // Fallback for any value not listed in the switch: such channels are reported as
        // QQ_FRIEND.
        ShareListener.ShareChannel shareChannel = ShareListener.ShareChannel.QQ_FRIEND;
        switch (channel) {
            case QQ_CIRCLE:
                return ShareListener.ShareChannel.QQ_CIRCLE;
            case WEIXIN_FRIEND:
                return ShareListener.ShareChannel.WEIXIN_FRIEND;
            case WEIXIN_CIRCLE:
                return ShareListener.ShareChannel.WEIXIN_CIRCLE;
            case WEIBO:
                return ShareListener.ShareChannel.WEIBO;
            case QRCODE:
                return ShareListener.ShareChannel.QRCODE;
            default:
                return shareChannel;
        }
    }

    /**
     * Dialog variant that also passes typeList to the builder, which the other overload leaves
     * unset; shareFlag becomes the Weibo image resource and iBaseObject the origin, and
     * canShowResultToast is handed to showShareDialog next to the builder.
     */
    @Override
    public void showShare(Activity activity, String title, String content, String url, String imgUrl, String weiboTitle, int shareFlag, String iBaseObject, String source, boolean canShowResultToast, final ShareListener listener, List<Integer> typeList) {
        // The boolean goes into the proxy's argument array as a Byte of 1 or 0, paired with
        // Boolean.TYPE in the type list, and int arguments are boxed as Integer.
        if (PatchProxy.proxy(new Object[]{activity, title, content, url, imgUrl, weiboTitle, new Integer(shareFlag), iBaseObject, source, new Byte(canShowResultToast ? (byte) 1 : (byte) 0), listener, typeList}, this, changeQuickRedirect, false, 16125, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Boolean.TYPE, ShareListener.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The builder is created inline and passed straight to showShareDialog, so this class
        // keeps no reference to the ShareUtils or builder after the call.
        new ShareUtils().showShareDialog(
                new ShareUtils.ShareBuilder()
                        .setActivity(activity)
                        .setTitle(title).setContent(content)
                        .setUrl(url)
                        .setImageUrl(imgUrl)
                        .setWeiboContent(weiboTitle)
                        .setWeiboImageRes(shareFlag)
                        .setOrigin(iBaseObject)
                        .setSource(source)
                        .typeList(typeList)
                        .setShareType(ShareUtils.ShareType.SHARE_NG)
                        .listen(new ShareUtils.ShareStatusListenerAdapter() {
                                    // Each override below first calls the adapter's super method
                                    // so its default handling runs, then forwards the converted
                                    // channel to the caller.
                                    @Override
                                    public void onShareChannelClick(ShareUtils.ShareChannel channel) {
                                        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 16136, new Class[]{ShareUtils.ShareChannel.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Calling super keeps whatever the adapter does for a
                                        // click ahead of the caller's listener.
                                        super.onShareChannelClick(channel);
                                        if (listener != null) {
                                            listener.onShareChannelClick(convertChannel(channel));
                                        }
                                    }

                                    @Override
                                    public void onShareCancel(ShareUtils.ShareChannel channel) {
                                        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 16137, new Class[]{ShareUtils.ShareChannel.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Cancel is forwarded with the channel only; no error data
                                        // is attached.
                                        super.onShareCancel(channel);
                                        if (listener != null) {
                                            listener.onShareCancel(convertChannel(channel));
                                        }
                                    }

                                    @Override
                                    public void onShareFail(ShareUtils.ShareChannel channel, int errno, String errmsg) {
                                        if (PatchProxy.proxy(new Object[]{channel, new Integer(errno), errmsg}, this, changeQuickRedirect, false, 16138, new Class[]{ShareUtils.ShareChannel.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        super.onShareFail(channel, errno, errmsg);
                                        if (listener != null) {
                                            // errno and errmsg pass through unchanged; only the
                                            // channel is translated.
                                            listener.onShareFail(convertChannel(channel), errno, errmsg);
                                        }
                                    }

                                    @Override
                                    public void onShareSuccess(ShareUtils.ShareChannel channel) {
                                        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 16135, new Class[]{ShareUtils.ShareChannel.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        super.onShareSuccess(channel);
                                        if (listener != null) {
                                            listener.onShareSuccess(convertChannel(channel));
                                        }
                                    }
                                }

                        ), canShowResultToast);
    }

    /**
     * Shares to a single channel without showing the dialog. The builder here carries no typeList,
     * and weiboIcon plays the role showShare gives to shareFlag.
     */
    @Override
    public void shareDirect(final Activity act, final int type, final String title, final String content, final String jumpUrl, final String imgUrl, final String weiboTitle, final int weiboIcon, final String origin, final String source, final boolean canShowResultToast, final ShareListener listener) {
        // Same proxy guard as the dialog methods; the twelve arguments are packed in declaration
        // order with matching types.
        if (PatchProxy.proxy(new Object[]{act, new Integer(type), title, content, jumpUrl, imgUrl, weiboTitle, new Integer(weiboIcon), origin, source, new Byte(canShowResultToast ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 16123, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Boolean.TYPE, ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareUtils shareUtils = new ShareUtils();
        // Built before the builder because listen() receives it below; its callbacks mirror those
        // of the dialog overloads and reach the listener through the final parameter captured by
        // the anonymous class.
        ShareUtils.ShareStatusListenerAdapter statusListener = new ShareUtils.ShareStatusListenerAdapter() {
            @Override
            public void onShareChannelClick(ShareUtils.ShareChannel channel) {
                // Inside the anonymous class this is the adapter, so the proxy sees the callback
                // object as its receiver.
                if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 16128, new Class[]{ShareUtils.ShareChannel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onShareChannelClick(channel);
                if (listener != null) {
                    listener.onShareChannelClick(convertChannel(channel));
                }
            }

            @Override
            public void onShareCancel(ShareUtils.ShareChannel channel) {
                if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 16129, new Class[]{ShareUtils.ShareChannel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel keeps the same order as the other callbacks: adapter first, then the
                // listener with the mapped channel.
                super.onShareCancel(channel);
                if (listener != null) {
                    listener.onShareCancel(convertChannel(channel));
                }
            }

            @Override
            public void onShareFail(ShareUtils.ShareChannel channel, int errno, String errmsg) {
                if (PatchProxy.proxy(new Object[]{channel, new Integer(errno), errmsg}, this, changeQuickRedirect, false, 16130, new Class[]{ShareUtils.ShareChannel.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onShareFail(channel, errno, errmsg);
                if (listener != null) {
                    listener.onShareFail(convertChannel(channel), errno, errmsg);
                }
            }

            @Override
            public void onShareSuccess(ShareUtils.ShareChannel channel) {
                if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 16127, new Class[]{ShareUtils.ShareChannel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success from a direct share goes through the same mapping, so a WEIXIN_CIRCLE
                // report reaches the listener as ShareListener's WEIXIN_CIRCLE.
                super.onShareSuccess(channel);
                if (listener != null) {
                    listener.onShareSuccess(convertChannel(channel));
                }
            }
        };
        // Kept in a local, unlike in showShare, because the same builder is passed both to
        // initData and to the channel-specific share call.
        ShareUtils.ShareBuilder shareBuilder = new ShareUtils.ShareBuilder()
                .setActivity(act)
                .setTitle(title)
                .setContent(content)
                .setUrl(jumpUrl)
                .setImageUrl(imgUrl)
                .setWeiboContent(weiboTitle)
                .setWeiboImageRes(weiboIcon)
                .setOrigin(origin)
                .setSource(source)
                .setShareType(ShareUtils.ShareType.SHARE_NG)
                .listen(statusListener);
        // The builder is handed to initData first and then again to whichever shareTo method type
        // selects.
        shareUtils.initData(shareBuilder);
        // type selects the channel: 0 and 1 call shareToWX with the friend and circle icons and
        // false and true, 2 and 3 call shareToQQ with the friend and zone icons and true and
        // false, and 4 calls shareToWeibo. For example type 3 calls shareToQQ with the zone icon
        // and false. Any other value ends after initData without starting a share or calling the
        // listener.
        if (type == 0) {
            shareUtils.shareToWX(R.drawable.app_common_share_wx_friend_icon, false, shareBuilder, canShowResultToast);
        } else if (type == 1) {
            shareUtils.shareToWX(R.drawable.app_common_share_wx_circle_icon, true, shareBuilder, canShowResultToast);
        } else if (type == 2) {
            shareUtils.shareToQQ(R.drawable.share_qq_friend, true, shareBuilder, canShowResultToast);
        } else if (type == 3) {
            shareUtils.shareToQQ(R.drawable.share_qq_zone, false, shareBuilder, canShowResultToast);
        } else if (type == 4) {
            // Weibo takes no icon or flag here; its image comes from the builder's Weibo image
            // resource.
            shareUtils.shareToWeibo(shareBuilder, canShowResultToast);
        }
    }

    /**
     * Dialog variant without a type list; otherwise it fills the builder the same way as the
     * typeList overload and forwards the same four events.
     */
    @Override
    public void showShare(Activity activity, String title, String content, String url, String imgUrl, String weiboTitle, int shareFlag, String iBaseObject, String source, boolean canShowResultToast, final ShareListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, title, content, url, imgUrl, weiboTitle, new Integer(shareFlag), iBaseObject, source, new Byte(canShowResultToast ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 16124, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Boolean.TYPE, ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Held in a local only to call showShareDialog; nothing here uses it after the call.
        ShareUtils shareUtils = new ShareUtils();
        shareUtils.showShareDialog(
                new ShareUtils.ShareBuilder()
                        .setActivity(activity)
                        .setTitle(title).setContent(content)
                        .setUrl(url)
                        .setImageUrl(imgUrl)
                        .setWeiboContent(weiboTitle)
                        .setWeiboImageRes(shareFlag)
                        .setOrigin(iBaseObject)
                        .setSource(source)
                        .setShareType(ShareUtils.ShareType.SHARE_NG)
                        .listen(new ShareUtils.ShareStatusListenerAdapter() {
                                    // Callbacks repeat the pattern of the typeList overload: super
                                    // first, then the converted event to the listener when one was
                                    // given.
                                    @Override
                                    public void onShareChannelClick(ShareUtils.ShareChannel channel) {
                                        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 16132, new Class[]{ShareUtils.ShareChannel.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        super.onShareChannelClick(channel);
                                        if (listener != null) {
                                            listener.onShareChannelClick(convertChannel(channel));
                                        }
                                    }

                                    @Override
                                    public void onShareCancel(ShareUtils.ShareChannel channel) {
                                        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 16133, new Class[]{ShareUtils.ShareChannel.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        super.onShareCancel(channel);
                                        if (listener != null) {
                                            listener.onShareCancel(convertChannel(channel));
                                        }
                                    }

                                    @Override
                                    public void onShareFail(ShareUtils.ShareChannel channel, int errno, String errmsg) {
                                        // Failure numbers from ShareUtils reach the listener as
                                        // they are; only the channel is converted.
                                        if (PatchProxy.proxy(new Object[]{channel, new Integer(errno), errmsg}, this, changeQuickRedirect, false, 16134, new Class[]{ShareUtils.ShareChannel.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        super.onShareFail(channel, errno, errmsg);
                                        if (listener != null) {
                                            listener.onShareFail(convertChannel(channel), errno, errmsg);
                                        }
                                    }

                                    @Override
                                    public void onShareSuccess(ShareUtils.ShareChannel channel) {
                                        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 16131, new Class[]{ShareUtils.ShareChannel.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        super.onShareSuccess(channel);
                                        if (listener != null) {
                                            listener.onShareSuccess(convertChannel(channel));
                                        }
                                    }
                                }
                        ), canShowResultToast);
    }
}

package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.statistics.StatisticsBase;

/**
 * Stats of the share sheet and its channels (ShareUtils_Impl), reported through
 * StatisticsBase.onNlogStatEvent as com.baidu.homework.common.utils.ShareUtils's stat methods do,
 * with the same keys (shareUrl, imageUrl, share_origin).
 * <p>
 * Channel codes: a click's code is the sheet's request code (0 QQ, 1 QZone, 2 WeChat session,
 * 3 WeChat timeline, 4 Weibo, 5 copy link); a success's channel id is 0 to 3 for the same
 * channels and 4 for copy link. Click and success events are the tree's own names
 * (SHARE_CHANNEL_*_CLICK / INVITE_CHANNEL_*_CLICK, success: the share event + "_SHARE_SUCCESS");
 * failures are the tree's SHARE_ERROR with its QQ / QZONE tags.
 * <p>
 * Values the tree doesn't hold (the GUIDE's rule, each the constant's own name):
 * SHARE_CHANNEL_LINK_CLICK and INVITE_CHANNEL_LINK_CLICK (the copy-link channel, which the tree's
 * event table has no entry for), SHARE_CHANNEL_SHOW (the sheet shown) and SHARE_ITEM_CLICK (a
 * channel tapped, by its tag).
 */
public final class StatisticsUtil {
    public static final String SHARE_CHANNEL_LINK_CLICK = "SHARE_CHANNEL_LINK_CLICK";
    public static final String INVITE_CHANNEL_LINK_CLICK = "INVITE_CHANNEL_LINK_CLICK";
    public static final String SHARE_CHANNEL_SHOW = "SHARE_CHANNEL_SHOW";
    public static final String SHARE_ITEM_CLICK = "SHARE_ITEM_CLICK";

    /** By click code: [0] the share event, [1] the invite event. */
    private static final String[][] CLICK_EVENTS = {
            {StatisticsBase.STAT_EVENT.SHARE_CHANNEL_QQ_CLICK, "INVITE_CHANNEL_QQ_CLICK"},
            {StatisticsBase.STAT_EVENT.SHARE_CHANNEL_QZONE_CLICK, "INVITE_CHANNEL_QZONE_CLICK"},
            {StatisticsBase.STAT_EVENT.SHARE_CHANNEL_WEIXIN_MSG_CLK, "INVITE_CHANNEL_WEIXIN_MSG_CLK"},
            {StatisticsBase.STAT_EVENT.SHARE_CHANNEL_WEIXIN_TL_CLK, "INVITE_CHANNEL_WEIXIN_TL_CLK"},
            {StatisticsBase.STAT_EVENT.SHARE_CHANNEL_WEIBO_CLICK, "INVITE_CHANNEL_WEIBO_CLICK"},
            {SHARE_CHANNEL_LINK_CLICK, INVITE_CHANNEL_LINK_CLICK},
    };

    /** By success channel id: the share event that the success event extends. */
    private static final String[] SUCCESS_EVENTS = {
            StatisticsBase.STAT_EVENT.SHARE_CHANNEL_QQ_CLICK,
            StatisticsBase.STAT_EVENT.SHARE_CHANNEL_QZONE_CLICK,
            StatisticsBase.STAT_EVENT.SHARE_CHANNEL_WEIXIN_MSG_CLK,
            StatisticsBase.STAT_EVENT.SHARE_CHANNEL_WEIXIN_TL_CLK,
            SHARE_CHANNEL_LINK_CLICK,
    };

    private StatisticsUtil() {
    }

    public static void statQqShareFail(String from) {
        StatisticsBase.onNlogStatEvent(StatisticsBase.STAT_EVENT.SHARE_ERROR,
                "tag", StatisticsBase.STAT_TAGS.SHARE_ERROR.QQ, "share_origin", from);
    }

    public static void statQzoneShareFail(String from) {
        StatisticsBase.onNlogStatEvent(StatisticsBase.STAT_EVENT.SHARE_ERROR,
                "tag", StatisticsBase.STAT_TAGS.SHARE_ERROR.QZONE, "share_origin", from);
    }

    public static void statItemClick(String channelTag, String url) {
        StatisticsBase.onNlogStatEvent(SHARE_ITEM_CLICK, "channel", channelTag, "shareUrl", url);
    }

    /** isInvite 1 reports the channel's invite event, else its share event; unknown codes are skipped. */
    public static void statChannelClick(int requestCode, int isInvite, String url, String coverUrl, String mediaId, String from) {
        if (requestCode < 0 || requestCode >= CLICK_EVENTS.length) {
            return;
        }
        StatisticsBase.onNlogStatEvent(CLICK_EVENTS[requestCode][isInvite == 1 ? 1 : 0],
                "shareUrl", url, "imageUrl", coverUrl, "mediaId", mediaId, "share_origin", from);
    }

    public static void statChannelShow(String url, String coverUrl, String mediaId, String from) {
        StatisticsBase.onNlogStatEvent(SHARE_CHANNEL_SHOW,
                "shareUrl", url, "imageUrl", coverUrl, "mediaId", mediaId, "share_origin", from);
    }

    /** Unknown channel ids are skipped. */
    public static void statShareSuccess(Activity activity, int channelId, String combineUrl, String path, String extra, String from) {
        if (channelId < 0 || channelId >= SUCCESS_EVENTS.length) {
            return;
        }
        StatisticsBase.onNlogStatEvent(SUCCESS_EVENTS[channelId] + "_SHARE_SUCCESS",
                "shareUrl", combineUrl, "imageUrl", path, "mediaId", extra, "share_origin", from);
    }
}

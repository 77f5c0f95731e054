/*
 * Handles a page's request to play a video. It reads the playback options from the JSON, then uses
 * the URL scheme and the current network to decide whether to start playback at once, show only a
 * toast, or ask the user first. Once that is settled, the private startActivity launches one of
 * two player screens, chosen by the isSaleUse flag. lastfrom, blockId and tagId are kept in fields
 * between these calls because only the sale player receives them. Separately, a click statistic is
 * recorded when the calling page is a teacher detail page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.live.video.VideoActivity;
import com.baidu.homework.activity.web.VideoPlayActivity;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetUtils;

import org.json.JSONObject;

/**
 * 视频播放界面
 * 
 */
public class PlayVideoWebAction extends WebAction {

    private static final String ACTION_VIDEO_PARAM_URL = "playUrl";

    private static final String ACTION_SHARE_PARAM_KEY = "playType";// 用户播放类型
                                                                    // URL/ID

    private static final String ACTION_VIDEO_PARAM_FROM = "from";

    private static final String ACTION_VIDEO_PARAM_TITLE = "title";

    private static final String ACTION_VIDEO_PARAM_LINK_URL = "linkUrl";

    private static final String ACTION_VIDEO_PARAM_LANDSCAPE = "landscape";

    private static final String ACTION_VIDEO_ASSIGN_PLAY_POSITION = "assignPlayPosition";

    public static final String ACTION_VIDEO_AUTO_EXIT = "autoExit";

    private static final String ACTION_VIDEO_PARAM_SRC_TYPE = "srcType";

    private static final String ACTION_VIDEO_PARAM_TID = "tid";

    private static final String ACTION_VIDEO_SALE_USE = "isSaleUse";

    private static final String ACTION_VIDEO_PARAM_LASTFROM = "lastfrom";
    private static final String ACTION_VIDEO_PARAM_BLOCKID = "blockId";
    private static final String ACTION_VIDEO_PARAM_TAGID = "tagId";
    /**
     * Overwritten on every request that carries playUrl, set to "" or 0 when the key is missing,
     * and read by startActivity only for the sale player. A later request therefore replaces the
     * values that a still-open confirm dialog would use when clicked.
     */
    private String lastfrom = "";
    private int blockId;
    private int tagId;

    private static final String ACTION_DISCOVER_NEED_LOG = "discoverNeedLog";

    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback ret) {
        // Without a playUrl key nothing is launched, but the statistics check at the end still
        // runs.
        if (json.has(ACTION_VIDEO_PARAM_URL)) {
            String playUrl = json.optString(ACTION_VIDEO_PARAM_URL);

            String playKey = json.optString(ACTION_SHARE_PARAM_KEY); // URL/ID

            String tid = json.optString(ACTION_VIDEO_PARAM_TID);

            String playFrom = json.optString(ACTION_VIDEO_PARAM_FROM);

            String title = json.optString(ACTION_VIDEO_PARAM_TITLE);

            String linkUrl = json.optString(ACTION_VIDEO_PARAM_LINK_URL);

            // The srcType value is passed on to the player as its poster resource id, and is 0
            // when absent.
            int posterId = json.optInt(ACTION_VIDEO_PARAM_SRC_TYPE, 0);

            // Landscape is the default unless the page says otherwise.
            boolean landscape = json.optBoolean(ACTION_VIDEO_PARAM_LANDSCAPE, true);

            int assignPlayPosition = json.optInt(ACTION_VIDEO_ASSIGN_PLAY_POSITION,0);

            boolean autoExit = json.optBoolean(ACTION_VIDEO_AUTO_EXIT, false);
            lastfrom = json.optString(ACTION_VIDEO_PARAM_LASTFROM);
            blockId = json.optInt(ACTION_VIDEO_PARAM_BLOCKID, 0);
            tagId = json.optInt(ACTION_VIDEO_PARAM_TAGID, 0);

            // An empty playUrl launches nothing and shows nothing.
            if (!TextUtils.isEmpty(playUrl)) {
                // Anything not starting with http, which also excludes https URLs from this
                // branch, is launched at once with skipNetCheck true.
                if (!playUrl.startsWith("http")) {
                    startActivity(activity,
                            json,
                            playUrl,
                            playKey,
                            tid,
                            playFrom,
                            title,
                            linkUrl,
                            posterId,
                            landscape,
                            assignPlayPosition,
                            true,
                            autoExit);
                } else {
                    // A network URL with no connection gets only a toast, and no player opens.
                    if (!NetUtils.isNetworkConnected()) {
                        DialogUtil
                                .showToast(activity
                                        .getString(2131820827));
                    } else {
                        // On Wi-Fi the player starts without prompting and is given skipNetCheck
                        // false.
                        if (NetUtils.isWifiConnected()) {
                            startActivity(activity,
                                    json,
                                    playUrl,
                                    playKey,
                                    tid,
                                    playFrom,
                                    title,
                                    linkUrl,
                                    posterId,
                                    landscape,
                                    assignPlayPosition,
                                    false,
                                    autoExit);
                        } else {
                            // On a non-Wi-Fi connection the user must confirm first. The confirm
                            // path passes skipNetCheck true, unlike the Wi-Fi path.
                            DialogUtil dialogUtil = new DialogUtil();
                            dialogUtil
                                    .showDialog(
                                            activity,
                                            "播放",
                                            "取消",
                                            new DialogUtil.ButtonClickListener() {

                                                @Override
                                                public void OnRightButtonClick() {
                                                    // nothing
                                                }

                                                // Only this listener launches the video; the other
                                                // listener does nothing.
                                                @Override
                                                public void OnLeftButtonClick() {
                                                    startActivity(activity,
                                                            json,
                                                            playUrl,
                                                            playKey,
                                                            tid,
                                                            playFrom,
                                                            title,
                                                            linkUrl,
                                                            posterId,
                                                            landscape,
                                                            assignPlayPosition,
                                                            true,
                                                            autoExit);

                                                }
                                            },
                                            "使用非Wifi网络观看演示会消耗手机流量，确认打开？");
                        }

                    }
                }
            }
        }

        // Runs for every request, whether or not a video was launched, and counts a click when the
        // calling page's URL contains teacherDetail.
        if (ret != null && ret.getWebview() != null
                && !TextUtils.isEmpty(ret.getWebview().getUrl())
                 //针对老师简介页面的视频按钮的统计
                && ret.getWebview().getUrl().contains("teacherDetail")) {
             StatisticsBase.onNlogStatEvent("LIVE_TEACHERPAGE_VIDEO_CLICKED" );
        }


    }

    /**
     * Chooses the player screen and starts it. With isSaleUse true, assignPlayPosition, lastfrom,
     * blockId and tagId go to VideoActivity, but autoExit is dropped. With isSaleUse false,
     * autoExit and discoverNeedLog go to VideoPlayActivity, but assignPlayPosition and the three
     * tracking fields are dropped.
     */
    private void startActivity(Activity act,
            JSONObject json,
            String playUrl,
            String playParam,
            String tid,
            String playFrom,
            String title,
            String linkUrl,
            int posterResId,
            boolean landscape,
            int assignPlayPosition,
            boolean skipNetCheck,
            boolean autoExit) {
        boolean isSaleUse = json.optBoolean(ACTION_VIDEO_SALE_USE, false);
        if (isSaleUse) {
            act.startActivity(VideoActivity.createIntentCustomStatKey(
                    act,
                    playUrl,
                    playParam,
                    tid,
                    playFrom,
                    title,
                    linkUrl,
                    posterResId,
                    landscape,
                    assignPlayPosition,lastfrom,blockId,tagId,skipNetCheck));
        } else {
            // discoverNeedLog is read with optInt, so a missing key passes 0.
            act.startActivity(VideoPlayActivity.createIntentCustomStatKey(
                    act,
                    playUrl,
                    playParam,
                    tid,
                    playFrom,
                    title,
                    linkUrl,
                    posterResId,
                    landscape,
                    skipNetCheck,
                    autoExit,json.optInt(ACTION_DISCOVER_NEED_LOG)));
        }

    }

}

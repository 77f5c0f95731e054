/*
 * Playback presenter that loads the courseware page and, once the page reports a successful load,
 * starts replay, sends an empty seek page, replays signals cached meanwhile and then opens the
 * receiver. directTransmitDataToFe takes recorded signals for a page, drops those LcsCode marks as
 * playback-filtered, and sends the rest as JSReplaySeek actions in pages of at most 50, the last
 * one marked done. Each page is serialized to JSON array text and stored under the signals key of
 * the action payload.
 */
package com.dradenor.yike.mvp.plugin.ppt.presenter;

import android.text.TextUtils;

import com.baidu.media.GsonHolder;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.base.BaseAppManager;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.lcs.LcsCode;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.plugin.ppt.util.WebViewJsControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPTPlayBackPresenter extends PPTBasePresenter {
    private static final String TAG = "signal";
    private static final int MAX_SIZE_PER_PAGE = 50;
    public static final TaggedLogger L = new TaggedLogger("play_msg", true);
    public PPTPlayBackPresenter(PPTInfo pptInfo, PPTRequest request) {
        super(pptInfo, request);
        // Status view 1 is shown before the page loads; loadUrl does the same on each reload.
        showPPTStatusView(1);
        pptView.loadUrl();
    }

    @Override
    public void feStatusChange(final int status) {
        super.feStatusChange(status);
        L.e("ppt", " feStatusChange, status: " + status);
        if (!isLive()) {
            return;
        }
        if (feStatusManger.isLoadSuccess()) {
            ((BaseInfo) pptInfo).mActivity.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLive()) {
                        return;
                    }
                    L.e("ppt", "----------------- isLoadSuccess, 能够接收数据.... -----------------");
                    WebViewJsControl.JSReplayStart(pptView.getWebView());
                    // An empty page marked done, for the placeholder page id, is sent before any
                    // cached signal.
                    transmitDataToFe("defaultPageId", false, true, "[]");

                    // hand over the signals cached while the page was loading
                    if (signCache.hasSigns()) {
                        List<String> signs = signCache.getSigns();
                        if (signs!= null && !signs.isEmpty()) {
                            for (String sign : signs) {
                                WebViewJsControl.jsReceiveSignal(pptView.getWebView(), sign);
                            }
                        }
                    }
                    // Opening the receiver last keeps the cached signals ahead of any that
                    // receiverMsg forwards directly afterwards.
                    PPTPlayBackPresenter.this.feStatusManger.openReceiver();
                }
            }, 300);
        }
    }

    @Override
    public void loadUrl(String url) {
        showPPTStatusView(1);
        if (TextUtils.isEmpty(url)) {
            pptView.loadUrl();
        } else {
            pptView.loadUrl(url);
        }
    }

    @Override
    public void receiverMsg(String json) {
        super.receiverMsg(json);
    }

    public void directTransmitDataToFe(boolean byUser, String pageId, ArrayList<SignalItem> signalList) {
        // A null or empty list sends nothing. Otherwise the list passed in is consumed: filtered
        // items and every sent item are removed from it, so it is empty on return.
        if (signalList!= null && !signalList.isEmpty()) {
            Iterator<SignalItem> iterator = signalList.iterator();

            while (iterator.hasNext()) {
                SignalItem signal = iterator.next();
                // Removing through the iterator avoids a ConcurrentModificationException while
                // filtering in place.
                if (LcsCode.isPlayBackFilterSign(signal.data.sig_no)) {
                    iterator.remove();
                    L.e(TAG, "过滤信令2，丢弃 sign [ " + signal.data.sig_no + " ]");
                }
            }

            if (BaseAppManager.isQaOrDebug()) {
                LivingRoomLogger.error("PageRecover", "发送列表");

                SignalItem signal;
                // In QA or debug builds each remaining signal is logged; the logging sits in the
                // loop's update clause, so it runs after each assignment.
                for (Iterator signalIterator = signalList.iterator(); signalIterator.hasNext(); LivingRoomLogger.error("PageRecover", "发送的" + signal)) {
                    signal = (SignalItem) signalIterator.next();
                }
            }

            // If filtering removed everything, one empty page with done true is still sent, so the
            // page gets a finished seek for this pageId.
            if (signalList.size() == 0) {
                transmitDataToFe(pageId, byUser, true, "[]");
                LivingRoomLogger.error("PageRecover", "数据为0，特殊处理");
            }

            // send the signals in pages of at most 50, the last page marked as done
            while (true) {
                while (signalList.size() > 0) {
                    // Example: 120 signals go out as pages of 50, 50 and 20, with done false,
                    // false and true.
                    int maxSize = signalList.size() > 50 ? 50 : signalList.size();
                    ArrayList<SignalItem> list = new ArrayList<>();

                    for (int index = 0; index < maxSize; ++index) {
                        // remove(0) takes items from the front, so signal order is kept across
                        // pages.
                        list.add(signalList.remove(0));
                    }

                    // Computed after the page is taken, so it is true only when nothing remains.
                    boolean islastPage = signalList.size() <= 0;

                    try {
                        JSONArray signArrary = new JSONArray();
                        Iterator pageIterator = list.iterator();

                        while (pageIterator.hasNext()) {
                            SignalItem signal = (SignalItem) pageIterator.next();
                            JSONObject signalJSON = new JSONObject(GsonHolder.getGson().toJson(signal));
                            signArrary.put(signalJSON);
                        }

                        transmitDataToFe(pageId, byUser, islastPage, signArrary.toString());
                    } catch (JSONException e) {
                        LivingRoomLogger.error("PageRecover", e.getMessage());
                    }
                }

                // The outer loop runs once and returns as soon as the list is drained.
                return;
            }
        }
    }
    private void transmitDataToFe(String pageId, boolean byUser, boolean isLastPage, String data) {
        JSONObject json = new JSONObject();

        try {
            // data is stored as a string holding the JSON array text, not as a nested array.
            json.put("signals", data);
            json.put("pageId", pageId);
            json.put("done", isLastPage);
            json.put("byUser", byUser);
            WebViewJsControl.jsTouchFeAction(pptView.getWebView(), FeAction.JSReplaySeek, json.toString());
        } catch (JSONException e) {
            // On a JSONException the trace is printed and no action is sent.
            e.printStackTrace();
        }
    }
}

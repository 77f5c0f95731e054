/*
 * Shows the answer result for a math question when the page sends "liveMathsShowAnswerResult".
 * When animType is 0 or the course is of the business type checked by isDeer, a feedback page URL
 * is built from the payload and opened in a LiveWebCard over the content root. Otherwise animType
 * 1 picks a native right or wrong card from "correct". In playback, any non-zero score is also
 * posted to the PlaybackViewModel state, whichever branch ran. The web path writes static fields
 * on Dimens before the card is created.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.media.BizTypeHelper;
import com.baidu.media.Dimens;
import com.baidu.media.WrongAnswerCard;
import com.baidu.media.RightCardView;
import com.baidu.media.LiveWebCard;
import com.baidu.media.AppContext2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.PlaybackViewModel;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.LivePlaybackActivity;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.dradenor.yike.screen.LiveRoomData;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveMathsShowAnswerResult")
public class LiveMathShowAnswerResult extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Decides whether the activity belongs to the special business line. For playback this is the
     * activity's isBizLine flag. For a live room it comes from BizTypeHelper on the room's course
     * and lesson ids, and a missing room data gives false. Any other activity type also gives
     * false.
     */
    private boolean isDeer(Activity activity) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18648, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (activity instanceof LivePlaybackActivity) {
            return ((LivePlaybackActivity) activity).isBizLine;
        } else if (activity instanceof LiveRoomActivity) {
            LiveRoomData roomData = ((LiveRoomActivity) activity).getData();
            // Both ids must pass the type-three check, and null room data counts as not matching.
            if (roomData != null && BizTypeHelper.isBizTypeThree(roomData.courseId, roomData.lessonId)) {
                return true;
            }
        }

        return false;
    }


    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 18647, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        int animType = jsonObject.optInt("animType");
        int correct = jsonObject.optInt("correct");
        int score = jsonObject.optInt("score");
        String title = jsonObject.optString("title");
        int multiCorrectNum = jsonObject.optInt("multiCorrectNum", 0);
        int multiCorrectSupport = jsonObject.optInt("multiCorrectSupport", 0);
        String correctAnswer = jsonObject.optString("correctAnswer");
        String description = jsonObject.optString("description");

        int needPk = jsonObject.optInt("needPk");
        String pkProgressUrl = jsonObject.optString("pkProgressUrl");
        int pkProgressPid = jsonObject.optInt("pkProgressPid");

        // The web card is used for animType 0 or for the special business line, whatever the
        // animType. For example, animType 1 in a type-three live room still takes this branch.
        if (animType == 0 || isDeer(activity)) {

            // These are static, process-wide values. heightPx is always reset to 1, but widthPx
            // changes only when multiCorrectSupport is 1, so otherwise it keeps whatever value an
            // earlier call left.
            Dimens.heightPx = 1;
            if (multiCorrectSupport == 1) {
                Dimens.widthPx = multiCorrectNum;
            }

            // The preference is read on each call, so a change to the stored feedback URL applies
            // to the next result shown.
            String webUrl = LivePreferenceUtils.getString(LiveCommonPreference.KEY_LIVE_FEEDBACK_URL);
            String feedbackUrl;
            // A stored feedback URL replaces the whole base, host included. The default page on
            // AppContext2.getHost() is used only when that value is empty.
            if (TextUtils.isEmpty(webUrl)) {
                feedbackUrl = AppContext2.getHost() + "/static/hy/live-plugin-v2/feedback.html" + "?";
            } else {
                feedbackUrl = webUrl + "?";
            }

            // String values are percent-encoded and appended. For example, animType 0, correct 1 and score 5 with
            // other fields absent give
            // "?animType=0&title=&description=&correct=1&correctAnswer=&score=5&multiCorrectSupport=0&multiCorrectNum=0&needPk=0&pkProgressUrl=&pkProgressPid=0".
            feedbackUrl += "animType=" + animType + "&title=" + Uri.encode(title) + "&description=" + Uri.encode(description) + "&correct=" + correct
                    + "&correctAnswer=" + Uri.encode(correctAnswer) + "&score=" + score + "&multiCorrectSupport=" + multiCorrectSupport
                    + "&multiCorrectNum=" + multiCorrectNum + "&needPk=" + needPk + "&pkProgressUrl=" + Uri.encode(pkProgressUrl) + "&pkProgressPid=" + pkProgressPid;

            // This flag recomputes the same test as isDeer() and adds "&deer=1" to the URL when it
            // holds.
            boolean isDeer = false;


            // Playback always gets "&isFromPlayBack=1" appended, ahead of any deer parameter.
            if (activity instanceof LivePlaybackActivity) {
                feedbackUrl += "&isFromPlayBack=1";
                isDeer = ((LivePlaybackActivity) activity).isBizLine;
            }

            // A null room data leaves isDeer false, so no deer parameter is added.
            if (activity instanceof LiveRoomActivity) {
                LiveRoomData roomData = ((LiveRoomActivity) activity).getData();
                if (roomData != null && BizTypeHelper.isBizTypeThree(roomData.courseId, roomData.lessonId)) {
                    isDeer = true;
                }
            }

            if (isDeer) {
                feedbackUrl += "&deer=1";
            }

            // The card is attached to the activity's content root, so it overlays the whole screen
            // content.
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            LiveWebCard liveWebCard = new LiveWebCard(activity, rootView);
            liveWebCard.onError(feedbackUrl, 1);
        } else {

            // animType = 1 && correct = 1          恭喜卡片
            if (animType == 1) {
                ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
                // Only correct 1 shows the right-answer card. Any other value, including an absent
                // key that reads as 0, shows the wrong-answer card.
                if (correct == 1) {

                    // The right card is told whether it runs in playback, and it receives the
                    // description text.
                    boolean playback = activity instanceof LivePlaybackActivity;

                    RightCardView rightCardView = new RightCardView(activity, rootView, playback, description);
                    rightCardView.enabled = true;
                    // The score and the multi-correct count drive the card's progress display.
                    rightCardView.onProgress(score, multiCorrectNum);
                } else {  // animType = 1 && correct = 0
                    // The wrong card shows the correct answer and description, both "" when absent
                    // from the payload.
                    WrongAnswerCard wrongAnswerCard = new WrongAnswerCard(activity, rootView);
                    wrongAnswerCard.showWrongAnimation(correctAnswer, description);
                }
            }
        }

        // This runs after either branch, including when neither card was shown (for example
        // animType 2 outside the special business line). A playback score of 5 is still posted as
        // a PlaybackState, while a score of 0 is not.
        if (score != 0 && activity instanceof LivePlaybackActivity) {
            PlaybackViewModel
                    .getInstance(((LivePlaybackActivity) activity))
                    .getStateLiveData()
                    .setValue(new PlaybackViewModel.PlaybackState(score));
        }

    }
}

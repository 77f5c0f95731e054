/*
 * Shows and hides the interactive exercises that come up while a recorded lesson plays back,
 * sending each exercise item to the plugin that handles its type. The constructor stores the
 * host's activity and the lesson ids, then builds the plugins once in initPlugins. Each plugin
 * gets a callback into this controller, its view manager or the host. showQuestion is the main
 * entry point. It tracks an isShowing flag and the current exerciseId so that a repeated item is
 * ignored, then dispatches on exerciseType to the card, ligature, voice-repeat, live-test, yes/no
 * card or H5 paths. closeQuestion hides everything but keeps the plugins for reuse, while
 * exitQuestion releases them and drops the activity and host references.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.ligutre.LigatureDragPlugin;
import com.syronix.airclass.live.plugin.livetest.LiveTestEntryPlugin;
import com.syronix.airclass.live.plugin.livetest.playback.PlayBackLiveTestPresenter;
import com.syronix.airclass.live.plugin.questioncard.QuestionCardPlugin;
import com.syronix.airclass.live.plugin.recommendcourse.RecommendCoursePlugin;
import com.syronix.airclass.live.plugin.voicerepeat.VoiceRepeatPlugin;
import com.syronix.airclass.live.plugin.whethercard.WhetherCardController;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.model.H5PluginData;
import com.syronix.plugin.adapter.OnShowH5PluginCurStatusAdapter;
import com.syronix.plugin.helper.H5ParseDataHelper;
import com.syronix.widget.CacheHybridWebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackQuestionController {
    /**
     * Static, so every controller instance in the process shares it. canReceiveRedPacket treats an
     * id listed here as already claimed even when the item's isSubmit flag is not 1.
     */
    public static ArrayList<Long> claimedRedPacketIds = new ArrayList();
    /**
     * Handed to every PatchProxy.proxy call in this class. Whenever the returned result reports
     * isSupported, the method returns at once, with result.result when it has a return value, and
     * its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger logger = new TaggedLogger("playback", true);
    private LiveBaseActivity activity;
    /**
     * Copied into every H5 payload as the "deer" flag by appendPlaybackParams. It is false when
     * the two-argument constructor is used.
     */
    private boolean deerEnabled;
    /**
     * Id of the item currently shown. showQuestion compares it to drop repeats, H5 payloads carry
     * it as interactId and log events as problemID. closeQuestion and exitQuestion reset it to 0.
     */
    private long exerciseId;
    /**
     * Taken from the activity at construction and may be null. showH5Test tries the activity again
     * when it is null, and exitQuestion clears it.
     */
    private H5PluginController h5PluginController;
    /**
     * Recreated on each H5 onShowing callback and also stored as a tag on that web view.
     */
    private KeyboardAdjustHelper h5Helper;
    /**
     * Parent of an H5 web view that was made invisible while a plugin with pid 1000 shows.
     * takeSnapshot's end listener makes it visible again and clears it.
     */
    private ViewGroup h5Container;
    /**
     * True from the moment showQuestion accepts an item until closeQuestion or exitQuestion runs.
     * A null item triggers closeQuestion only while this is true.
     */
    private boolean isShowing;
    private QuestionCardPlugin questionCardPlugin;
    private LiveTestEntryPlugin liveTestPlugin;
    private LigatureDragPlugin ligatureDragPlugin;
    public PlaybackConfig4 lessonInfo;
    private LessonType playbackType;
    private PlaybackPresenter playbackHost;
    private RecommendCoursePlugin recommendCoursePlugin;
    private long lessonId;
    private long courseId;
    private VoiceRepeatPlugin voiceRepeatPlugin;
    private WhetherCardController whetherCardController;
    private PlaybackViewManager viewManager;
    /**
     * Set from the tId field by showQuestionCard and reported as topic_id. It keeps its previous
     * value when tId is missing, so it starts as an empty string rather than null.
     */
    private String topicId = "";

    public PlaybackQuestionController(@NonNull PlaybackPresenter playbackHost, PlaybackConfig4 lessonInfo) {
        this(playbackHost, lessonInfo, false);
    }

    /**
     * playbackHost must be non-null, and lessonInfo is dereferenced at once, so a null lessonInfo
     * throws. A null activity only leaves h5PluginController null. initPlugins runs last because
     * its constructors and callbacks use activity, the ids, playbackType and viewManager, all of
     * which are set above.
     */
    public PlaybackQuestionController(@NonNull PlaybackPresenter playbackHost, PlaybackConfig4 lessonInfo, boolean deerEnabled) {
        isShowing = false;
        this.activity = playbackHost.getPlaybackActivity();
        this.h5PluginController = activity == null ? null : activity.getH5PluginController();
        this.lessonId = lessonInfo.lessonId;
        this.courseId = lessonInfo.courseId;

        this.playbackHost = playbackHost;
        this.lessonInfo = lessonInfo;

        viewManager = new PlaybackViewManager(playbackHost);

        // teachingType 0 maps to PLAY_BACK and 1 to MATH_PLAY_BACK. Any other value leaves
        // playbackType null, and the plugins then receive a null type.
        if (lessonInfo.teachingType == 0) {
            playbackType = LessonType.PLAY_BACK;
        } else if (lessonInfo.teachingType == 1) {
            playbackType = LessonType.MATH_PLAY_BACK;
        }
        this.deerEnabled = deerEnabled;

        initPlugins();
    }

    /**
     * Reports the event only when lessonInfo exists and isLive() is true. Otherwise the call does
     * nothing.
     */
    private void reportEvent(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, 19238, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lessonInfo != null) {
            if (lessonInfo.isLive()) {
                LessonStatReporter.reportWithIds(eventId);
            }
        }
    }

    /**
     * 红包是否可以领取
     */
    private boolean canReceiveRedPacket(String exerciseString, long exerciseId) {
        // Returns true only when exerciseString parses, has a webBudelData object with a non-empty
        // url, isSubmit is not 1, and exerciseId is not in claimedRedPacketIds. Each failing case
        // shows a toast instead. Example: {"isSubmit":0,"webBudelData":{"url":"u"}} with an
        // unclaimed id gives true, and the same input with isSubmit 1 gives false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{exerciseString, Long.valueOf(exerciseId)}, this, changeQuickRedirect, false, 19234, new Class[]{String.class, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        if (TextUtils.isEmpty(exerciseString)) {
            ToastUtils.showShortToast("直播学习才能收到红包哦～");
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(exerciseString);
            JSONObject webBudelData = jsonObject.optJSONObject("webBudelData");
            if (webBudelData != null) {
                if (TextUtils.isEmpty(webBudelData.optString("url"))) {
                    ToastUtils.showShortToast("直播学习才能收到红包哦～");
                } else {
                    // getInt throws when isSubmit is missing or not a number. The catch below then
                    // leaves result false, and no toast is shown.
                    boolean isSubmit = jsonObject.getInt("isSubmit") == 1;
                    if (isSubmit) {
                        ToastUtils2.showToast("红包已领取～");
                    } else {
                        //上一次领取的
                        if (claimedRedPacketIds.contains(exerciseId)) {
                            ToastUtils2.showToast("红包已领取～");
                        } else {
                            result = true;
                        }
                    }
                }
            } else {
                ToastUtils.showShortToast("直播学习才能收到红包哦～");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Adds display {"liveArea":1} inside webBudelData when that object has no display entry, and
     * returns the re-serialized JSON. An existing display is left as it is. Input without
     * webBudelData, or input that fails to parse, comes back as the original string. Example:
     * {"webBudelData":{}} becomes {"webBudelData":{"display":{"liveArea":1}}}.
     */
    private String ensureDisplayConfig(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19244, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject webBudelData = jsonObject.optJSONObject("webBudelData");
            if (webBudelData != null) {
                JSONObject displayData = webBudelData.optJSONObject("display");
                if (displayData == null) {
                    displayData = new JSONObject();
                    displayData.put("liveArea", 1);
                    webBudelData.put("display", displayData);
                }
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds each plugin once per controller. The anonymous callbacks capture this controller, so
     * they read fields such as exerciseId, viewManager and playbackHost when they are called, not
     * when they are created.
     */
    private void initPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CardInfo cardInfo = new CardInfo(activity, lessonId, courseId, playbackType, 0, 0L);
        questionCardPlugin = QuestionCardPlugin.createPlayBack(cardInfo, new ViewPositioner() {

            public static ChangeQuickRedirect changeQuickRedirect;

            
            @Override
    public ViewGroup getPositionView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19249, new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                } else {
                    // Cards are placed into the view manager's container, the same one the
                    // recommend-course callback and takeSnapshot use.
                    return viewManager.getContainer();
                }
            }

            
            @Override
    public void showTip(NamedValue eventId, String... params) {
                if (PatchProxy.proxy(new Object[]{eventId, params}, this, changeQuickRedirect, false, 19250, new Class[]{NamedValue.class, String[].class}, Void.TYPE).isSupported) {
                    return;
                }

                // For the replay submit entry event, the key/value list is built in this order:
                // courseID, the first two params when at least two are given, teamID for node
                // lessons, then problemID. Any other event logs only problemID. Example: params
                // {"a","b"} on a non-node lesson with course 7 and exercise 9 gives
                // courseID,7,a,b,problemID,9.
                if (LiveStatEvents.replaySubmitEntry == eventId) {
                    ArrayList<String> data = new ArrayList<>();
                    data.add("courseID");
                    data.add(lessonInfo.courseId + "");
                    if (params.length >= 2) {
                        data.add(params[0]);
                        data.add(params[1]);
                    }
                    if (lessonInfo.nodeData != null && lessonInfo.nodeData.isNode == 1) {
                        data.add("teamID");
                        data.add(lessonInfo.nodeData.nodeId + "");
                    }
                    data.add("problemID");
                    data.add(exerciseId + "");

                    // Copies the list into a String array in the same order, so the same logEvent
                    // call takes both this array and the literal pairs below.
                    int i = 0;
                    String[] arrays = new String[data.size()];
                    for (String ele : data) {
                        arrays[i] = ele;
                        i++;
                    }

                    LessonLogUtil.logEvent(eventId, lessonInfo, arrays);
                } else {
                    LessonLogUtil.logEvent(eventId, lessonInfo,
                            "problemID", exerciseId + "");
                }
            }
        });


        // In playback the model callbacks do nothing, and isEyeShow returns false.
        ligatureDragPlugin = new LigatureDragPlugin(
                new LiveContext(activity, lessonId, courseId,
                        playbackType, 0L, lessonInfo.nodeData), new LigatureModel() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCommitFinish(ViewState state) {
            }


            @Override
            public boolean isEyeShow() {
                return false;
            }

            
            @Override
    public void closeLowestLevel() {
            }
        });


        // Voice repeat mutes or unmutes playback through the host. The call is skipped once
        // exitQuestion has cleared playbackHost.
        voiceRepeatPlugin = new VoiceRepeatPlugin(
                new PageContext(activity, lessonId, courseId, playbackType), new MuteControl() {

            public static ChangeQuickRedirect changeQuickRedirect;

            
            @Override
    public void controlMute(boolean mute) {
                // The boolean is passed as a byte 1 or 0 in the proxy argument array.
                if (PatchProxy.proxy(new Object[]{mute ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 19251, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (playbackHost != null) {
                    playbackHost.setMuted(mute);
                }
            }
        });

        // Whenever the live test reports a position change, the shared views are reset through the
        // view manager. The H5 controller is handed over as it is at this point and may be null.
        liveTestPlugin
                = LiveTestEntryPlugin.createForPlayback(new LiveTestPresenter(activity, lessonId, courseId, -1, playbackType, lessonInfo.from)
                , new IndexedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    
                    @Override
    public void onPositionChanged(int position) {
                        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 19252, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        viewManager.resetViews();
                    }
                }, h5PluginController);

        recommendCoursePlugin =
                new RecommendCoursePlugin(new LiveComponent(activity, lessonId, courseId, -1, playbackType), new ViewPositionable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    
                    @Override
    public ViewGroup getPositionView() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19253, new Class[0], ViewGroup.class);
                        if (result.isSupported) {
                            return (ViewGroup) result.result;
                        } else {
                            return viewManager.getContainer();
                        }
                    }

                    
                    @Override
    public void updateAttr() {
                    }
                });

        // The yes/no card controller gets a signal consumer built with the same lesson parameters.
        // Its per-item answer callback is set later, in showQuestion case 10.
        whetherCardController = new WhetherCardController(activity);

        whetherCardController.createSignalConsumer(new LiveLessonParams(activity, lessonId, courseId, playbackType));
    }


    /**
     * Logs the option-card event with problemID, courseID and topic_id in that order, adding
     * teamID only for a non-zero teamId. Example: exercise 5, course 8, topic "t" and team 0 give
     * problemID,5,courseID,8,topic_id,t. topic_id reads the field, so showQuestionCard sets
     * topicId before calling this.
     */
    private void reportExerciseShow(Videomap.ExerciseNewListItem matchItem, long teamId) {
        if (PatchProxy.proxy(new Object[]{matchItem, Long.valueOf(teamId)}, this, changeQuickRedirect, false, 19237, new Class[]{Videomap.ExerciseNewListItem.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<String> data = new ArrayList<>();
        data.add("problemID");
        data.add(matchItem.exerciseId + "");
        data.add("courseID");
        data.add(lessonInfo.courseId + "");
        data.add("topic_id");
        data.add(topicId);
        if (teamId != 0) {
            data.add("teamID");
            data.add(teamId + "");
        }
        String[] array = data.toArray(new String[data.size()]);
        LessonLogUtil.logEvent(LiveStatEvents.replayOptionCardFloat, lessonInfo, array);
    }

    /**
     * The top-level object gains isFromPlayBack 1, lessonId, courseId, deer and interactId,
     * overwriting any keys with those names. Invalid JSON is returned unchanged. Example: {"a":1}
     * with lesson 3, course 4, deer false and exercise 9 gains isFromPlayBack:1, lessonId:3,
     * courseId:4, deer:false and interactId:9.
     */
    private String appendPlaybackParams(String data, long lessonId, long courseId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, Long.valueOf(lessonId), Long.valueOf(courseId)}, this, changeQuickRedirect, false, 19243, new Class[]{String.class, Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            jsonObject.put("isFromPlayBack", 1);
            jsonObject.put("lessonId", lessonId);
            jsonObject.put("courseId", courseId);
            jsonObject.put("deer", deerEnabled);
            // interactId reads the field, which is why showQuestion sets exerciseId before it
            // dispatches to any H5 path.
            jsonObject.put("interactId", exerciseId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Shows the PK tip toast only when the top-level needPk is exactly 1. optInt reads a missing
     * key as 0, and invalid JSON is caught silently. The toast text is read through the activity's
     * resources.
     */
    private void checkNeedPk(String data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19245, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            int needPk = jsonObject.optInt("needPk");
            if (needPk == 1) {
                ToastUtils.showShortToast(activity.getResources().getString(R.string.live_plugin_pk_card_tips));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the raw exerciseString to the recommend plugin. A null item or a null plugin is
     * ignored.
     */
    private void showRecommendCourse(Videomap.ExerciseNewListItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 19235, new Class[]{Videomap.ExerciseNewListItem.class}, Void.TYPE).isSupported) {
            return;
        }

        if (recommendCoursePlugin != null && item != null) {
            recommendCoursePlugin.dispatchMessage(item.exerciseString);
        }
    }

    /**
     * Hides each visible plugin but keeps it alive for the next item, unlike exitQuestion, which
     * releases them.
     */
    public void closeQuestion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.error("question ", " closeQuestion ... ");
        if (questionCardPlugin != null) {
            questionCardPlugin.hideCard(2);
        }
        if (ligatureDragPlugin != null) {
            ligatureDragPlugin.closeMatch(2);
        }
        if (voiceRepeatPlugin != null) {
            voiceRepeatPlugin.hide();
        }
        if (h5PluginController != null) {
            // H5 plugins are hidden through the controller's delayed hide rather than at once.
            h5PluginController.hideAllDelay();
        }
        if (liveTestPlugin != null) {
            liveTestPlugin.hide();
        }

        if (whetherCardController != null) {
            whetherCardController.hide();
        }

        // Resetting isShowing and exerciseId lets the same exercise be shown again when playback
        // reaches it a second time.
        isShowing = false;

        exerciseId = 0;
    }

    /**
     * Forwards the success to the live test plugin with a null argument. Nothing happens once
     * exitQuestion has released the plugin.
     */
    public void submitLiveTestSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (liveTestPlugin != null) {
            liveTestPlugin.submitSuccess(null);
        }
    }

    /**
     * Releases each plugin and the view manager and nulls them, then drops activity and
     * playbackHost. The null checks make a second call do nothing. The host callbacks built in
     * initPlugins and showQuestion check playbackHost for null, so events that arrive after exit
     * skip the host.
     */
    public void exitQuestion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.error("question ", " exitQuestion ... ");
        if (questionCardPlugin != null) {
            questionCardPlugin.release();
            questionCardPlugin = null;
        }

        if (ligatureDragPlugin != null) {
            ligatureDragPlugin.release();
            ligatureDragPlugin = null;
        }

        if (voiceRepeatPlugin != null) {
            voiceRepeatPlugin.release();
            voiceRepeatPlugin = null;
        }

        if (liveTestPlugin != null) {
            liveTestPlugin.release();
            liveTestPlugin = null;
        }

        // The H5 controller comes from the activity, so this reference is only dropped, not
        // released.
        h5PluginController = null;

        if (viewManager != null) {
            viewManager.release();
            viewManager = null;
        }

        isShowing = false;

        exerciseId = 0;

        activity = null;
        playbackHost = null;
    }

    /**
     * Parses exerciseString, reads tId into topicId, sends the reports and the PK tip, then shows
     * the card. If exerciseString is not valid JSON, nothing is reported or shown. teamId is the
     * node id only when the lesson is a node lesson with isNode 1, and 0 otherwise.
     */
    public void showQuestionCard(long lessonId, long courseId, Videomap.ExerciseNewListItem item) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(lessonId), Long.valueOf(courseId), item}, this, changeQuickRedirect, false, 19236, new Class[]{Long.TYPE, Long.TYPE, Videomap.ExerciseNewListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.error("question ", (" questionCard 【 lessonId：" + lessonId + " courseId: " + courseId + "  data : " + item + " 】"));
        try {
            JSONObject jsonObject = new JSONObject(item.exerciseString);
            long teamId = 0;
            if (lessonInfo.nodeData != null && lessonInfo.nodeData.isNode == 1) {
                teamId = lessonInfo.nodeData.nodeId;
            }
            // A missing tId is printed and skipped, so the card is still shown and topicId keeps
            // its previous value.
            try {
                topicId = jsonObject.getString("tId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            reportEvent("KZ_N4_23_1");
            reportExerciseShow(item, teamId);
            checkNeedPk(item.exerciseString);
            questionCardPlugin.showCard(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showLigatureDrag(long lessonId, long courseId, String data) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(lessonId), Long.valueOf(courseId), data}, this, changeQuickRedirect, false, 19239, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.error("question ", (" ligatureDrag 【 lessonId：" + lessonId + " courseId: " + courseId + "  data : " + data + " 】"));

        // Invalid JSON is printed and dropped without calling the plugin.
        try {
            JSONObject jsonObject = new JSONObject(data);
            ligatureDragPlugin.dispatchData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showVoiceRepeat(long lessonId, long courseId, String data) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(lessonId), Long.valueOf(courseId), data}, this, changeQuickRedirect, false, 19240, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.error("question ", (" voiceRepeat 【 lessonId：" + lessonId + " courseId: " + courseId + "  data : " + data + " 】"));

        // Invalid JSON is printed and dropped, so no repeat starts.
        try {
            JSONObject jsonObject = new JSONObject(data);
            voiceRepeatPlugin.startRepeat(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null item means no exercise at the current position, so it closes whatever is showing. Any
     * exception from closing is logged rather than thrown. A non-null item equal to the one
     * already showing is ignored, so repeated calls during playback do not reopen it.
     */
    public void showQuestion(Videomap.ExerciseNewListItem matchItem) {

        if (PatchProxy.proxy(new Object[]{matchItem}, this, changeQuickRedirect, false, 19233, new Class[]{Videomap.ExerciseNewListItem.class}, Void.TYPE).isSupported) {
            return;
        }

        if (matchItem == null) {
            try {
                if (isShowing) {
                    logger.error("question ", " matchItem is null and isShowing hide all");
                    closeQuestion();
                }
            } catch (Exception e) {
                logger.error("question ", " showQuestion error 【e: " + Log.getStackTraceString(e) + " 】");
                e.printStackTrace();
            }
            return;
        } else {
            if (isShowing && matchItem.exerciseId == exerciseId) {
                return;
            }
        }
        // red packets (11) and messages (14) are handled without exercise data
        if (TextUtils.isEmpty(matchItem.exerciseString)) {
            // Any other type with empty data returns before isShowing or exerciseId change, so the
            // previous item stays current.
            if (matchItem.exerciseType != 11 && matchItem.exerciseType != 14) {
                logger.error("question ", " exerciseString is null ");
                return;
            }
        }

        // State is set before dispatch because later steps read exerciseId: H5 payloads take it as
        // interactId, and question-card log events take it as problemID.
        isShowing = true;

        exerciseId = matchItem.exerciseId;

        // The view manager is bound and shown for every accepted item, including types that only
        // show a toast or fall to default.
        viewManager.bindItem(matchItem);
        viewManager.showViews();

        // Types 1 to 4 go to dedicated plugins. Types 5, 6, 7, 9, 11, 12 and 13 end in showH5Test:
        // 11 is gated by canReceiveRedPacket, and 12 and 13 get a default display. Type 10 is the
        // yes/no card, 14 only shows a toast, and any other type shows nothing beyond the bound
        // views.
        switch (matchItem.exerciseType) {
            case 1:
                logger.error("question ", " start show questionCard...");
                showQuestionCard(lessonId, courseId, matchItem);
                break;
            case 2:
                logger.error("question ", " start show ligatureDrag...");
                showLigatureDrag(lessonId, courseId, matchItem.exerciseString);
                break;
            case 3:
                logger.error("question ", " start show repeatVoice...");
                showVoiceRepeat(lessonId, courseId, matchItem.exerciseString);
                break;
            case 4:
                logger.error("question ", " start show liveTest...");
                // The listener asks the host to load when the test shows and to check the network
                // and play when it hides. Both calls are skipped once playbackHost is cleared.
                showLiveTest(lessonId, courseId, matchItem, new PlayBackLiveTestPresenter.ShowHideListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    
                    @Override
    public void onHide() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19255, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (playbackHost != null) {
                            playbackHost.checkNetworkAndPlay();
                        }
                    }

                    
                    @Override
    public void onShow() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19254, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (playbackHost != null) {
                            playbackHost.load();
                        }
                    }
                });
                break;
            case 6:
                logger.error("question ", " start show recommand...");
                showRecommendCourse(matchItem);
                // the recommendation is also opened as an H5 test
            case 5:
            case 7:
                logger.error("question ", " start show h5Test...");
                showH5Test(lessonId, courseId, matchItem.exerciseString);
                break;
            case 10:
                logger.error("question ", " start show 是否卡...");
                whetherCardController.show();
                // A missing or non-integer rate stays 0. If yesRate parses but noRate does not,
                // yesRate keeps its parsed value. Example: {"yesRate":60} gives 60 and 0.
                int yesRate = 0,
                        noRate = 0;
                try {
                    JSONObject jsonObject = new JSONObject(matchItem.exerciseString);
                    yesRate = jsonObject.getInt("yesRate");
                    noRate = jsonObject.getInt("noRate");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These copies are never reassigned, unlike yesRate and noRate, so the anonymous
                // callback below can capture them.
                int finalYesRate = yesRate;
                int finalNoRate = noRate;
                whetherCardController.setCallback(new AnswerDialogListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    
                    @Override
    public void onSubmitAnswerSuccess() {

                    }

                    
                    @Override
    public void onShowing() {

                    }

                    
                    @Override
    public void onYesBtnClickListener(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19256, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Both buttons apply the same recorded rates, whichever one was pressed.
                        whetherCardController.getCardController().setSize(finalYesRate, finalNoRate);
                    }

                    
                    @Override
    public void onNoBtnCLickListener(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19257, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        whetherCardController.getCardController().setSize(finalYesRate, finalNoRate);
                    }
                });
                break;
            case 11:
                // Opens the red packet page only when canReceiveRedPacket passes. Otherwise that
                // method has already shown a toast with the reason, or nothing when the JSON
                // failed to parse.
                if (canReceiveRedPacket(matchItem.exerciseString, matchItem.exerciseId)) {
                    showH5Test(lessonId, courseId, matchItem.exerciseString);
                }
                break;
            case 12:
            case 13:
                Logger11.info("question ".concat(" start show h5Test..."));
                // The display default is added here, before showH5Test appends the playback fields
                // to the same JSON.
                showH5Test(lessonId, courseId, ensureDisplayConfig(matchItem.exerciseString));
                break;
            case 14:
                ToastUtils.showShortToast("回放不支持看弹幕消息哦～");
                break;
            case 9:
                logger.error("question ", " start show h5Test...");
                showH5Test(lessonId, courseId, matchItem.exerciseString);
                break;
            default:
                break;
        }
    }

    /**
     * Plays a loading sound view in the shared container. When it ends, it passes an empty string
     * to the callback, if one is given, and makes visible any H5 container hidden by the pid 1000
     * branch in showH5Test. type goes straight to LoadingSoundView.
     */
    public void takeSnapshot(HybridWebView.ReturnCallback returnCallback, int type) {
        if (PatchProxy.proxy(new Object[]{returnCallback, Integer.valueOf(type)}, this, changeQuickRedirect, false, 19247, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LoadingSoundView loadingSoundView = new LoadingSoundView(activity, viewManager.getContainer(), type);
        loadingSoundView.setOnEndListener(new LoadingSoundView.OnEndListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            
            @Override
    public void onEnd() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19259, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (returnCallback != null) {
                    returnCallback.call("");
                }
                if (h5Container != null) {
                    h5Container.setVisibility(View.VISIBLE);
                }
                // Cleared so that a later snapshot does not show a container from an earlier H5
                // page again.
                h5Container = null;
            }
        });
        loadingSoundView.play();
    }


    public void showLiveTest(long lessonId, long courseId, Videomap.ExerciseNewListItem item
            , PlayBackLiveTestPresenter.ShowHideListener listener) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(lessonId), Long.valueOf(courseId), item, listener}, this, changeQuickRedirect, false, 19241, new Class[]{Long.TYPE, Long.TYPE, Videomap.ExerciseNewListItem.class, PlayBackLiveTestPresenter.ShowHideListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // lessonId and courseId are only logged here. The plugin already received the controller's
        // ids when initPlugins built it.
        logger.error("question ", (" voiceRepeat 【 lessonId：" + lessonId + " courseId: " + courseId + "  data : " + item + " 】"));
        liveTestPlugin.showTestResult(listener);
        liveTestPlugin.showPlaybackTest(item);
    }

    /**
     * Adds the playback fields to the payload, fetches the H5 controller from the activity again
     * when it is null, and installs a showing callback. It then shows the PK tip for the enriched
     * payload and passes the parsed data to optPlugin. Without a controller the payload is built
     * but nothing is shown, and a JSONException from parsing is logged.
     */
    public void showH5Test(long lessonId, long courseId, String data) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(lessonId), Long.valueOf(courseId), data}, this, changeQuickRedirect, false, 19242, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.error("question ", (" h5Test 【 lessonId：" + lessonId + " courseId: " + courseId + "  data : " + data + " 】"));

        String params = appendPlaybackParams(data, lessonId, courseId);
        if (h5PluginController == null && activity != null) {
            h5PluginController = activity.getH5PluginController();
        }


        // A new showing callback is installed on every call, and it captures this controller's
        // fields h5Container and h5Helper.
        if (h5PluginController != null) h5PluginController.setShowH5PluginCurStatus(new OnShowH5PluginCurStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            
            @Override
    public void onShowing(H5PluginConfig h5PluginConfig) {
                if (PatchProxy.proxy(new Object[]{h5PluginConfig}, this, changeQuickRedirect, false, 19258, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (h5PluginConfig != null) {
                    // For pid 1000 the web view's parent is made invisible, and the reference is
                    // kept so that takeSnapshot's end listener can show it again.
                    if (h5PluginConfig.lcsModel.pid == 1000) {
                        h5Container = (ViewGroup) h5PluginConfig.webView.getParent();
                        h5Container.setVisibility(View.INVISIBLE);
                    }
                    final CacheHybridWebView cacheHybridWebView = h5PluginConfig.webView;
                    // Each shown H5 page gets its own keyboard helper, stored on its web view
                    // under the live_h5_keyboard_helper tag. The h5Helper field keeps only the
                    // latest one.
                    h5Helper = new KeyboardAdjustHelper(h5PluginConfig.activity, h5PluginConfig.contentView, cacheHybridWebView);
                    cacheHybridWebView.setTag(R.id.live_h5_keyboard_helper, h5Helper);

                }
            }
        });

        try {
            if (h5PluginController != null) {
                checkNeedPk(params);
                H5PluginData h5PluginConfig = H5ParseDataHelper.parseH5Data(params);
                h5PluginController.optPlugin(h5PluginConfig);
            }
            logger.error("question ", (" h5Test mH5PluginController=" + h5PluginController));
        } catch (JSONException e) {
            logger.error("question ", " h5Test 【 e：" + Log.getStackTraceString(e) + " 】");
            e.printStackTrace();
        }

    }

    public void onProgress(int positionMillis) {
    }
}

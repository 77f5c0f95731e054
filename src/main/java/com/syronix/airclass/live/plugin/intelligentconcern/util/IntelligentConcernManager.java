/*
 * Tracks one student's answers in a live lesson and, from a stored rule config, decides when to
 * pop up a randomized tip after an answer ends or a raised hand goes unanswered. getInstance hands
 * out one manager per lesson id, and init must run before recordAnswer or finishAnswer do
 * anything, because it loads the config and this lesson's saved counters and answers from
 * preferences. finishAnswer classifies the answer through computeErrorTypes and the threshold
 * checks backed by getErrorLimit, then pickMessage and pickCopywriting choose the text. A shared
 * lastShowTime limits tips from finishAnswer and getHandsUpMessage to one per timeSection seconds.
 * Each answer change rewrites a JSON array of per-lesson records in preferences. Most methods
 * first ask PatchProxy, and when its result reports isSupported they return that result instead of
 * running their own body.
 */
package com.syronix.airclass.live.plugin.intelligentconcern.util;

import android.text.TextUtils;

import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.IntelligentAttention;
import com.baidu.media.TaggedLogger;
import com.baidu.media.RangeConfig;
import com.baidu.media.TextPosition2;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.preference.LiveLessonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntelligentConcernManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Entries are matched by offset, so recordAnswer and setDifficulty update an entry with the
     * same offset rather than adding another; loadAnswers may replace the whole list with one
     * parsed from preferences.
     */
    private List<TextPosition2> answers = new ArrayList<TextPosition2>();
    /**
     * Count of consecutive missing or wrong answers, reset to 0 by a right answer (column 3) and
     * saved per lesson.
     */
    private int continuityErrorCount = 0;
    /**
     * Grows with each missing or wrong answer and is never reset here; only loadAnswers can
     * overwrite it.
     */
    private int cumulativeError = 0;
    /**
     * Epoch seconds of the last tip shown, where 0 means none yet, so the first tip passes the
     * timeSection check.
     */
    private long lastShowTime = 0;
    private AnswerListener listener;
    private long lessonId;
    private IntelligentAttention config;
    private boolean ready = false;
    private TaggedLogger logger = new TaggedLogger("IntelligentConcern", true);

    /**
     * Held weakly, so the manager can be collected once no caller keeps it; the next getInstance
     * then builds a fresh one that needs init again.
     */
    private static WeakReference<IntelligentConcernManager> instance;

    public static synchronized IntelligentConcernManager getInstance(long lessonId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Long(lessonId)}, null, changeQuickRedirect, true, 20183, new Class[]{Long.TYPE}, IntelligentConcernManager.class);
        if (patchResult.isSupported) {
            return (IntelligentConcernManager) patchResult.result;
        }
        IntelligentConcernManager intelligentConcernManager = null;
        // a new manager is created only when the lesson changes
        if (instance == null || instance.get() == null || instance.get().lessonId != lessonId) {
            intelligentConcernManager = new IntelligentConcernManager(lessonId);
            instance = new WeakReference<>(intelligentConcernManager);
            // A fresh manager holds no config or answers, so isReady stays false until init runs.
            intelligentConcernManager.ready = false;
        }
        // Returns the manager built in this call, or the cached one when its lessonId already
        // matches.
        return (intelligentConcernManager != null) ? intelligentConcernManager : instance.get();
    }

    private IntelligentConcernManager(long lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * If no config string is stored, any config already held is kept. The stored config is not
     * sorted here, so pickMessage sorts it on first use.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so that when no stored record matches this lesson, the list starts empty
        // instead of keeping old entries.
        answers.clear();
        String configStr = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG);
        if (!TextUtils.isEmpty(configStr)) {
            config = new IntelligentAttention();
            config.setData(configStr);
        }
        loadAnswers();
        ready = true;
    }

    /**
     * Scans the stored per-lesson records for this lessonId and restores both counters,
     * lastShowTime (0 if absent) and the answer list. If several records match, later ones
     * overwrite earlier ones, so the newest record saved by saveAnswers wins.
     */
    private void loadAnswers() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20185, new Class[0], Void.TYPE).isSupported) {
            String answerInfo = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO);
            if (!TextUtils.isEmpty(answerInfo)) {
                try {
                    JSONArray jsonArray = new JSONArray(answerInfo);
                    for (int i = 0; i < answerInfo.length(); i++) {
                        // optJSONObject yields null for entries that are not objects, and those
                        // are skipped.
                        JSONObject concernObject = jsonArray.optJSONObject(i);
                        if (concernObject != null && concernObject.optLong("lessonId") == lessonId) {
                            continuityErrorCount = concernObject.optInt("continuityErrorCount");
                            cumulativeError = concernObject.optInt("cumulativeError");
                            lastShowTime = concernObject.optLong("lastShowTime", 0);
                            JSONArray answerArray = concernObject.optJSONArray("answers");
                            if (answerArray != null && answerArray.length() > 0) {
                                Gson gson = new Gson();
                                answers = gson.fromJson(answerArray.toString(), new TypeToken<List<TextPosition2>>() {
                                }.getType());
                            }
                        }
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * An empty config string is ignored, leaving the current config and the cached URL unchanged.
     */
    public void updateConfig(String configString, String configUrl) {
        if (PatchProxy.proxy(new Object[]{configString, configUrl}, this, changeQuickRedirect, false, 20187, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else if (!TextUtils.isEmpty(configString)) {
            IntelligentAttention concernConfig = new IntelligentAttention();
            concernConfig.setData(configString);
            saveConfig(concernConfig, configUrl);
        }
    }

    /**
     * Returns true when no URL is cached or the cached one differs, including when configUrl is
     * null, so a first run always counts as changed.
     */
    public boolean isConfigChanged(String configUrl) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{configUrl}, this, changeQuickRedirect, false, 20188, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        String cacheConfigUrl = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG_URL);
        if (TextUtils.isEmpty(cacheConfigUrl) || !cacheConfigUrl.equals(configUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Rules are sorted before the config is stored, so the saved text already holds the order
     * pickMessage walks. A null config leaves both preference values untouched.
     */
    public void saveConfig(IntelligentAttention concernConfig, String configUrl) {
        if (PatchProxy.proxy(new Object[]{concernConfig, configUrl}, this, changeQuickRedirect, false, 20186, new Class[]{IntelligentAttention.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else if (concernConfig != null) {
            this.config = concernConfig;
            this.config.sortRules();
            LivePreferenceUtils.putString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG_URL, configUrl);
            LivePreferenceUtils.putString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG, this.config.toString());
        }
    }

    /**
     * Without a config the answer comes back unrecorded. Otherwise each stored entry with the same
     * offset receives a copy of the incoming fields, and the stored instance, not the argument, is
     * returned, so callers keep working on the object held in the list.
     */
    public TextPosition2 recordAnswer(TextPosition2 answer) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 20190, new Class[]{TextPosition2.class}, TextPosition2.class);
        if (patchResult.isSupported) {
            return (TextPosition2) patchResult.result;
        }
        if (answer == null || config == null) {
            return answer;
        }
        logger.d("ic_manager", "完成作答", answer);
        TextPosition2 existing = null;
        if (answers.size() > 0) {
            for (TextPosition2 textPosition : answers) {
                if (answer.offset == textPosition.offset) {
                    textPosition.copyFrom(answer);
                    existing = textPosition;
                }
            }
        }
        if (existing == null) {
            answers.add(answer);
        } else {
            answer = existing;
        }
        saveAnswers();
        return answer;
    }

    /**
     * Works without a config and copies only length, where -1 means leave the stored difficulty
     * alone. An answer with a new offset is added as given, even with length -1.
     */
    public TextPosition2 setDifficulty(TextPosition2 answer) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 20191, new Class[]{TextPosition2.class}, TextPosition2.class);
        if (patchResult.isSupported) {
            return (TextPosition2) patchResult.result;
        }
        if (answer == null) {
            return null;
        }
        logger.d("ic_manager", "设置难易", answer);
        TextPosition2 existing = null;
        if (answers.size() > 0) {
            for (TextPosition2 textPosition : answers) {
                if (textPosition.offset == answer.offset) {
                    if (answer.length != -1) {
                        textPosition.length = answer.length;
                    }
                    existing = textPosition;
                }
            }
        }
        if (existing == null) {
            answers.add(answer);
        } else {
            answer = existing;
        }
        saveAnswers();
        return answer;
    }

    /**
     * Only forwards to the listener; nothing is recorded or saved.
     */
    public void notifyAnswer(TextPosition2 answer) {
        if (PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 20189, new Class[]{TextPosition2.class}, Void.TYPE).isSupported) {
            return;
        } else if (listener != null) {
            listener.onAnswer(answer);
        }
    }

    /**
     * Returns null when there is no tip. The error types are computed before the time check, so
     * the counters advance even when a tip is held back, and saveAnswers persists them either way.
     */
    public RangeConfig finishAnswer(TextPosition2 answer) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 20192, new Class[]{TextPosition2.class}, RangeConfig.class);
        if (patchResult.isSupported) {
            return (RangeConfig) patchResult.result;
        }
        if (answer == null || config == null) {
            return null;
        }
        logger.d("ic_manager", "结束答题（结束答题信令）", answer);
        TipType[] tipTypes = computeErrorTypes(answer);
        RangeConfig range = null;
        // Example: with timeSection 60 and lastShowTime 1000, a call at second 1050 gives 50,
        // which is not above 60, so no tip; at 1061 the 61 passes.
        if (System.currentTimeMillis() / 1000 - lastShowTime > config.timeSection) {
            if (tipTypes != null && tipTypes.length > 0) {
                range = pickMessage(tipTypes);
                if (range != null) {
                    range.start = config.delayTime;
                    range.end = config.popupTime;
                    lastShowTime = System.currentTimeMillis() / 1000;
                }
            }
        }
        logger.d("ic_manager", "结束答题后，得到智能提示的Message对象", range);
        saveAnswers();
        return range;
    }

    /**
     * Picks the message before checking the time window, and the check uses <=, so a call exactly
     * timeSection seconds after the last tip is still held back. Answers are not saved here, so
     * the new lastShowTime reaches preferences only on the next save.
     */
    public RangeConfig getHandsUpMessage() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20193, new Class[0], RangeConfig.class);
        if (patchResult.isSupported) {
            return (RangeConfig) patchResult.result;
        }
        RangeConfig message = pickMessage(new TipType[]{TipType.handsNotMai});
        if (message == null) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000 - lastShowTime;
        if (now <= config.timeSection) {
            return null;
        }
        message.start = config.delayTime;
        message.end = config.popupTime;
        lastShowTime = System.currentTimeMillis() / 1000;
        logger.d("ic_manager", "举手未连麦，得到智能提示的Message对象", message);
        return message;
    }

    /**
     * column 1 adds noAnswer and column 2 runs the wrong-answer checks with line as the answer
     * time. column 3 runs the right-answer checks, and any other value gives an empty array.
     * Counters are incremented before the checks, so the thresholds compare against counts that
     * include this answer.
     */
    private TipType[] computeErrorTypes(TextPosition2 answer) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 20194, new Class[]{TextPosition2.class}, TipType[].class);
        if (patchResult.isSupported) {
            return (TipType[]) patchResult.result;
        }
        if (config.rules == null) {
            return null;
        }
        List<TipType> tips = new ArrayList<TipType>();
        if (answer.column == 1) {
            continuityErrorCount++;
            cumulativeError++;
            tips.add(TipType.noAnswer);
        } else if (answer.column == 2) {
            continuityErrorCount++;
            cumulativeError++;
            // Example: with errorCnt 3 for continuityError, the third wrong answer in a row brings
            // the count to 3 and adds the tip; the fourth gives 4 and adds nothing.
            if (isQuickError(answer.line)) {
                tips.add(TipType.quickError);
            }
            if (isContinuityError()) {
                tips.add(TipType.continuityError);
            }
            if (isCumulativeError()) {
                tips.add(TipType.cumulativeError);
            }
        } else if (answer.column == 3) {
            // A length of 1, set through setDifficulty, marks a right answer on a question flagged
            // as difficult.
            if (answer.length == 1) {
                tips.add(TipType.difficultRight);
            }
            if (isErrorToRight()) {
                tips.add(TipType.errorToRight);
            }
            // The reset comes after isErrorToRight so that check still sees the streak this right
            // answer ends. With errorCnt 2, two wrong answers followed by a right one add
            // errorToRight, and the count then returns to 0.
            continuityErrorCount = 0;
        }
        return tips.toArray(new TipType[tips.size()]);
    }

    /**
     * Uses the rule's limitTime; -1 disables it, and a rule that lacks the field gives 0, so only
     * times of 0 or less match.
     */
    private boolean isQuickError(int time) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 20195, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        int limitTime = getErrorLimit(TipType.quickError, "limitTime");
        if (limitTime == -1) {
            return false;
        }
        return time <= limitTime;
    }

    private boolean isContinuityError() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20196, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        int errorCnt = getErrorLimit(TipType.continuityError, "errorCnt");
        if (errorCnt == -1) {
            return false;
        }
        // Uses equality, so this tip fires once per streak, at exactly errorCnt.
        return continuityErrorCount == errorCnt;
    }

    private boolean isCumulativeError() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20197, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        int errorCnt = getErrorLimit(TipType.cumulativeError, "errorCnt");
        if (errorCnt == -1) {
            return false;
        }
        // Because cumulativeError is never reset, equality makes this tip fire at most once while
        // the count climbs.
        return cumulativeError == errorCnt;
    }

    private boolean isErrorToRight() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20198, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        int errorCnt = getErrorLimit(TipType.errorToRight, "errorCnt");
        if (errorCnt == -1) {
            return false;
        }
        // Uses >=, unlike the two equality checks, so any streak of at least errorCnt that ends in
        // a right answer qualifies.
        return continuityErrorCount >= errorCnt;
    }

    /**
     * Reads config.rules[type.name()][errorLimit]. Returns -1 when the type, field name, rules or
     * entry for the type is missing, and optInt gives 0 when only the field is missing.
     */
    private int getErrorLimit(TipType type, String errorLimit) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{type, errorLimit}, this, changeQuickRedirect, false, 20199, new Class[]{TipType.class, String.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        if (type == null || TextUtils.isEmpty(errorLimit)) {
            return -1;
        }
        JSONObject tips = config.rules;
        if (tips == null) {
            return -1;
        }
        JSONObject json = tips.optJSONObject(type.name());
        if (json == null) {
            return -1;
        }
        return json.optInt(errorLimit);
    }

    public boolean isReady() {
        // True only after init has run and a config is held.
        return (ready && config != null);
    }

    /**
     * Walks the sorted rules in order and returns the first rule whose key names any requested
     * type and whose copywriting yields a non-empty text, so rule order, not the order of types,
     * sets priority. retryCount carries ordinal + 1, for example 2 for quickError and 7 for
     * handsNotMai.
     */
    private RangeConfig pickMessage(TipType[] types) {
        String copywriting;
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{types}, this, changeQuickRedirect, false, 20200, new Class[]{TipType[].class}, RangeConfig.class);
        if (patchResult.isSupported) {
            return (RangeConfig) patchResult.result;
        }
        // Messages are derived lazily when config.sortRules() has not filled them yet.
        if (config.getSortRules() == null || config.getSortRules().length() <= 0) {
            config.sortRules();
        }
        if (types != null && types.length > 0) {
            JSONArray messages = config.getSortRules();
            if (messages != null && messages.length() > 0) {
                RangeConfig message = new RangeConfig();
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject obj = messages.optJSONObject(i);
                    String key = obj.optString("key");
                    for (TipType type : types) {
                        if (type.name().equals(key) && !TextUtil.isEmpty(copywriting = pickCopywriting(obj))) {
                            message.label = copywriting;
                            message.retryCount = type.ordinal() + 1;
                            return message;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the object has no non-empty copywriting array. Otherwise a draw from
     * Math.random must be at most pr; with pr 0.3, a draw of 0.25 shows a text and 0.7 gives null.
     * A missing pr becomes NaN, and every comparison with NaN is false, so nothing shows.
     */
    private String pickCopywriting(JSONObject msgObj) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{msgObj}, this, changeQuickRedirect, false, 20201, new Class[]{JSONObject.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else if (msgObj == null || !msgObj.has("copywriting")) {
            return null;
        } else {
            JSONArray copywriting = msgObj.optJSONArray("copywriting");
            if (copywriting != null && copywriting.length() > 0) {
                // "pr" is the probability of showing a text at all
                double pr = msgObj.optDouble("pr");
                double ran = Math.random();
                if (ran == 0.0f) {
                    return null;
                }
                if (ran != 1.0f && !(ran <= pr)) {
                    return null;
                }
                // Picks one text uniformly; optString returns "" for entries it cannot read, and
                // pickMessage then moves on to later rules.
                return copywriting.optString(new Random().nextInt(copywriting.length()));
            }
            return null;
        }
    }

    /**
     * Saves unless the flag is true.
     */
    public void persistAnswers(boolean copyAppRestart) {
        if (!PatchProxy.proxy(new Object[]{new Byte(copyAppRestart ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20204, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && !copyAppRestart) {
            saveAnswers();
        }
    }

    /**
     * Appends this lesson's current record to the stored array after trimming it to its last two
     * records whenever it holds more than two. Example: [B,C,D] becomes [C,D] and then [C,D,D'],
     * so older copies of the same lesson stay behind the newest one.
     */
    private void saveAnswers() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20202, new Class[0], Void.TYPE).isSupported) {
            String answerInfo = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO);
            JSONArray concernArray = null;
            if (TextUtil.isEmpty(answerInfo)) {
                concernArray = new JSONArray();
            } else {
                try {
                    concernArray = new JSONArray(answerInfo);
                    if (concernArray.length() > 2) {
                        concernArray = resolveData(concernArray);
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
            // A stored value that fails to parse leaves the array null, and a fresh one replaces
            // it so this record is still written.
            if (concernArray == null) {
                concernArray = new JSONArray();
            }
            try {
                JSONObject concernObject = new JSONObject();
                concernObject.put("lessonId", lessonId);
                concernObject.put("lastShowTime", lastShowTime);
                concernObject.put("continuityErrorCount", continuityErrorCount);
                concernObject.put("cumulativeError", cumulativeError);
                JSONArray answerArray = null;
                // serializeNulls keeps null fields in the JSON, so the list keeps the same shape
                // when it is parsed back.
                Gson gson = new GsonBuilder().serializeNulls().create();
                String answerArrayStr = gson.toJson(answers);
                if (!TextUtils.isEmpty(answerArrayStr)) {
                    answerArray = new JSONArray(answerArrayStr);
                }
                // With org.json, putting a null value removes the key, and loadAnswers then keeps
                // its current list for this record.
                concernObject.put("answers", answerArray);
                concernArray.put(concernObject);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            if (concernArray.length() > 0) {
                LivePreferenceUtils.putString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO, concernArray.toString());
            }
        }
    }

    // keeps only the last two stored lesson records
    private JSONArray resolveData(JSONArray jsonArray) {
        // Copies only the final two entries; a stored array of 5 keeps indices 3 and 4, in their
        // original order.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 20203, new Class[]{JSONArray.class}, JSONArray.class);
        if (patchResult.isSupported) {
            return (JSONArray) patchResult.result;
        }
        if (jsonArray == null) {
            return null;
        }
        logger.e("savedata", "resolveData start.......");
        long start = System.currentTimeMillis();
        JSONArray result = new JSONArray();
        for (int i = Math.max(0, jsonArray.length() - 2); i < jsonArray.length(); i++) {
            try {
                result.put(result.length(), jsonArray.optJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result.length() >= 2) {
                break;
            }
        }
        logger.e("savedata", "resolveData use time :" + (System.currentTimeMillis() - start) + "毫秒");
        return result;
    }

    /**
     * Only one listener is held; a new call replaces the previous one, and null silences
     * notifyAnswer.
     */
    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    public interface AnswerListener {
        void onAnswer(TextPosition2 answerPosition);
    }

    /**
     * Names must match the rule keys in config, and ordinal + 1 becomes RangeConfig.retryCount, so
     * reordering these constants changes the values consumers receive.
     */
    public enum TipType {
        noAnswer,
        quickError,
        continuityError,
        cumulativeError,
        errorToRight,
        difficultRight,
        handsNotMai;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}

/*
 * Tracks one lesson's question results and classifies each finished question into AnswerType
 * categories, using thresholds read from the config's rules JSON. It then turns the first matching
 * sorted rule into a MessageInfo prompt with randomly picked text. getInstance hands out one
 * manager per lesson id, and init must run first to load the config and cached counters from
 * preferences; while mConfig is null most public methods return null or do nothing. answer and
 * setAnswerDifficult merge per-question records by exerciseId, and finishAnswer advances the
 * streak counters. Prompts are rate-limited by comparing lastShowTime with timeSection in seconds,
 * and state is saved to preferences as JSON entries keyed by lessonId.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util;

import android.text.TextUtils;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.preference.LiveLessonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.IntelligentAttention;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.QuestionAnswer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：智能关注的管理工厂---只做字段处理
 */

public class IntelligentConcernManager {
    /**
     * 答题结果类型
     */
    public enum AnswerType {
        /**
         * 未答
         */
        noAnswer,
        /**
         * 答题速度太快
         */
        quickError,
        /**
         * 连续答错题
         */
        continuityError,
        /**
         * 累计答错题
         */
        cumulativeError,
        /**
         * 由错到对
         */
        errorToRight,
        /**
         * 难题答对
         */
        difficultRight,
        /**
         * 应答问题，但一直不上麦
         */
        handsNotMai,
        /**
         * 连续答对
         */
        continuityRight,
        /**
         * 累计答对3道
         */
        continuityThreeRight,
        /**
         * 累计答对5道
         */
        continuityFiveRight,
        /**
         * 累计答对7道
         */
        continuitySevenRight,
        /**
         * 距离屏幕
         */
        distanceIsShort,
        /**
         * 私聊（学生）
         */
        assistantChat,
        /**
         * 群聊
         */
        assistantPublicChat,
    }

    /**
     * h5答题监听
     */
    public interface H5AnswerListener {
        /**
         * Receives the answer passed to onH5Answer unchanged; the manager does not record it
         * itself.
         */
        void onAnswerFinish(QuestionAnswer answer);
    }

    private long mLessonId;// 课程id
    private IntelligentAttention mConfig;// 配置
    private List<QuestionAnswer> answers = new ArrayList<>();// 作答情况
    /**
     * Grows on each unanswered or wrong question and drops to 0 on a correct one, so it holds the
     * current run of errors.
     */
    private int continuityErrorCount = 0;// 连续答错数
    private int cumulativeError = 0;// 累计答错道数
    /**
     * Epoch seconds (currentTimeMillis / 1000) of the last prompt, compared against
     * mConfig.timeSection to space prompts apart.
     */
    private long lastShowTime = 0;// 最后气泡时间
    private int continuityRightCount = 0;// 连续答对数
    private int cumulativeCorrect = 0;// 累计答对道数

    /**
     * Set only by init; a fresh instance from getInstance starts false, so callers must check
     * isInit() and call init().
     */
    private boolean isInit = false;

    private TaggedLogger logger = new TaggedLogger("IntelligentConcern",true);

    private H5AnswerListener mH5AnswerListener;

    private IntelligentConcernManager(long lessonId) {
        mLessonId = lessonId;
    }

    /**
     * A weak reference, so the manager can be collected once no caller holds it; getInstance then
     * builds a new one.
     */
    private static WeakReference<IntelligentConcernManager> mManager;

    /**
     * Reuses the cached manager only if it is still reachable and has the same lessonId. Otherwise
     * it creates an uninitialised one, e.g. getInstance(5) then getInstance(7) drops lesson 5, and
     * a later getInstance(5) gets a fresh, empty manager.
     */
    public static synchronized IntelligentConcernManager getInstance(long lessonId) {
        IntelligentConcernManager manager = null;
        if (mManager == null || mManager.get() == null || mManager.get().mLessonId != lessonId) {
            manager = new IntelligentConcernManager(lessonId);
            mManager = new WeakReference<>(manager);
            manager.isInit = false;
        }
        // Returns the local strong reference when one was just created, so the new object cannot
        // be collected before the caller holds it.
        return manager == null ? mManager.get() : manager;
    }

    /**
     * 题目作答
     */
    public QuestionAnswer answer(QuestionAnswer answer) {
        if (answer != null && mConfig != null) {
            logger.d("ic_manager","完成作答", answer );
            QuestionAnswer mAnswer = null;
            if (answers.size() > 0) {
                // 查找是否有相同的题
                for (QuestionAnswer qa : answers) {
                    if (answer.exerciseId == qa.exerciseId) {
                        mAnswer = qa;
                        qa.setAnswer(answer);
                        logger.d("findAnswer","有相同的题" + qa.exerciseId + "");
                        break;
                    }
                }
            }
            if (mAnswer == null) {
                answers.add(answer);
            } else {
                answer = mAnswer;
            }
            // Persisting after every change lets a restarted session resume the same counters
            // through initLastAnswer.
            saveInstance();
        }
        return answer;
    }

    /**
     * 设置是否难题
     */
    public QuestionAnswer setAnswerDifficult(QuestionAnswer answer) {
        if (answer == null) {
            return null;
        }

        QuestionAnswer mAnswer = null;
        if (answers.size() > 0) {
            // 查找是否有相同的题
            for (QuestionAnswer qa : answers) {
                if (answer.exerciseId == qa.exerciseId) {
                    mAnswer = qa;
                    if (answer.isDifficult != -1) {
                        qa.isDifficult = answer.isDifficult;
                    }

                    logger.d("findAnswer","有相同的题" + qa.exerciseId + "");
                    break;
                }
            }
        }
        if (mAnswer == null) {
            answers.add(answer);
        } else {
            answer = mAnswer;
        }

        logger.d("ic_manager","设置难易",answer);
        saveInstance();
        return answer;
    }

    /**
     * 结束答题（结束答题信令）
     */
    public MessageInfo finishAnswer(QuestionAnswer answer) {
        MessageInfo msg = null;
        if (answer != null && mConfig != null) {
            logger.d("ic_manager","结束答题（结束答题信令）", answer);

            // 分析结果
            AnswerType[] answerType = getAnswerType(answer);
            // 计算时间，是否超出气泡显示时间间隔
            if ((System.currentTimeMillis() / 1000 - lastShowTime > mConfig.timeSection) && answerType != null && answerType.length > 0) {
                msg = getAnswerMessage(answerType);
                if (msg != null) {
                    msg.delayTime = mConfig.delayTime;
                    msg.showTime = mConfig.popupTime;
                    lastShowTime = System.currentTimeMillis() / 1000;
                }
            }
            logger.d("ic_manager","结束答题后，得到智能提示的Message对象", msg );
            saveInstance();
        }
        return msg;
    }

    // ---------------- 分析结果 begin-------------------------
    private boolean isQuickError(int useTime) {
        int limitTime = getRuleExtValue(AnswerType.quickError, "limitTime");
        if (limitTime == -1) {
            return false;
        }
        return useTime <= limitTime;
    }

    private boolean isContinuityError() {
        int errorCnt = getRuleExtValue(AnswerType.continuityError, "errorCnt");
        if (errorCnt == -1) {
            return false;
        }
        // Equality fires once, when the run reaches the threshold. With errorCnt 3 it fires on the
        // third wrong answer in a row but not the fourth, because wrong answers never reset the
        // run.
        return continuityErrorCount == errorCnt;
    }

    private boolean isCumulativeError() {
        int errorCnt = getRuleExtValue(AnswerType.cumulativeError, "errorCnt");
        if (errorCnt == -1) {
            return false;
        }
        // cumulativeError is only incremented here or restored from cache, never reset, so this
        // fires at most once per lesson.
        return cumulativeError == errorCnt;
    }

    private boolean isErrorToRight() {
        int errorCnt = getRuleExtValue(AnswerType.errorToRight, "errorCnt");
        if (errorCnt == -1) {
            return false;
        }
        // Uses >= because it runs before the reset at the end of the correct branch. With errorCnt
        // 2, three misses and then a right answer still qualify.
        return continuityErrorCount >= errorCnt;
    }

    private boolean isContinuityRight() {
        int errorCnt = getRuleExtValue(AnswerType.continuityRight, "errorCnt");
        if (errorCnt == -1) {
            return false;
        }
        // The caller zeroes continuityRightCount after a hit, so with errorCnt 3 this fires on the
        // 3rd, 6th, 9th correct answer in a row.
        return continuityRightCount == errorCnt;
    }

    /**
     * 累计三题
     */
    private boolean isCumulative3Right(){
        int errorCnt = getRuleExtValue(AnswerType.continuityThreeRight, "errorCnt");
        if (errorCnt == -1) {
            return false;
        }
        // cumulativeCorrect is never reset, so each cumulative rule fires once, when the total
        // equals its own "errorCnt" value.
        return cumulativeCorrect == errorCnt;
    }

    /**
     * 累计五题
     */
    private boolean isCumulative5Right(){
        int errorCnt = getRuleExtValue(AnswerType.continuityFiveRight, "errorCnt");
        if (errorCnt == -1) {
            return false;
        }
        return cumulativeCorrect == errorCnt;
    }

    /**
     * 累计七题
     */
    private boolean isCumulative7Right(){
        int errorCnt = getRuleExtValue(AnswerType.continuitySevenRight, "errorCnt");
        if (errorCnt == -1) {
            return false;
        }
        return cumulativeCorrect == errorCnt;
    }


    /**
     * 根据作答数据，分析出属于哪种答题情况
     */
    private AnswerType[] getAnswerType(QuestionAnswer answer) {
        // 判断规则是否为空
        if (mConfig.rules == null) {
            return null;
        }

        List<AnswerType> types = new ArrayList<>();
        // An unanswered question counts toward both error counters, but it only ever reports
        // noAnswer and never the error-streak types.
        if (answer.status == 1) {// 未答
            continuityErrorCount++;
            cumulativeError++;
            continuityRightCount = 0;

            types.add(AnswerType.noAnswer);
        } else if (answer.status == 2) {// 答错
            continuityErrorCount++;
            cumulativeError++;
            continuityRightCount = 0;

            if (isQuickError(answer.time)) {
                types.add(AnswerType.quickError);
            }
            if (isContinuityError()) {
                types.add(AnswerType.continuityError);
            }
            if (isCumulativeError()) {
                types.add(AnswerType.cumulativeError);
            }

        } else if (answer.status == 3) {// 答对
            continuityRightCount++;
            cumulativeCorrect++;

            // Difficulty comes from setAnswerDifficult merged into the same record; only 1 counts
            // as difficult.
            if (answer.isDifficult == 1) {
                types.add(AnswerType.difficultRight);
            }
            // Checked while continuityErrorCount still holds the misses before this answer; the
            // reset below must stay after it.
            if (isErrorToRight()) {
                types.add(AnswerType.errorToRight);
            }
            if (isContinuityRight()) {
                types.add(AnswerType.continuityRight);
                continuityRightCount = 0;

            }
            if(isCumulative3Right()){
                types.add(AnswerType.continuityThreeRight);
            }
            if(isCumulative5Right()){
                types.add(AnswerType.continuityFiveRight);
            }
            if(isCumulative7Right()){
                types.add(AnswerType.continuitySevenRight);
            }

            // A correct answer ends the error run but leaves cumulativeError untouched.
            continuityErrorCount = 0;
        }
        return types.toArray(new AnswerType[types.size()]);
    }
// ---------------- 分析结果 end-------------------------

    /**
     * 是否需要重新刷新配置(url对比变化，则重新拉取)
     */
    public boolean checkNeedRefreshConfig(String url){
        String oldUrl = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG_URL);
        if(TextUtils.isEmpty(oldUrl) || !oldUrl.equals(url)){
            return true;
        }
        return false;
    }

    /**
     * 获取私聊消息
     */
    public MessageInfo getPrivateChatMsg(String content, boolean needSave) {
        MessageInfo msg = new MessageInfo();
        msg.sceneType = (needSave ? 1 : AnswerType.assistantChat.ordinal() + 1);
        msg.message = content;
        msg.delayTime = 0;
        msg.showTime = mConfig.popupTime;
        lastShowTime = System.currentTimeMillis() / 1000;
        logger.d("ic_manager","收到私聊，得到智能提示的Message对象", msg);
        return msg;
    }

    /**
     * 获取群聊消息
     */
    public MessageInfo getPublicChatMsg(String content) {
        // Group chat gets code 14 (ordinal 13 + 1) and, unlike private chat, leaves lastShowTime
        // alone, so it does not delay later rule prompts.
        MessageInfo msg = new MessageInfo();
        msg.sceneType = (AnswerType.assistantPublicChat.ordinal() + 1);
        msg.message = content;
        msg.delayTime = 0;
        msg.showTime = mConfig.popupTime;

        logger.d("ic_manager","收到群聊，得到智能提示的Message对象", msg);
        return msg;
    }

    /**
     * 应答问题，但一直不上麦
     */
    public MessageInfo notLinkMic() {
        MessageInfo msg = getAnswerMessage(new AnswerType[]{AnswerType.handsNotMai});
        if (msg == null) {
            return null;
        }

        if (System.currentTimeMillis() / 1000 - lastShowTime > mConfig.timeSection) {
            msg.delayTime = mConfig.delayTime;
            msg.showTime = mConfig.popupTime;
            lastShowTime = System.currentTimeMillis() / 1000;
        }else{
            return null;
        }

        logger.d("ic_manager","举手未连麦，得到智能提示的Message对象", msg );
        return msg;
    }

    /**
     * 距离太近
     */
    public MessageInfo tooNear() {
        MessageInfo msg = getAnswerMessage(new AnswerType[]{AnswerType.distanceIsShort});
        if (msg == null) {
            return null;
        }

        if (System.currentTimeMillis() / 1000 - lastShowTime > mConfig.timeSection) {
            msg.delayTime = mConfig.delayTime;
            msg.showTime = mConfig.popupTime;
            lastShowTime = System.currentTimeMillis() / 1000;
        }else{
            return null;
        }

        logger.d("ic_manager","距离太近，得到智能提示的Message对象", msg );
        return msg;
    }

    /**
     * 获取答题提示消息
     */
    private MessageInfo getAnswerMessage(AnswerType[] answerTypes) {
        if (mConfig == null) {
            return null;
        }

        if (mConfig.getSortRules() == null || mConfig.getSortRules().length() <= 0) {
            mConfig.sortRules();
        }

        if (answerTypes != null && answerTypes.length > 0) {
            // 根据排序后的规则，得到可以有的答案类型
            JSONArray array = mConfig.getSortRules();
            if (array != null && array.length() > 0) {
                MessageInfo msg = new MessageInfo();
                JSONObject ruleItem = null;
                for (int i = 0; i < array.length(); i++) {// 按规则顺序查找对应的配置答案
                    ruleItem = array.optJSONObject(i);
                    String key = ruleItem.optString("key");
                    for (AnswerType answerType : answerTypes) {
                        if (answerType.name().equals(key)) {
                            String rm = getRuleMessage(ruleItem);// 获取规则对应的得文案
                            if (!TextUtil.isEmpty(rm)) {
                                msg.message = rm;
                                msg.sceneType = (answerType.ordinal() + 1);// 默认从1开始
                                return msg;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据当前规则和答题类型类型获取拓展信息
     */
    private int getRuleExtValue(AnswerType type, String key) {
        if (type == null || TextUtils.isEmpty(key)) {
            return -1;
        }
        JSONObject rule = mConfig.rules;
        if (rule == null) {
            return -1;
        }
        JSONObject errorCnt = rule.optJSONObject(type.name());
        if (errorCnt == null) {
            return -1;
        }
        return errorCnt.optInt(key);
    }

    /**
     * 根据规则，获取对应的文案
     */
    private String getRuleMessage(JSONObject rule) {
        if (rule != null && rule.has("copywriting")) {
            JSONArray copyArray = rule.optJSONArray("copywriting");
            if (copyArray != null && copyArray.length() > 0) {
                double chantPr = rule.optDouble("pr");
                double randomValue = Math.random();
                if (randomValue != 0 && (randomValue == 1 || randomValue <= chantPr)) {
                    int copySize = copyArray.length();
                    int copyIndex = (int) (Math.random() * copySize);
                    return copyArray.optString(copyIndex);
                }
            }
        }
        return null;
    }

    // --------------  字段持久化begin ----------------

    private void initLastAnswer() {
        String lastAnswerInfos = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO);
        if (!TextUtils.isEmpty(lastAnswerInfos)) {
            try {
                JSONArray infoArray = new JSONArray(lastAnswerInfos);
                JSONObject infoItem;
                for (int i = 0; i < lastAnswerInfos.length(); i++) {
                    infoItem = infoArray.optJSONObject(i);
                    if (infoItem != null && infoItem.optLong("lessonId") == mLessonId) {
                        // 读取缓存
                        continuityErrorCount = infoItem.optInt("continuityErrorCount");
                        cumulativeCorrect = infoItem.optInt("cumulativeCorrect");
                        continuityRightCount = infoItem.optInt("continuityRightCount");
                        cumulativeError = infoItem.optInt("cumulativeError");
                        lastShowTime = infoItem.optLong("lastShowTime", 0);
                        // 最后作答的部分信息
                        JSONArray array = infoItem.optJSONArray("answers");
                        if (array != null && array.length() > 0) {
                            Gson gson = new Gson();
                            answers = gson.fromJson(array.toString(), new TypeToken<List<QuestionAnswer>>() {
                            }.getType());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Keeps at most the last two stored entries when there are more than two, then appends a new
     * snapshot. It appends rather than replacing this lesson's entry, so the stored array holds at
     * most three entries after a save.
     */
    private void saveInstance() {
        String lastAnswerInfos = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO);
        JSONArray infos = null;
        if (TextUtil.isEmpty(lastAnswerInfos)) {
            infos = new JSONArray();
        } else {
            try {
                infos = new JSONArray(lastAnswerInfos);
                if(infos.length()>2){
                    infos = resolveData(infos);// 解析数据
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // An unreadable stored string is discarded, and the save starts from an empty
                // array.
                infos = null;
            }
        }

        if(infos == null){
            infos = new JSONArray();
        }
        // 需要重新存储
        try {
            JSONObject info = new JSONObject();
            info.put("lessonId", mLessonId);
            info.put("lastShowTime", lastShowTime);
            info.put("continuityErrorCount", continuityErrorCount);
            info.put("continuityRightCount", continuityRightCount);
            info.put("cumulativeCorrect", cumulativeCorrect);
            info.put("cumulativeError", cumulativeError);

            // serializeNulls keeps null fields, so records reloaded in initLastAnswer carry the
            // same field set.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String result = gson.toJson(answers);
            if (!TextUtils.isEmpty(result)) {
                info.put("answers", new JSONArray(result));
            }
            infos.put(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only empty if building the snapshot failed, so a failed save leaves the previous stored
        // value in place.
        if(infos.length()>0){
            LivePreferenceUtils.putString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO, infos.toString());
        }
    }

    /**
     * 解析本地数据，只保留最后两条
     */
    private JSONArray resolveData(JSONArray infos){
        if(infos == null){
            return null;
        }
        logger.e( "savedata", "resolveData start.......");
        long ts = System.currentTimeMillis();
        JSONArray array = new JSONArray();
        for(int i = Math.max(0, infos.length()-2); i < infos.length(); i++){
            try {
                array.put(array.length(), infos.optJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(array.length() >= 2){
                break;
            }
        }
        logger.e( "savedata", "resolveData use time :" + (System.currentTimeMillis() - ts) +"毫秒");
        return array;
    }

    // --------------  字段持久化end ----------------


    public void exitLive(boolean isFinish) {
        if (!isFinish) {
            saveInstance();
        }
    }

    /**
     * 是否初始化
     */
    public boolean isInit() {
        return isInit && mConfig != null;
    }

    /**
     * 初始化
     */
    public void init() {
        answers.clear();

        String configStr = LivePreferenceUtils.getString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG);
        // 配置文件
        if (!TextUtils.isEmpty(configStr)) {
            mConfig = new IntelligentAttention();
            mConfig.setData(configStr);
        }

        // 读取缓存
        initLastAnswer();

        isInit = true;
    }

    /**
     * 根据配置字符串设置配置
     */
    public void setConfig(String configStr, String configUrl) {
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        IntelligentAttention attention = new IntelligentAttention();
        attention.setData(configStr);
        setConfig(attention, configUrl);
    }

    /**
     * 配置
     */
    public void setConfig(IntelligentAttention config, String url) {
        if (config == null) {
            return;
        }
        this.mConfig = config;
        mConfig.sortRules();

        LivePreferenceUtils.putString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG_URL, url);
        LivePreferenceUtils.putString(LiveLessonPreference.KEY_LIVE_INTELLIGENT_CONCERN_CONFIG, mConfig.toString());
    }

    /**
     * 接收h5答题数据
     */
    public void onH5Answer(QuestionAnswer answer) {
        if(mH5AnswerListener != null){
            mH5AnswerListener.onAnswerFinish(answer);
        }
    }

    /**
     * Holds one listener; each call replaces the previous one, and null disables forwarding.
     */
    public void setH5AnswerListener(H5AnswerListener listener) {
        mH5AnswerListener = listener;
    }
}

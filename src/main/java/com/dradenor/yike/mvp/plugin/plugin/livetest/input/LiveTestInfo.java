/*
 * Holds the in-class test message for a live or replayed lesson and turns its JSON into a
 * LiveTestItem. parseMathLiveTestItem picks the page URL and the start time by whether the message
 * has a displayType key. It also reads a style switch from the room cache and stores the result,
 * which getTestItem and isIllegalData then read.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.input;

import android.text.TextUtils;

import com.baidu.media.ChatLog2;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

import org.json.JSONObject;

public class LiveTestInfo extends BaseInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True when the last parsed message had a displayType key; this picks classTestUrl over
     * primaryMathsUrl and skips setting startTime.
     */
    private boolean isNewModel;

    public int msg_id;

    /**
     * Static, so one delay in seconds is shared by every instance and added to the startTime of
     * old-model live messages.
     */
    public static long lcsDelayTimeSecond;

    private LiveTestItem testItem;

    public boolean isSubmit;

    public boolean isPlayBack = false;

    public long mClassId;

    public long mLiveRoomId;


    public LiveTestInfo(LiveBaseActivity activity, long courseId, long lessonId, long classId, long liveRoomId, PluginType type) {
        super(activity, courseId, lessonId, type);
        mClassId = classId;
        mLiveRoomId = liveRoomId;
    }

    /**
     * Never returns null: before a successful parse it hands back a new default item with
     * startTime 0, which is not stored, so changes made to it are lost.
     */
    public LiveTestItem getTestItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74175, new Class[0], LiveTestItem.class);
        if (proxyResult.isSupported) {
            return (LiveTestItem) proxyResult.result;
        }
        if (testItem == null) {
            return new LiveTestItem();
        }
        return testItem;
    }

    /**
     * True until parseMathLiveTestItem has run with a non-null result.
     */
    public boolean isIllegalData() {
        return testItem == null;
    }

    public void parseMathLiveTestItem(JSONObject result) {
        // A patch result or a null result leaves any previously stored item unchanged.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 74174, new Class[]{JSONObject.class}, Void.TYPE).isSupported || result == null) {
            return;
        }
        if (result.has("displayType")) {
            isNewModel = true;
        } else {
            isNewModel = false;
        }
        ChatLog2.log(" getLiveTestItem item = " + result.toString());
        msg_id = result.optInt("msg_id");
        LiveTestItem testItem = new LiveTestItem();
        if (isNewModel) {
            testItem.h5Url = result.optString("classTestUrl");
        } else {
            testItem.h5Url = result.optString("primaryMathsUrl");
        }
        boolean isPlayBack = false;
        boolean isSwitchOpen = false;
        // Any exception while walking the cached room config, such as a null link in the chain,
        // keeps isSwitchOpen false.
        try {
            isSwitchOpen = StyleConfigDTO.isSwitchOn(InitRoomCache.getInstance().getValue(mCourseId, mLessonId).studentTplConf
                    .styleConfigDTO.inclassexamDTO.gotoStyle);
        } catch (Exception e) {
            // missing style config leaves the switch off
        }
        // This local flag comes from displayType alone: 1 marks playback and suppresses the suffix
        // below, while 0 or no key leaves it false.
        if (result.has("displayType") && 1 == result.optInt("displayType")) {
            isPlayBack = true;
        }
        if (!TextUtils.isEmpty(testItem.h5Url) && isSwitchOpen && !isPlayBack) {
            testItem.h5Url = testItem.h5Url + "&playback=1";
        }
        testItem.status = 1;
        // Old-model start time is in seconds. For replay it is the current server time; otherwise
        // it is the message value plus the delay, e.g. 1000 + 3 = 1003.
        if (!isNewModel) {
            if (mType == PluginType.MATH_PLAY_BACK) {
                testItem.startTime = DateUtils.getApproximateServerTimeMillis() / 1000; // 点播的特殊情况
            } else {
                testItem.startTime = result.optLong("startTime", 0) + lcsDelayTimeSecond;
            }
        }
        testItem.examText = result.optString("examText");
        testItem.exerciseNum = result.optInt("exerciseNum");
        // Snapshot taken at parse time; a later setSubmit does not change the stored item.
        testItem.isSubmit = isSubmit ? 1 : 0;
        this.testItem = testItem;
    }

    public void setPlayBack(boolean isPlayBack) {
        this.isPlayBack = isPlayBack;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    /**
     * Plain data holder; any field the parser does not set keeps its default.
     */
    public static class LiveTestItem {
        public int pid;
        public String h5Url;
        public String resultUrl;
        public int isSubmit = 0;
        public int time = 0;

        public String examId = "";

        // status：1 答题中
        public int status = 0;
        public int userStatus = 0;
        public int userInto = 0;

        // 开启答题时间
        public long startTime = 0;


        public int newExamId = 0;


        public int exerciseNum = 0;

        public String examText = "";  // 试卷内容

        public LiveTestItem() {
        }

        public LiveTestItem(int isSubmit, int time) {
            this.isSubmit = isSubmit;
            this.time = time;
        }
    }

}
